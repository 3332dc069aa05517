/*
 * Binds an inflated ConstraintLayout that holds a label, an icon and a title, checking each child
 * by id. It throws a NullPointerException that names the first absent child. Unlike the other
 * children, container is the root itself rather than a looked-up descendant.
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

public final class IconTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView label;

  /**
   * Always the same object as rootView and the result of getRoot(), since bind assigns the cast
   * root to both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CustomFontTextView title;

  private IconTitleBinding(@NonNull ConstraintLayout rootView, @NonNull CustomFontTextView label,
      @NonNull ConstraintLayout container, @NonNull ImageView icon,
      @NonNull CustomFontTextView title) {
    this.rootView = rootView;
    this.label = label;
    this.container = container;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTitleBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = 2131362511;
      CustomFontTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast happens here, between lookups. A root that is not a ConstraintLayout therefore
      // throws ClassCastException once label is found, before icon and title are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new IconTitleBinding((ConstraintLayout) rootView, label, container, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
