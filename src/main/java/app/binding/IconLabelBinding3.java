/*
 * Binds an icon-and-caption layout with a LinearLayout root. bind looks up an image, a text and a
 * frame by ID in that order and returns them with the root. It throws a NullPointerException
 * naming the first ID it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconLabelBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final FrameLayout frameContainer;

  private IconLabelBinding3(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView captionText, @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.captionText = captionText;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * For example, if the icon and caption exist but the frame does not, the block is left after the
   * third lookup and the message names the frame's ID; the views already found are discarded.
   */
  @NonNull
  public static IconLabelBinding3 bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = 2131362846;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362850;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131364252;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found, so a wrong root type surfaces as
      // ClassCastException rather than as a missing-view error.
      return new IconLabelBinding3((LinearLayout) rootView, iconView, captionText, frameContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
