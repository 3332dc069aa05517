/*
 * Binds an already inflated view tree whose root is a ConstraintLayout to typed references for its
 * required children. bind looks each child up by resource id in a fixed order and stops at the
 * first one that is absent, throwing with that id's resource name. Otherwise it hands every
 * reference to the private constructor, so an instance exists only when all fields are non-null.
 * The root view also fills the container field. Only bind is offered, so the caller supplies the
 * inflated view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

/**
 * Add item binding.
 */
public final class AddItemBinding implements ViewBinding {

  /**
   * The view passed to bind, which getRoot returns as the layout's top-level view.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final CustomFontTextView addButton;
  /**
   * Same object as rootView: bind casts the root itself rather than looking up a child.
   */
  @NonNull public final ConstraintLayout container;
  @NonNull public final ImageView icon;
  @NonNull public final TextView titleText;
  @NonNull public final LinearLayout linear1;
  @NonNull public final RecyclerView recycler;
  @NonNull public final LinearLayout linear2;
  @NonNull public final ConstraintLayout constraint1;
  @NonNull public final ConstraintLayout constraint2;
  @NonNull public final CustomFontTextView title;

  /**
   * Private so that instances come only from bind, which has already checked every view for null.
   */
  private AddItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView addButton,
      @NonNull ConstraintLayout container,
      @NonNull ImageView icon,
      @NonNull TextView titleText,
      @NonNull LinearLayout linear1,
      @NonNull RecyclerView recycler,
      @NonNull LinearLayout linear2,
      @NonNull ConstraintLayout constraint1,
      @NonNull ConstraintLayout constraint2,
      @NonNull CustomFontTextView title) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.container = container;
    this.icon = icon;
    this.titleText = titleText;
    this.linear1 = linear1;
    this.recycler = recycler;
    this.linear2 = linear2;
    this.constraint1 = constraint1;
    this.constraint2 = constraint2;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Searches under the given root with ViewBindings.findChildViewById. The labelled block lets any
   * null lookup break straight to the throw below instead of nesting conditions.
   */
  @NonNull
  public static AddItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.add;
      CustomFontTextView addButton = ViewBindings.findChildViewById(rootView, R.id.add);
      if (addButton == null) {
        break missingId;
      }

      // The cast runs only after the add button is found. A missing add view is therefore reported
      // before a root of the wrong type, which fails here with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = 2131362283;
      ImageView icon = ViewBindings.findChildViewById(rootView, 2131362283);
      if (icon == null) {
        break missingId;
      }

      id = 2131362328;
      TextView titleText = ViewBindings.findChildViewById(rootView, 2131362328);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362331;
      LinearLayout linear1 = ViewBindings.findChildViewById(rootView, 2131362331);
      if (linear1 == null) {
        break missingId;
      }

      id = 2131362463;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, 2131362463);
      if (recycler == null) {
        break missingId;
      }

      id = 2131362808;
      LinearLayout linear2 = ViewBindings.findChildViewById(rootView, 2131362808);
      if (linear2 == null) {
        break missingId;
      }

      id = 2131363086;
      ConstraintLayout constraint1 = ViewBindings.findChildViewById(rootView, 2131363086);
      if (constraint1 == null) {
        break missingId;
      }

      id = 2131363358;
      ConstraintLayout constraint2 = ViewBindings.findChildViewById(rootView, 2131363358);
      if (constraint2 == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      return new AddItemBinding((ConstraintLayout) rootView, addButton, container, icon, titleText, linear1, recycler, linear2, constraint1, constraint2, title);
    }
    // Reached only through a break, and each break follows its own assignment to id, so id names
    // the lookup that returned null. getResourceName turns that id into the package:type/entry
    // form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
