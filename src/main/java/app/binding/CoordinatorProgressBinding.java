/*
 * Binds a CoordinatorLayout-rooted view that contains a progress bar, a card, a frame, a linear
 * layout and a text view, exposing each as a typed field. inflate builds the tree from a fixed
 * layout id and hands the root to bind. bind looks up the five children in order, uses the root
 * itself for container, and throws naming the first absent child.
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
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorProgressBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView textView;

  /**
   * The same object as the root, since bind casts rootView for this field instead of searching for
   * it.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CardView cardView;

  /**
   * Private, so only bind creates instances, after the five looked-up children were all found.
   */
  private CoordinatorProgressBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView textView, @NonNull CoordinatorLayout container,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout,
      @NonNull ProgressBar progressBar, @NonNull CardView cardView) {
    this.rootView = rootView;
    this.textView = textView;
    this.container = container;
    this.frameLayout = frameLayout;
    this.linearLayout = linearLayout;
    this.progressBar = progressBar;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The view is added to parent before bind runs, so if bind throws, an attached view stays
   * attached. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static CoordinatorProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558758, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorProgressBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = 2131362850;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is used because the child lookup never matches the root itself. This cast runs
      // after the first lookup only, so a root of another class throws ClassCastException before
      // the later children are checked.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = 2131363517;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131363743;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131364051;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131364106;
      // Expected to be the androidx CardView. A view of another class under this id fails the cast
      // at this assignment.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      return new CoordinatorProgressBinding((CoordinatorLayout) rootView, textView, container,
          frameLayout, linearLayout, progressBar, cardView);
    }
    // Reached only through a break, with id holding the first missing child. getResourceName
    // throws Resources.NotFoundException itself for an id unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
