/*
 * Binds an already-inflated LinearLayout row to three required LinearLayout children, found by
 * fixed resource ids. The static bind method looks the children up one by one. It either builds a
 * binding that holds the root and all three, or throws naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout first;

  @NonNull
  public final LinearLayout second;

  @NonNull
  public final LinearLayout third;

  private ButtonRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout first,
      @NonNull LinearLayout second, @NonNull LinearLayout third) {
    this.rootView = rootView;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break it still names the view that was absent.
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      id = 2131363084;
      LinearLayout first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = 2131363545;
      LinearLayout second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = 2131363775;
      LinearLayout third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      // The root is cast only once all three children exist; a root that is not a LinearLayout
      // fails here with a ClassCastException.
      return new ButtonRowBinding((LinearLayout) rootView, first, second, third);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
