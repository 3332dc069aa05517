/*
 * Binds a screen made of a LinearLayout root holding a toolbar, a title text view and five
 * ItemView children. inflate builds it from its layout resource and passes it to bind, which
 * resolves the seven children by id in order. bind either returns the binding or throws for the
 * first id it cannot find. Fields are final and public, so callers read the views directly after
 * binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.tools.ItemView;

public final class ItemGridBinding implements ViewBinding {
  @NonNull private final LinearLayout root;

  @NonNull public final Toolbar toolbar;

  @NonNull public final ItemView itemSecond;

  @NonNull public final ItemView itemThird;

  @NonNull public final ItemView itemFourth;

  @NonNull public final TextView titleText;

  @NonNull public final ItemView itemFirst;

  @NonNull public final ItemView itemFifth;

  private ItemGridBinding(
      @NonNull LinearLayout root,
      @NonNull ItemView itemFirst,
      @NonNull ItemView itemSecond,
      @NonNull ItemView itemThird,
      @NonNull ItemView itemFourth,
      @NonNull Toolbar toolbar,
      @NonNull TextView titleText,
      @NonNull ItemView itemFifth) {
    this.root = root;
    this.toolbar = toolbar;
    this.itemSecond = itemSecond;
    this.itemThird = itemThird;
    this.itemFourth = itemFourth;
    this.titleText = titleText;
    this.itemFirst = itemFirst;
    this.itemFifth = itemFifth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /** Inflater for {@link ItemGridBinding}. */
  @NonNull
  public static ItemGridBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so that parent still supplies layout
    // params when the view is not attached.
    View view = inflater.inflate(2131558837, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /** Binds linear layout to {@link ItemGridBinding}. */
  @NonNull
  public static ItemGridBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in ascending id order; on the first null, break exits with id naming that view,
    // and nothing after it is searched.
    missingId: {
      id = 2131362073;
      ItemView itemFirst = ViewBindings.findChildViewById(rootView, id);
      if (itemFirst == null) {
        break missingId;
      }

      id = 2131362168;
      ItemView itemSecond = ViewBindings.findChildViewById(rootView, id);
      if (itemSecond == null) {
        break missingId;
      }

      id = 2131363811;
      ItemView itemThird = ViewBindings.findChildViewById(rootView, id);
      if (itemThird == null) {
        break missingId;
      }

      id = 2131364306;
      ItemView itemFourth = ViewBindings.findChildViewById(rootView, id);
      if (itemFourth == null) {
        break missingId;
      }

      id = 2131364778;
      // The generic lookup casts the found view to the declared local type, so a view of another
      // class under this id raises ClassCastException instead of returning null.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364947;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131365056;
      ItemView itemFifth = ViewBindings.findChildViewById(rootView, id);
      if (itemFifth == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which differs from the field
      // declaration order; matching is by position, so two swapped ItemView arguments would still
      // compile and bind the wrong views.
      return new ItemGridBinding(
          (LinearLayout) rootView,
          itemFirst,
          itemSecond,
          itemThird,
          itemFourth,
          toolbar,
          titleText,
          itemFifth);
    }
    // Only reached after a break; the failing id's resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
