/*
 * Binds a LinearLayout row to two ImageViews and five TextViews. Either inflate overload creates
 * the row from one layout resource and passes it to bind. bind looks up all seven children by ID
 * in a fixed order and returns a binding only when every one is present; otherwise it throws with
 * the name of the first missing ID.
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

public final class StatusRowBinding2 implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView iconLeft;

  public final ImageView iconRight;

  public final TextView valueFive;

  public final TextView valueFour;

  public final TextView valueOne;

  public final TextView valueThree;

  public final TextView valueTwo;

  private StatusRowBinding2(@NonNull LinearLayout rootView, @NonNull ImageView iconLeft,
      @NonNull ImageView iconRight, @NonNull TextView valueFive, @NonNull TextView valueFour,
      @NonNull TextView valueOne, @NonNull TextView valueThree, @NonNull TextView valueTwo) {
    this.rootView = rootView;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.valueFive = valueFive;
    this.valueFour = valueFour;
    this.valueOne = valueOne;
    this.valueThree = valueThree;
    this.valueTwo = valueTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the row is inflated without parent layout params and is not attached anywhere,
   * so getRoot has to be added to a container separately.
   */
  @NonNull
  public static StatusRowBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so root is the row itself; attachment, if requested, happens in
    // the next step.
    View root = inflater.inflate(2131559134, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusRowBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow the order iconLeft, iconRight, valueFive, valueFour, valueOne, valueThree,
      // valueTwo, and the first null in that order decides the reported ID.
      id = 2131363274;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = 2131363277;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = 2131363336;
      TextView valueFive = ViewBindings.findChildViewById(rootView, id);
      if (valueFive == null) {
        break missingId;
      }

      id = 2131364742;
      TextView valueFour = ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      id = 2131364876;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = 2131364889;
      TextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = 2131364938;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root must be a LinearLayout for the
      // cast.
      return new StatusRowBinding2((LinearLayout) rootView, iconLeft, iconRight, valueFive,
          valueFour, valueOne, valueThree, valueTwo);
    }
    // For example, if only valueOne is missing, id holds the ID tried for valueOne when the break
    // happens, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
