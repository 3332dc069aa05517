/*
 * Holds typed references to a card's views. bind finds eight required children by resource ID
 * under a RelativeLayout root and returns them wrapped with that root, or throws naming the first
 * one it cannot find. The constructor is private, so every instance comes from bind and its fields
 * are all non-null and fixed at creation. Callers use getRoot for the card itself and the public
 * fields for its children.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class DetailCardBinding6 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final CustomFontTextView highlightText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView footerText;

  /**
   * Private so an instance exists only after bind has found every child; it just stores the
   * references.
   */
  private DetailCardBinding6(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull RelativeLayout contentLayout, @NonNull TextView subtitleText,
      @NonNull CustomFontTextView highlightText, @NonNull TextView labelText,
      @NonNull ImageView iconView, @NonNull TextView valueText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.highlightText = highlightText;
    this.labelText = labelText;
    this.iconView = iconView;
    this.valueText = valueText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the eight IDs in a fixed order, titleText first and footerText last. The labeled block
   * is left by break as soon as one lookup returns null, with id still holding that ID. For
   * example, if titleText and contentLayout are found but subtitleText is not, id ends as the
   * third ID and the exception names it, and the later views are never looked up.
   */
  @NonNull
  public static DetailCardBinding6 bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = 2131362057;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362392;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363838;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363953;
      CustomFontTextView highlightText = ViewBindings.findChildViewById(rootView, id);
      if (highlightText == null) {
        break missingId;
      }

      id = 2131363954;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131363955;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131364011;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131365000;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if rootView
      // is not a RelativeLayout.
      return new DetailCardBinding6((RelativeLayout) rootView, titleText, contentLayout,
          subtitleText, highlightText, labelText, iconView, valueText, footerText);
    }
    // Turns the numeric ID into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
