/*
 * Holds typed references to the views of the dialog_team_driver_respond layout: a detail text, a
 * container, cancel and yes labels, and a bottom placeholder view. The inflate methods create the
 * layout and pass its root to bind, and bind also accepts a root that is already inflated. Two
 * fields are looked up under ids whose names differ from the field names, so error messages and
 * layout edits must use the ids that bind uses. If any required view is missing, bind throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout dialog_team_driver_respond.
 */
public final class DialogTeamDriverRespondBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detailText;

  /**
   * Looked up under id driver_restriction. Renaming that id in the layout needs the matching
   * change in bind.
   */
  @NonNull
  public final LinearLayout respondTimeContainer;

  @NonNull
  public final TextView cancelButton;

  /**
   * Looked up under id driver_confirm.
   */
  @NonNull
  public final TextView yesButton;

  /**
   * Typed only as View, so a view of any class with id bottom_placeholder passes the lookup.
   */
  @NonNull
  public final View bottomPlaceholder;

  private DialogTeamDriverRespondBinding(@NonNull LinearLayout rootView, @NonNull TextView detailText, @NonNull LinearLayout respondTimeContainer, @NonNull TextView cancelButton, @NonNull TextView yesButton, @NonNull View bottomPlaceholder) {
    this.rootView = rootView;
    this.detailText = detailText;
    this.respondTimeContainer = respondTimeContainer;
    this.cancelButton = cancelButton;
    this.yesButton = yesButton;
    this.bottomPlaceholder = bottomPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTeamDriverRespondBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTeamDriverRespondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only by the addView call below. That call needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_team_driver_respond, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeamDriverRespondBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    missingId: {
      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // If this view is missing, the message names driver_restriction, not the field name
      // respondTimeContainer.
      id = R.id.driver_restriction;
      LinearLayout respondTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (respondTimeContainer == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.driver_confirm;
      TextView yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.bottom_placeholder;
      View bottomPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (bottomPlaceholder == null) {
        break missingId;
      }

      // All five views were found. The root must be a LinearLayout or the cast throws.
      return new DialogTeamDriverRespondBinding((LinearLayout) rootView, detailText, respondTimeContainer, cancelButton, yesButton, bottomPlaceholder);
    }
    // id holds the first failed lookup. For example, a missing yes button gives a message ending
    // in id/driver_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
