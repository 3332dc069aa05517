/*
 * Binds a LinearLayout holding a content layout, a badge text and a counter text. bind checks the
 * three children in order and throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * An AppCompatTextView lookup casts at assignment, so a plain view of another class here throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView badgeText;

  @NonNull
  public final TextView counterText;

  private TitleBadgeBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout contentLayout, @NonNull AppCompatTextView badgeText,
      @NonNull TextView counterText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.badgeText = badgeText;
    this.counterText = counterText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TitleBadgeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // Labeled block: a failed lookup breaks to the throw below with id naming that view.
    missingId: {
      id = 2131363573;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131364542;
      AppCompatTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = 2131364543;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root.
      return new TitleBadgeBinding((LinearLayout) rootView, contentLayout, badgeText, counterText);
    }
    // If the content layout exists but the badge does not, id holds the badge's id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
