/*
 * Binds a RelativeLayout-rooted view to three custom-font text views, and also exposes the root
 * itself as container. bind casts the root first, then finds the text views by id in order,
 * throwing with the resource name of the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class TripSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; it is set from the cast in bind rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CustomFontTextView titleText;

  @NonNull
  public final CustomFontTextView subtitleText;

  @NonNull
  public final CustomFontTextView valueText;

  private TripSummaryBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull CustomFontTextView titleText, @NonNull CustomFontTextView subtitleText,
      @NonNull CustomFontTextView valueText) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripSummaryBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view for the error message.
    int id;
    missingId: {
      // This cast runs before any id is set, so a root of the wrong type fails with
      // ClassCastException and never reaches the missing-view message.
      RelativeLayout container = (RelativeLayout) rootView;

      id = 2131363302;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363566;
      CustomFontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364437;
      CustomFontTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView for getRoot and once as container.
      return new TripSummaryBinding((RelativeLayout) rootView, container, titleText, subtitleText,
          valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
