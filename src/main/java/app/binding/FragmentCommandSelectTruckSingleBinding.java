/*
 * Gives typed access to the single truck selection layout's close image, data list, empty
 * container, confirm container and confirm text. inflate builds the layout and passes the root to
 * bind, which can also be used on a root built elsewhere. bind checks the five children in order
 * and builds the object only when all of them exist. A missing child ends bind with a
 * NullPointerException naming the first missing id.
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
 * Binds the views of layout fragment_command_select_truck_single.
 */
public final class FragmentCommandSelectTruckSingleBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, typed as the LinearLayout that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView dataList;

  @NonNull
  public final LinearLayout emptyLayout;

  /**
   * The container that holds confirm; both the container and the text are required, under separate
   * ids.
   */
  @NonNull
  public final LinearLayout confirmLayout;

  @NonNull
  public final TextView confirm;

  private FragmentCommandSelectTruckSingleBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull RecyclerView dataList, @NonNull LinearLayout emptyLayout, @NonNull LinearLayout confirmLayout, @NonNull TextView confirm) {
    this.rootView = rootView;
    this.close = close;
    this.dataList = dataList;
    this.emptyLayout = emptyLayout;
    this.confirmLayout = confirmLayout;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommandSelectTruckSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and attaching turned off.
    return inflate(inflater, null, false);
  }

  /**
   * The parent contributes only layout parameters during inflation; addView attaches afterwards
   * and requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentCommandSelectTruckSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_command_select_truck_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommandSelectTruckSingleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // Breaking out leaves id at the failed lookup so the code after this block can report it.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.data_list;
      RecyclerView dataList = ViewBindings.findChildViewById(rootView, id);
      if (dataList == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.confirm_layout;
      LinearLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayout == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentCommandSelectTruckSingleBinding((LinearLayout) rootView, close, dataList, emptyLayout, confirmLayout, confirm);
    }
    // If confirm_layout were missing, confirm is never checked, and the message ends with a name
    // of the form package:id/confirm_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
