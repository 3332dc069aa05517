/*
 * Binds an expandable item whose LinearLayout root holds a header, icons, a divider, a detail
 * ConstraintLayout and a RecyclerView. bind resolves all eight children in one pass, in the order
 * shown, and builds the instance only when none is missing. The first absent view stops the pass,
 * and its resource name goes into the NullPointerException. No state is kept beyond the final
 * fields, which never change after construction.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class ExpandableItemBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout detailLayout;

  /**
   * Declared as a plain View, so a view of any type with this id satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView chevronIcon;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView summaryText;

  /**
   * Fields are assigned straight from bind's lookups, so each one refers to a view inside
   * rootView's tree.
   */
  private ExpandableItemBinding2(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout detailLayout, @NonNull View dividerView,
      @NonNull ImageView chevronIcon, @NonNull ImageView expandIcon, @NonNull TextView footerLabel,
      @NonNull TextView headerText, @NonNull RecyclerView itemList, @NonNull TextView summaryText) {
    this.rootView = rootView;
    this.detailLayout = detailLayout;
    this.dividerView = dividerView;
    this.chevronIcon = chevronIcon;
    this.expandIcon = expandIcon;
    this.footerLabel = footerLabel;
    this.headerText = headerText;
    this.itemList = itemList;
    this.summaryText = summaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableItemBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first null, so a layout missing several views reports only the earliest
    // in this order. For example, a missing divider is named before a missing header.
    missingId: {
      id = 2131362058;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131362277;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131362283;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = 2131362328;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = 2131363086;
      ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView chevronIcon = ViewBindings.findChildViewById(rootView, id);
      if (chevronIcon == null) {
        break missingId;
      }

      id = 2131364211;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup has passed.
      return new ExpandableItemBinding2((LinearLayout) rootView, detailLayout, dividerView,
          chevronIcon, expandIcon, footerLabel, headerText, itemList, summaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
