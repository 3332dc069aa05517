/*
 * Gives typed access to the single customer selection layout's close image, header title, add text
 * and item list. inflate builds the layout and passes the root to bind, which looks up the four
 * children in order. The object is created only when all of them are found; otherwise bind throws
 * naming the first missing one.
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
 * Binds the views of layout fragment_command_select_customer_single.
 */
public final class FragmentCommandSelectCustomerSingleBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as the LinearLayout that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView add;

  @NonNull
  public final RecyclerView itemList;

  private FragmentCommandSelectCustomerSingleBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull TextView headerTitle, @NonNull TextView add, @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.close = close;
    this.headerTitle = headerTitle;
    this.add = add;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommandSelectCustomerSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout parameters; addView attaches it afterwards, so parent
   * must be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentCommandSelectCustomerSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_command_select_customer_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommandSelectCustomerSingleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // A break leaves id at the failed lookup, which the lines after this block turn into a name.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // The cast to LinearLayout happens after all four lookups; a different root type throws
      // ClassCastException.
      return new FragmentCommandSelectCustomerSingleBinding((LinearLayout) rootView, close, headerTitle, add, itemList);
    }
    // If header_title were missing, add and item_list would not be checked, and the message would
    // end with a name of the form package:id/header_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
