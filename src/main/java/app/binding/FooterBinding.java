/*
 * Binds a footer layout with a LinearLayout root, two text views and a nested LinearLayout.
 * inflate creates the view tree and delegates to bind, which finds the three children by id and
 * throws on the first one that is absent.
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

public final class FooterBinding implements ViewBinding {
  @NonNull private final LinearLayout root;

  @NonNull public final TextView textFirst;

  @NonNull public final TextView textSecond;

  @NonNull public final LinearLayout layoutFooter;

  private FooterBinding(
      @NonNull LinearLayout root,
      @NonNull TextView textFirst,
      @NonNull TextView textSecond,
      @NonNull LinearLayout layoutFooter) {
    this.root = root;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.layoutFooter = layoutFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /** Inflater for {@link FooterBinding}. */
  @NonNull
  public static FooterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching happens below when attachToParent is
    // true, which needs a non-null parent.
    View view = inflater.inflate(2131558929, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /** Binds linear layout to {@link FooterBinding}. */
  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block keeps the id of the failed lookup for the error message; for
    // example, if the second text view is absent, id still holds the value assigned just before
    // that lookup.
    missingId: {
      id = 2131362050;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131362052;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = 2131362573;
      LinearLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new FooterBinding((LinearLayout) rootView, textFirst, textSecond, layoutFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
