/*
 * Gives typed access to the customer selection layout: a close image, action and clear-all texts,
 * two lists, a nested empty-state binding, a footer and a confirm text. inflate builds the layout
 * and passes the root to bind. bind resolves the children in a fixed order, wraps the empty-state
 * container in its own binding, and constructs the object only when every lookup has succeeded. A
 * missing child makes bind throw, naming the first id that failed.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout fragment_command_select_customer.
 */
public final class FragmentCommandSelectCustomerBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot as a LinearLayout, the same view given to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView clearAll;

  @NonNull
  public final RecyclerView itemList;

  /**
   * A second RecyclerView under the customers id, held separately from itemList; both must exist
   * for bind to succeed.
   */
  @NonNull
  public final RecyclerView customers;

  /**
   * Holds an EmptyRetryBinding over the empty_layout container rather than the raw view.
   */
  @NonNull
  public final EmptyRetryBinding emptyLayout;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView confirm;

  private FragmentCommandSelectCustomerBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull TextView actionText, @NonNull TextView clearAll, @NonNull RecyclerView itemList, @NonNull RecyclerView customers, @NonNull EmptyRetryBinding emptyLayout, @NonNull LinearLayout footer, @NonNull TextView confirm) {
    this.rootView = rootView;
    this.close = close;
    this.actionText = actionText;
    this.clearAll = clearAll;
    this.itemList = itemList;
    this.customers = customers;
    this.emptyLayout = emptyLayout;
    this.footer = footer;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommandSelectCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout parameters; attaching happens afterwards through addView,
   * which requires a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static FragmentCommandSelectCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_command_select_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommandSelectCustomerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // Each failed check breaks here with id naming the failed view; only a full pass reaches the
    // return.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.clear_all;
      TextView clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.customers;
      RecyclerView customers = ViewBindings.findChildViewById(rootView, id);
      if (customers == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      View emptyLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutView == null) {
        break missingId;
      }
      // EmptyRetryBinding.bind runs only after empty_layout was found, so it always receives a
      // real view.
      EmptyRetryBinding emptyLayout = EmptyRetryBinding.bind(emptyLayoutView);

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // The cast to LinearLayout assumes the layout's root type; any other type throws
      // ClassCastException.
      return new FragmentCommandSelectCustomerBinding((LinearLayout) rootView, close, actionText, clearAll, itemList, customers, emptyLayout, footer, confirm);
    }
    // If customers were missing, id holds R.id.customers and the message ends with a name of the
    // form package:id/customers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
