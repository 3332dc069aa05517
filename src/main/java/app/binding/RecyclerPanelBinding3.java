/*
 * Binds a LinearLayout-rooted panel holding an ImageView, a RelativeLayout, two
 * CustomFontTextViews and a NonScrollRecyclerView. Only bind is provided, so the caller inflates
 * the layout and passes its root in. bind resolves the five children in order and throws
 * NullPointerException naming the first id not found; otherwise it returns an instance whose
 * fields are all non-null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.NonScrollRecyclerView;

/**
 * Fields are assigned once by bind through the private constructor and never reassigned.
 */
public final class RecyclerPanelBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView hoursOfServiceEdit;

  @NonNull
  public final RelativeLayout hoursOfServiceEmpty;

  @NonNull
  public final CustomFontTextView titleText;

  @NonNull
  public final CustomFontTextView hoursOfServiceEmptyTvBtn;

  @NonNull
  public final NonScrollRecyclerView hoursOfServiceList;

  private RecyclerPanelBinding3(@NonNull LinearLayout rootView, @NonNull ImageView hoursOfServiceEdit,
      @NonNull RelativeLayout hoursOfServiceEmpty, @NonNull CustomFontTextView titleText,
      @NonNull CustomFontTextView hoursOfServiceEmptyTvBtn, @NonNull NonScrollRecyclerView hoursOfServiceList) {
    this.rootView = rootView;
    this.hoursOfServiceEdit = hoursOfServiceEdit;
    this.hoursOfServiceEmpty = hoursOfServiceEmpty;
    this.titleText = titleText;
    this.hoursOfServiceEmptyTvBtn = hoursOfServiceEmptyTvBtn;
    this.hoursOfServiceList = hoursOfServiceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup searches under rootView. The LinearLayout cast on the root happens only in the
   * return statement, after all five lookups. A root of the wrong type therefore surfaces as
   * ClassCastException only when every child was found.
   */
  @NonNull
  public static RecyclerPanelBinding3 bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = 2131363128;
      ImageView hoursOfServiceEdit = ViewBindings.findChildViewById(rootView, 2131363128);
      if (hoursOfServiceEdit == null) {
        break missingId;
      }

      id = 2131363129;
      RelativeLayout hoursOfServiceEmpty = ViewBindings.findChildViewById(rootView, 2131363129);
      if (hoursOfServiceEmpty == null) {
        break missingId;
      }

      id = 2131363130;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, 2131363130);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363131;
      CustomFontTextView hoursOfServiceEmptyTvBtn = ViewBindings.findChildViewById(rootView, 2131363131);
      if (hoursOfServiceEmptyTvBtn == null) {
        break missingId;
      }

      id = 2131363133;
      NonScrollRecyclerView hoursOfServiceList = ViewBindings.findChildViewById(rootView, 2131363133);
      if (hoursOfServiceList == null) {
        break missingId;
      }

      return new RecyclerPanelBinding3((LinearLayout) rootView, hoursOfServiceEdit, hoursOfServiceEmpty, titleText, hoursOfServiceEmptyTvBtn, hoursOfServiceList);
    }
    // id is the lookup whose result was null, since each break directly follows its own
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
