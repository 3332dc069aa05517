/*
 * Gives typed access to a title, an icon and a value view inside a ConstraintLayout. Only bind
 * creates it, on a view that was inflated elsewhere. bind casts the root first, then looks up the
 * three children in order, and throws naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class StatTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This refers to the same object as rootView, because bind casts the root and passes it in
   * twice.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CustomFontTextView titleText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final CustomFontTextView valueText;

  private StatTextBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull CustomFontTextView titleText, @NonNull ImageView iconView,
      @NonNull CustomFontTextView valueText) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.iconView = iconView;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatTextBinding bind(@NonNull View rootView) {
    // Looks up each required direct child; throws naming the first one that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a ConstraintLayout therefore throws
      // ClassCastException even when all of its children exist.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = 2131364708;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364709;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131364710;
      // This is the last lookup. The order of these three lookups decides which id is reported
      // when more than one is missing.
      CustomFontTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new StatTextBinding((ConstraintLayout) rootView, container, titleText, iconView,
          valueText);
    }
    // id holds the lookup that failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
