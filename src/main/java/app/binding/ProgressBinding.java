/*
 * Binds a LinearLayout that holds two nested LinearLayouts, a progress bar, a message text and a
 * retry text. bind finds the five children by id in order and throws naming the first one missing.
 * It builds the instance only when all five are present. Nothing here shows or hides the nested
 * layouts; callers switch them through the fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView retryText;

  private ProgressBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout loadingLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView messageText, @NonNull TextView retryText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
    this.messageText = messageText;
    this.retryText = retryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required child view that is missing.
    int id;
    missingId: {
      id = 2131364425;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131364426;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = 2131364428;
      // The progress bar is looked up after both layouts. If contentLayout is missing, the message
      // names it and the bar is never searched for.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131364429;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131364431;
      TextView retryText = ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ProgressBinding((LinearLayout) rootView, contentLayout, loadingLayout, progressBar,
          messageText, retryText);
    }
    // id holds the id of the failed lookup, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
