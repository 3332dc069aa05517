/*
 * Binds a list section with a LinearLayout root: an empty-state text, a show-all text and a
 * NonScrollRecyclerView, found by ID in that order. bind returns them only when all three exist
 * and otherwise throws naming the first missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.NonScrollRecyclerView;

public final class NestedListBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView driverActivityEmpty;

  @NonNull
  public final CustomFontTextView driverActivityShowAll;

  /**
   * A NonScrollRecyclerView from the app's own view package. The lookup checks only that a view
   * with this ID exists, then casts it to this type.
   */
  @NonNull
  public final NonScrollRecyclerView listDriverActivity;

  private NestedListBinding2(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView driverActivityEmpty, @NonNull CustomFontTextView driverActivityShowAll,
      @NonNull NonScrollRecyclerView listDriverActivity) {
    this.rootView = rootView;
    this.driverActivityEmpty = driverActivityEmpty;
    this.driverActivityShowAll = driverActivityShowAll;
    this.listDriverActivity = listDriverActivity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The message names at most one ID even when several views are missing, since the block exits at
   * the first null.
   */
  @NonNull
  public static NestedListBinding2 bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = 2131362649;
      CustomFontTextView driverActivityEmpty = ViewBindings.findChildViewById(rootView, id);
      if (driverActivityEmpty == null) {
        break missingId;
      }

      id = 2131362651;
      CustomFontTextView driverActivityShowAll = ViewBindings.findChildViewById(rootView, id);
      if (driverActivityShowAll == null) {
        break missingId;
      }

      id = 2131363355;
      NonScrollRecyclerView listDriverActivity = ViewBindings.findChildViewById(rootView, id);
      if (listDriverActivity == null) {
        break missingId;
      }

      // Every argument is non-null at this point, which the @NonNull fields rely on.
      return new NestedListBinding2((LinearLayout) rootView, driverActivityEmpty, driverActivityShowAll, listDriverActivity);
    }
    // Converts the failed ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
