/*
 * Holds typed references for a ConstraintLayout item with an icon, a badge image, a title and a
 * subtitle, plus the root again as container. bind finds the four children by id under the root
 * and throws naming the first one missing. It builds the instance once all four are present.
 * Callers inflate the layout themselves and pass its root in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class ItemTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView badge;

  /**
   * This is always the root itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CustomFontTextView title;

  @NonNull
  public final TextView subtitle;

  private ItemTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView badge, @NonNull ConstraintLayout container,
      @NonNull CustomFontTextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.badge = badge;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required child view that is missing.
    int id;
    missingId: {
      id = 2131362239;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362252;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // Cast from the root rather than searched for, since findChildViewById never returns the
      // root. The cast runs only after icon and badge are found, so a root of the wrong type fails
      // with ClassCastException only once those two lookups pass.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.title;
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131364845;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // rootView and container receive the same object.
      return new ItemTitleBinding((ConstraintLayout) rootView, icon, badge, container, title,
          subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
