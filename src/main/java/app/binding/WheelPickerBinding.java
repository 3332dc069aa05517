/*
 * Binds a ConstraintLayout-rooted picker view to three WheelView children, an icon, three
 * custom-font text views, an inner ConstraintLayout and a LinearLayout, and also exposes the root
 * as container. bind casts the root first, then finds nine children by id in a fixed order. The
 * first lookup that returns null ends the sequence, and the resource name for its id goes into a
 * NullPointerException. Only a complete set yields a binding, whose final fields are each set
 * once.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.command.custom.WheelView;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class WheelPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view itself, identical to what getRoot returns; it is not looked up by id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CustomFontTextView title;

  @NonNull
  public final WheelView wheel1;

  /**
   * Unlike container, this is a descendant found by id.
   */
  @NonNull
  public final ConstraintLayout container2;

  @NonNull
  public final WheelView wheel2;

  @NonNull
  public final LinearLayout list;

  @NonNull
  public final CustomFontTextView label;

  @NonNull
  public final CustomFontTextView title2;

  @NonNull
  public final WheelView wheel3;

  private WheelPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView icon,
      @NonNull CustomFontTextView title, @NonNull WheelView wheel1,
      @NonNull ConstraintLayout container2, @NonNull WheelView wheel2, @NonNull LinearLayout list,
      @NonNull CustomFontTextView label, @NonNull CustomFontTextView title2,
      @NonNull WheelView wheel3) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.title = title;
    this.wheel1 = wheel1;
    this.container2 = container2;
    this.wheel2 = wheel2;
    this.list = list;
    this.label = label;
    this.title2 = title2;
    this.wheel3 = wheel3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelPickerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view for the error message.
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type throws ClassCastException instead of
      // the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = 2131362283;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362328;
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362486;
      WheelView wheel1 = ViewBindings.findChildViewById(rootView, id);
      if (wheel1 == null) {
        break missingId;
      }

      id = 2131363086;
      ConstraintLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = 2131363682;
      WheelView wheel2 = ViewBindings.findChildViewById(rootView, id);
      if (wheel2 == null) {
        break missingId;
      }

      id = 2131363877;
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131364719;
      CustomFontTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // title and title2 are separate lookups with different ids, so both views must exist for the
      // binding to be built.
      id = R.id.title;
      CustomFontTextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = 2131365104;
      WheelView wheel3 = ViewBindings.findChildViewById(rootView, id);
      if (wheel3 == null) {
        break missingId;
      }

      // container and rootView receive the same object, so both fields refer to the root.
      return new WheelPickerBinding((ConstraintLayout) rootView, container, icon, title, wheel1,
          container2, wheel2, list, label, title2, wheel3);
    }
    // Reached only by a break, with id holding the view that was missing. For example, if wheel2
    // is absent, list, label, title2 and wheel3 are never sought, and wheel2's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
