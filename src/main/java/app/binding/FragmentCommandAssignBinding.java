/*
 * Binds the fragment_command_assign layout. inflate creates its view tree, and bind looks up four
 * required children under the root: one ImageView and three TextViews. The holder is built only
 * when all four are found; otherwise bind throws with the resource name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout fragment_command_assign.
 */
public final class FragmentCommandAssignBinding implements ViewBinding {
  /**
   * The root is stored as a LinearLayout after the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView assign;

  @NonNull
  public final TextView decline;

  private FragmentCommandAssignBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull TextView title, @NonNull TextView assign, @NonNull TextView decline) {
    this.rootView = rootView;
    this.close = close;
    this.title = title;
    this.assign = assign;
    this.decline = decline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommandAssignBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller places getRoot() into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommandAssignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the new root as the inflated result so that bind searches it. A true
    // attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_command_assign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommandAssignBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // If title is absent, bind stops right after close and leaves id at R.id.title, and assign and
    // decline are never searched.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.assign;
      TextView assign = ViewBindings.findChildViewById(rootView, id);
      if (assign == null) {
        break missingId;
      }

      id = R.id.decline;
      TextView decline = ViewBindings.findChildViewById(rootView, id);
      if (decline == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a missing child is reported even when the root type
      // is also wrong.
      return new FragmentCommandAssignBinding((LinearLayout) rootView, close, title, assign, decline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
