/*
 * Binds a FrameLayout root that holds an ImageView, a TLCircleProgressView and a ProgressBar. bind
 * resolves the three children by their ids in that order. It returns a binding only if all three
 * exist, and otherwise throws with the resource name of the first one not found.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.message.view.TLCircleProgressView;

public final class ProgressOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TLCircleProgressView progressView;

  @NonNull
  public final ProgressBar progressBar;

  private ProgressOverlayBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull TLCircleProgressView progressView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.icon = icon;
    this.progressView = progressView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressOverlayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is assigned before each lookup so the break carries it out; if the icon and circle view
    // are found but the ProgressBar is not, the third id is the one named.
    missingId: {
      id = 2131363648;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363649;
      TLCircleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = 2131363650;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all three children exist; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ProgressOverlayBinding((FrameLayout) rootView, icon, progressView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
