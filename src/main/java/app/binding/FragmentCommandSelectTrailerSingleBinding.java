/*
 * Gives typed access to the single trailer selection layout's close image, action text, add text,
 * data list and empty container. inflate builds the layout and forwards the root to bind. bind
 * resolves the five children in order, and the private constructor runs only once all of them are
 * found. The first child it cannot find makes bind throw with that child's resource name.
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
 * Binds the views of layout fragment_command_select_trailer_single.
 */
public final class FragmentCommandSelectTrailerSingleBinding implements ViewBinding {
  /**
   * Private; it is the view passed to bind, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView add;

  @NonNull
  public final RecyclerView dataList;

  @NonNull
  public final LinearLayout emptyLayout;

  private FragmentCommandSelectTrailerSingleBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull TextView actionText, @NonNull TextView add, @NonNull RecyclerView dataList, @NonNull LinearLayout emptyLayout) {
    this.rootView = rootView;
    this.close = close;
    this.actionText = actionText;
    this.add = add;
    this.dataList = dataList;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommandSelectTrailerSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the root with no parent, so it stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for layout parameters. Attaching is done by addView
   * afterwards, which throws a NullPointerException if parent is null while attachToParent is
   * true.
   */
  @NonNull
  public static FragmentCommandSelectTrailerSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_command_select_trailer_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommandSelectTrailerSingleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // A break exits with id still set to the failed lookup; the return inside is the only success
    // path.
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

      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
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

      // The cast runs last and throws ClassCastException if the layout's root is not a
      // LinearLayout.
      return new FragmentCommandSelectTrailerSingleBinding((LinearLayout) rootView, close, actionText, add, dataList, emptyLayout);
    }
    // If both action_text and empty_layout were missing, only action_text is named, because the
    // lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
