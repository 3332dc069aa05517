/*
 * Binds a ConstraintLayout root, which is also exposed as base, to one ImageView child and one
 * TextView child. bind takes an inflated root and throws if either child ID is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to it instead of looking up a
   * child.
   */
  public final ConstraintLayout base;

  public final ImageView containerIcon;

  public final TextView subtitle;

  private ImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout base,
      @NonNull ImageView containerIcon, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.base = base;
    this.containerIcon = containerIcon;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens first, so a root of another type throws ClassCastException before any
      // child lookup. This step never breaks to the error path, so id is always assigned before
      // that path can use it.
      ConstraintLayout base = (ConstraintLayout) rootView;

      // containerIcon is tried before subtitle, so if both are missing the message names the
      // containerIcon ID.
      id = 2131364822;
      ImageView containerIcon = ViewBindings.findChildViewById(rootView, id);
      if (containerIcon == null) {
        break missingId;
      }

      id = 2131364824;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new ImageTextBinding((ConstraintLayout) rootView, base, containerIcon, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
