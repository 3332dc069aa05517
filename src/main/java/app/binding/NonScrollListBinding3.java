/*
 * Binds a LinearLayout root to a non-scrolling recycler list and two text views. bind looks up the
 * three children by id and throws, naming the first absent id, before any binding is built.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.NonScrollRecyclerView;

/**
 * View binding for NonScrollListBinding3.
 */
public final class NonScrollListBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Has the same name as the ListView field in CardListBinding, but its type here is
   * NonScrollRecyclerView.
   */
  @NonNull
  public final NonScrollRecyclerView lvData;

  @NonNull
  public final TextView tvNonScrollHeader;

  @NonNull
  public final TextView tvNonScrollTitle;

  private NonScrollListBinding3(@NonNull LinearLayout rootView,
      @NonNull NonScrollRecyclerView lvData, @NonNull TextView tvNonScrollHeader,
      @NonNull TextView tvNonScrollTitle) {
    this.rootView = rootView;
    this.lvData = lvData;
    this.tvNonScrollHeader = tvNonScrollHeader;
    this.tvNonScrollTitle = tvNonScrollTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NonScrollListBinding3 bind(@NonNull View rootView) {
    // Holds the last id tried so the throw below can name the missing child. The two text views
    // are checked only after lvData is found.
    int id;
    missingId: {
      id = 2131363594;
      NonScrollRecyclerView lvData = ViewBindings.findChildViewById(rootView, id);
      if (lvData == null) {
        break missingId;
      }

      id = 2131364960;
      TextView tvNonScrollHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvNonScrollHeader == null) {
        break missingId;
      }

      id = 2131364961;
      TextView tvNonScrollTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNonScrollTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all three children are present.
      return new NonScrollListBinding3((LinearLayout) rootView, lvData, tvNonScrollHeader,
          tvNonScrollTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
