/*
 * Binds an already inflated card whose root is a ConstraintLayout holding one LinearLayout and
 * four TextViews. There is no inflate method, so callers must supply a view from the matching
 * layout. bind resolves the five children in declaration order, three by numeric ID and two
 * through R.id.content and R.id.title, and throws a NullPointerException naming the first ID it
 * cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * View binding for a constraint layout card with a linear layout and four text views.
 */
public final class ConstraintCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  private ConstraintCardBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layout,
      @NonNull TextView labelView, @NonNull TextView contentView, @NonNull TextView titleView,
      @NonNull TextView valueView) {
    this.rootView = rootView;
    this.layout = layout;
    this.labelView = labelView;
    this.contentView = contentView;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintCardBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps past the return to the exception below, with id still set to the ID
    // that failed. For example, if labelView is absent, id is left at the second lookup's value
    // and the layout already found is discarded.
    missingId: {
      id = 2131362149;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131362175;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // The content and title IDs come from the app's R class instead of literals, but they are
      // searched for among rootView's children in the same way as the others.
      id = R.id.content;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131365107;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new ConstraintCardBinding((ConstraintLayout) rootView, layout, labelView, contentView,
          titleView, valueView);
    }
    // getResourceName turns the failing ID into its full resource name for the message. This line
    // is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
