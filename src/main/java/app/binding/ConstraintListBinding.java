/*
 * Gives typed access to a ConstraintLayout screen section made up of header labels, icons, a
 * RecyclerView and a footer, all resolved by id from one root view. bind is the only factory here,
 * so the caller inflates or obtains the root itself. The lookups run in a fixed order, and the
 * first child not found stops the search. The resulting instance exposes each child as a public
 * final field, and getRoot returns the same root that was passed in.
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
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class ConstraintListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView add;

  /**
   * Not a separate child: bind sets this to the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout labelArea;

  @NonNull
  public final LinearLayout labelLayout;

  @NonNull
  public final ConstraintLayout labelLayout2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomFontTextView title;

  @NonNull
  public final TextView titleFourth;

  @NonNull
  public final CustomFontTextView titleSecond2;

  @NonNull
  public final TextView titleThird2;

  private ConstraintListBinding(@NonNull ConstraintLayout rootView, @NonNull CustomFontTextView add,
      @NonNull ConstraintLayout containerLayout, @NonNull View dividerView,
      @NonNull LinearLayout footerLayout, @NonNull ImageView trailingIcon,
      @NonNull ImageView iconImage, @NonNull LinearLayout labelArea,
      @NonNull LinearLayout labelLayout, @NonNull ConstraintLayout labelLayout2,
      @NonNull RecyclerView recyclerView, @NonNull CustomFontTextView title,
      @NonNull TextView titleFourth, @NonNull CustomFontTextView titleSecond2,
      @NonNull TextView titleThird2) {
    this.rootView = rootView;
    this.add = add;
    this.containerLayout = containerLayout;
    this.dividerView = dividerView;
    this.footerLayout = footerLayout;
    this.trailingIcon = trailingIcon;
    this.iconImage = iconImage;
    this.labelArea = labelArea;
    this.labelLayout = labelLayout;
    this.labelLayout2 = labelLayout2;
    this.recyclerView = recyclerView;
    this.title = title;
    this.titleFourth = titleFourth;
    this.titleSecond2 = titleSecond2;
    this.titleThird2 = titleThird2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.add;
      CustomFontTextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      // Reuses the root as containerLayout rather than looking it up, so a non-ConstraintLayout
      // root throws ClassCastException here, before the remaining children are searched.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = 2131362283;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362449;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362742;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131362802;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131362847;
      LinearLayout labelArea = ViewBindings.findChildViewById(rootView, id);
      if (labelArea == null) {
        break missingId;
      }

      id = 2131362849;
      CustomFontTextView titleSecond2 = ViewBindings.findChildViewById(rootView, id);
      if (titleSecond2 == null) {
        break missingId;
      }

      id = 2131363086;
      ConstraintLayout labelLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (labelLayout2 == null) {
        break missingId;
      }

      id = 2131363349;
      TextView titleThird2 = ViewBindings.findChildViewById(rootView, id);
      if (titleThird2 == null) {
        break missingId;
      }

      id = 2131364051;
      LinearLayout labelLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelLayout == null) {
        break missingId;
      }

      id = 2131364252;
      TextView titleFourth = ViewBindings.findChildViewById(rootView, id);
      if (titleFourth == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131364792;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, so rootView and containerLayout
      // refer to the same ConstraintLayout. The arguments follow the constructor's parameter
      // order, not the lookup order above.
      return new ConstraintListBinding((ConstraintLayout) rootView, add, containerLayout,
          dividerView, footerLayout, trailingIcon, iconImage, labelArea, labelLayout, labelLayout2,
          recyclerView, title, titleFourth, titleSecond2, titleThird2);
    }
    // Runs only when the block is left through a break, and reports the resource name of the id
    // that was last assigned before that break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
