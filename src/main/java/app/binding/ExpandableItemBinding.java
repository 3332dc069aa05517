/*
 * Binds an already inflated view with a RelativeLayout root, finding two custom-font text views
 * and an icon and wrapping one nested child in its own ListContainerBinding. bind finds each child
 * by id in order, stops at the first missing one and throws with its resource name; otherwise it
 * returns the binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class ExpandableItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontTextView title;

  @NonNull
  public final ImageView icon;

  /**
   * Holds the binding for the nested child, not the child view itself; that view is reached
   * through the binding's getRoot.
   */
  @NonNull
  public final ListContainerBinding included;

  @NonNull
  public final CustomFontTextView subtitle;

  private ExpandableItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontTextView title, @NonNull ImageView icon,
      @NonNull ListContainerBinding included, @NonNull CustomFontTextView subtitle) {
    this.rootView = rootView;
    this.title = title;
    this.icon = icon;
    this.included = included;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view for the error message.
    int id;
    missingId: {
      id = 2131362277;
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362979;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362981;
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // The nested bind runs before subtitle is sought. A failure inside the nested layout
      // therefore propagates from this call unchanged, without this method's missing-view message,
      // even if subtitle is also missing.
      ListContainerBinding binding_included = ListContainerBinding.bind(included);

      id = 2131364249;
      CustomFontTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException for any other root type.
      return new ExpandableItemBinding((RelativeLayout) rootView, title, icon, binding_included,
          subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
