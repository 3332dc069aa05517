/*
 * Binds a ConstraintLayout section holding an icon, a nested ConstraintLayout and three
 * CustomFontTextView titles, resolved by id from a root view that the caller supplies. bind casts
 * the root, looks up each child in turn, and either builds the binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class ConstraintThreeTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CustomFontTextView titleThird;

  @NonNull
  public final CustomFontTextView titleZeroth;

  @NonNull
  public final CustomFontTextView title;

  private ConstraintThreeTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout footerLayout,
      @NonNull ImageView iconImage, @NonNull CustomFontTextView titleThird,
      @NonNull CustomFontTextView titleZeroth, @NonNull CustomFontTextView title) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.iconImage = iconImage;
    this.titleThird = titleThird;
    this.titleZeroth = titleZeroth;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintThreeTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131362283;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131363086;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131364444;
      CustomFontTextView titleThird = ViewBindings.findChildViewById(rootView, id);
      if (titleThird == null) {
        break missingId;
      }

      id = 2131364608;
      CustomFontTextView titleZeroth = ViewBindings.findChildViewById(rootView, id);
      if (titleZeroth == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ConstraintThreeTitleBinding((ConstraintLayout) rootView, contentLayout,
          footerLayout, iconImage, titleThird, titleZeroth, title);
    }
    // The id here is whichever value was assigned just before the failing lookup, because each
    // step writes id before it searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
