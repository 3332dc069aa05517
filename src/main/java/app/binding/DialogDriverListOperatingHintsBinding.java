/*
 * Inflates or wraps dialog_driver_list_operating_hints and exposes four TextViews as public
 * fields: titleView, contentView, cancelButton and yesButton. inflate hands the new root to bind.
 * bind checks each id in turn and either builds the binding or throws naming the first missing
 * one.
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
 * Binds the views of layout dialog_driver_list_operating_hints.
 */
public final class DialogDriverListOperatingHintsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView yesButton;

  /**
   * Fields are assigned once here and are final, so a binding always refers to the views it was
   * built from.
   */
  private DialogDriverListOperatingHintsBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull TextView contentView, @NonNull TextView cancelButton, @NonNull TextView yesButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.contentView = contentView;
    this.cancelButton = cancelButton;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDriverListOperatingHintsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDriverListOperatingHintsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to build the root's LayoutParams. Attaching happens in the next step,
    // and only when requested.
    View root = inflater.inflate(R.layout.dialog_driver_list_operating_hints, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDriverListOperatingHintsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // Breaking out of this block skips the return, and the lookups after the failing one are not
    // run.
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.content_view;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.yes_button;
      TextView yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        // For example, if yes_button is the only absent view, the first three lookups succeed and
        // the thrown message names yes_button.
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new DialogDriverListOperatingHintsBinding((LinearLayout) rootView, titleView, contentView, cancelButton, yesButton);
    }
    // Resolves the failing id to its resource name. An id unknown to these resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
