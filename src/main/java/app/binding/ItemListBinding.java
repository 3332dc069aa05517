/*
 * Gives typed access to a LinearLayout-rooted layout: a custom-font header text, five ItemView
 * rows, a RecyclerView, two LinearLayouts and an ImageView. inflate builds the tree unattached,
 * optionally adds it to the parent, then calls bind. bind looks up all ten children by id in a
 * fixed order and either builds the binding or throws, naming the first child that is absent.
 * Every field is set once in the constructor and never reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.tools.ItemView;

public final class ItemListBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is the same view that bind was given, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CustomFontTextView header;

  @NonNull
  public final ItemView action;

  @NonNull
  public final ItemView first;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ItemView second;

  @NonNull
  public final ItemView third;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ItemView fourth;

  /**
   * Only bind calls this, and only after every argument has been found, so each field is assigned
   * from a value that was already null-checked.
   */
  private ItemListBinding(@NonNull LinearLayout rootView, @NonNull CustomFontTextView header,
      @NonNull ItemView action, @NonNull ItemView first, @NonNull RecyclerView list,
      @NonNull LinearLayout container, @NonNull ItemView second, @NonNull ItemView third,
      @NonNull ImageView icon, @NonNull LinearLayout footer, @NonNull ItemView fourth) {
    this.root = rootView;
    this.header = header;
    this.action = action;
    this.first = first;
    this.list = list;
    this.container = container;
    this.second = second;
    this.third = third;
    this.icon = icon;
    this.footer = footer;
    this.fourth = fourth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return this layout's root rather than
    // parent, so bind receives the right view while still getting layout params from parent.
    View root = inflater.inflate(2131558838, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in declaration order and the first miss ends the block. If header through list
    // are all present but container is absent, id holds container's id at the break, and the
    // message names that view.
    missingId: {
      id = 2131361889;
      CustomFontTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = 2131362073;
      ItemView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = 2131362168;
      ItemView first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = 2131362318;
      // bind only locates the RecyclerView; it sets no adapter or layout manager, so the caller
      // sets those before the list shows items.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131363579;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131363811;
      ItemView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = 2131364306;
      ItemView third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      id = 2131364847;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131364848;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = 2131365056;
      ItemView fourth = ViewBindings.findChildViewById(rootView, id);
      if (fourth == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type makes this cast throw ClassCastException.
      return new ItemListBinding((LinearLayout) rootView, header, action, first, list, container,
          second, third, icon, footer, fourth);
    }
    // Reached only through a break; the resource name of the failed id becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
