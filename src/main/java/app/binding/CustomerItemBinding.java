/*
 * Binds one customer row from the customer_item layout: an initial, a name, details and a check
 * icon under a LinearLayout root. Rows come either from inflate, which inflates detached,
 * optionally attaches and then binds, or from bind on an existing tree. bind resolves the four
 * views in order and fails on the first absent one with a NullPointerException that names its id.
 * On success, every field holds a non-null view.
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
 * Binds the views of layout customer_item.
 */
public final class CustomerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView initial;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView details;

  /**
   * Bound as an ImageView, so the view with the check_icon id must be an ImageView or a subclass
   * of it.
   */
  @NonNull
  public final ImageView checkIcon;

  private CustomerItemBinding(@NonNull LinearLayout rootView, @NonNull TextView initial, @NonNull TextView name, @NonNull TextView details, @NonNull ImageView checkIcon) {
    this.rootView = rootView;
    this.initial = initial;
    this.name = name;
    this.details = details;
    this.checkIcon = checkIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, leaving the row detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that the parent only supplies layout parameters. addView then
    // attaches when requested, and it needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.customer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    missingId: {
      id = R.id.initial;
      // id is set before each lookup. For example, when initial is absent, binding stops here and
      // the message names initial.
      TextView initial = ViewBindings.findChildViewById(rootView, id);
      if (initial == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.check_icon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      // Reached only when all four views were found. The root must be a LinearLayout or the cast
      // throws.
      return new CustomerItemBinding((LinearLayout) rootView, initial, name, details, checkIcon);
    }
    // Only a break reaches this point, with id left at the first missing view, for example
    // check_icon when the three text views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
