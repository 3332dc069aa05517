/*
 * Binds a ConstraintLayout-rooted header by looking up ten child views in a fixed order and
 * passing them, with the root, to a private constructor that keeps them in final fields. Nine IDs
 * are numeric literals, while the last comes from the app's R class as R.id.title, and both kinds
 * go through the same null check. The first missing view ends the labeled block, and bind throws
 * with its resource name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class TitleHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView captionText;

  /**
   * A nested ConstraintLayout found by ID, not the root, so it is a different object from the one
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView footerText;

  /**
   * Parameter order follows bind's lookup order, with titleText last. Several parameters share
   * TextView, so a reordering would compile but assign the wrong views.
   */
  private TitleHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView captionText,
      @NonNull ImageView arrowImage, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView subtitleText, @NonNull TextView detailText, @NonNull ImageView iconImage,
      @NonNull ConstraintLayout footerLayout, @NonNull TextView valueText,
      @NonNull TextView footerText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.arrowImage = arrowImage;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.detailText = detailText;
    this.valueText = valueText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block whose only exits are the final return and a break on a null lookup.
    missingId: {
      id = 2131362419;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131363234;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = 2131363235;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363236;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363237;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = 2131364379;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131364380;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131364381;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131364382;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Resolved through R.id rather than a literal, but reported the same way if missing, since
      // id is updated before the lookup.
      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All ten lookups succeeded. The root cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new TitleHeaderBinding((ConstraintLayout) rootView, captionText, arrowImage,
          contentLayout, subtitleText, detailText, iconImage, footerLayout, valueText, footerText,
          titleText);
    }
    // Converts the ID left in id after a break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
