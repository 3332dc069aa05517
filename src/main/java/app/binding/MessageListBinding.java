/*
 * Binds a message screen whose root is a custom MessageParentLayout: two included sub-layouts
 * wrapped in their own bindings, a RecyclerView and a custom SwipeRefreshLayout. inflate builds
 * the tree and calls bind. bind resolves each child in order, turning the two included views into
 * SearchBarBinding3 and ItemBinding as soon as each is found. The first missing id stops the
 * search and is reported by name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.SwipeRefreshLayout;
import com.dralerex.truckloads.view.message.view.MessageParentLayout;

public final class MessageListBinding implements ViewBinding {
  @NonNull
  private final MessageParentLayout rootView;

  @NonNull
  public final SearchBarBinding3 header;

  @NonNull
  public final ItemBinding item;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private MessageListBinding(@NonNull MessageParentLayout rootView,
      @NonNull SearchBarBinding3 header, @NonNull ItemBinding item,
      @NonNull RecyclerView list, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.header = header;
    this.item = item;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public MessageParentLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, which bind needs; addView
    // attaches it afterwards only when asked.
    View root = inflater.inflate(2131558834, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = 2131363629;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound before item is looked up, so an exception from SearchBarBinding3.bind
      // surfaces before any of the later ids are checked.
      SearchBarBinding3 binding_header = SearchBarBinding3.bind(header);

      id = 2131363632;
      View item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }
      ItemBinding binding_item = ItemBinding.bind(item);

      id = 2131363640;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131363642;
      // The view under this id must be the custom SwipeRefreshLayout imported above, or the
      // implicit generic cast throws ClassCastException.
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // rootView must be a MessageParentLayout, or this cast throws ClassCastException.
      return new MessageListBinding((MessageParentLayout) rootView, binding_header, binding_item,
          list, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
