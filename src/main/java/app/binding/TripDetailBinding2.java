/*
 * Binds a LinearLayout-rooted trip detail row made of images, text views, a ConstraintLayout
 * container, a RelativeLayout footer and a divider. bind resolves thirteen children by id in a
 * fixed order, breaks out at the first one that is absent and throws with its resource name. The
 * content field is not looked up at all: it is the root itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class TripDetailBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CustomFontTextView primaryText;

  @NonNull
  public final CustomFontTextView secondaryText;

  @NonNull
  public final CustomFontTextView tertiaryText;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final CustomFontTextView valueText;

  @NonNull
  public final RelativeLayout footer;

  /**
   * Refers to the root LinearLayout itself, not a child, so this field and getRoot return the same
   * view.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView subtitle;

  /**
   * Parameter order differs from field order: badge comes last here but is declared first, so
   * arguments must follow this list, not the fields.
   */
  private TripDetailBinding2(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull View divider, @NonNull TextView label, @NonNull ConstraintLayout container,
      @NonNull CustomFontTextView primaryText, @NonNull CustomFontTextView secondaryText,
      @NonNull CustomFontTextView tertiaryText, @NonNull ImageView arrowIcon,
      @NonNull CustomFontTextView valueText, @NonNull RelativeLayout footer,
      @NonNull LinearLayout content, @NonNull TextView caption, @NonNull TextView subtitle,
      @NonNull ImageView badge) {
    this.rootView = rootView;
    this.icon = icon;
    this.divider = divider;
    this.label = label;
    this.container = container;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.arrowIcon = arrowIcon;
    this.valueText = valueText;
    this.footer = footer;
    this.content = content;
    this.caption = caption;
    this.subtitle = subtitle;
    this.badge = badge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripDetailBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups start with the icon although the badge field is declared first; the order here
      // decides which missing view gets reported.
      id = 2131361961;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362573;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131363569;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = 2131363572;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131363574;
      CustomFontTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = 2131363575;
      CustomFontTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = 2131363576;
      CustomFontTextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = 2131363577;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = 2131363578;
      CustomFontTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131363579;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // No lookup or null check is needed because the root was already given. This cast runs
      // before the later lookups, so a root that is not a LinearLayout fails with
      // ClassCastException even if caption, subtitle or badge are also missing.
      LinearLayout content = (LinearLayout) rootView;

      id = 2131363582;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = 2131363592;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131364460;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups pass; content and the first argument are the same
      // root view.
      return new TripDetailBinding2((LinearLayout) rootView, icon, divider, label, container,
          primaryText, secondaryText, tertiaryText, arrowIcon, valueText, footer, content, caption,
          subtitle, badge);
    }
    // For example, if every view up to footer exists but caption does not, id holds the eleventh
    // value and the message names caption rather than any later missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
