/*
 * Binds a layout whose root is a FrameLayout, exposing a TextView, a LinearLayout and a
 * ProgressBar found inside it. inflate loads the layout, attaches it to parent only on request,
 * and passes the root to bind. bind resolves the three children in a fixed order and fails on the
 * first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBar progressBar;

  private TextProgressBinding(@NonNull FrameLayout rootView, @NonNull TextView text,
      @NonNull LinearLayout container, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.text = text;
    this.container = container;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, but a non-null parent still provides layout params.
    // addView below does the attaching when attachToParent is true.
    View root = inflater.inflate(2131558500, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextProgressBinding bind(@NonNull View rootView) {
    int id;
    // A missing child leaves id set to its own id before breaking out, so only the first absent
    // view is reported and later ones are not checked.
    missingId: {
      id = 2131362850;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = 2131363429;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131363431;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with any other root type fails here with a
      // ClassCastException after all children were found.
      return new TextProgressBinding((FrameLayout) rootView, text, container, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
