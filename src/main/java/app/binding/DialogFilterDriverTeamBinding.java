/*
 * Holds typed references to the views of the dialog_filter_driver_team layout: a close icon, a
 * clear-all label, a nested status section and a result label. The inflate methods create the
 * layout and then call bind, and bind can also take a root that is already inflated. The nested
 * section is wrapped by StatusRecyclerBinding, reached through statusLayout. If any required view
 * is missing, bind throws and no binding is created.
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

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout dialog_filter_driver_team.
 */
public final class DialogFilterDriverTeamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView filterClose;

  @NonNull
  public final TextView clearAll;

  /**
   * Binding of the view found under id status_layout. Its own children are looked up by
   * StatusRecyclerBinding.bind.
   */
  @NonNull
  public final StatusRecyclerBinding statusLayout;

  @NonNull
  public final TextView result;

  private DialogFilterDriverTeamBinding(@NonNull LinearLayout rootView, @NonNull ImageView filterClose, @NonNull TextView clearAll, @NonNull StatusRecyclerBinding statusLayout, @NonNull TextView result) {
    this.rootView = rootView;
    this.filterClose = filterClose;
    this.clearAll = clearAll;
    this.statusLayout = statusLayout;
    this.result = result;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterDriverTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent. The root is neither attached nor given
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterDriverTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root, so attaching happens only through addView below. That
    // step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_filter_driver_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterDriverTeamBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    missingId: {
      id = R.id.filter_close;
      ImageView filterClose = ViewBindings.findChildViewById(rootView, id);
      if (filterClose == null) {
        break missingId;
      }

      id = R.id.clear_all;
      TextView clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.status_layout;
      View statusLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (statusLayoutView == null) {
        break missingId;
      }
      // Runs only after status_layout was found, so a missing root for the nested layout is
      // reported under this binding's id.
      StatusRecyclerBinding statusLayout = StatusRecyclerBinding.bind(statusLayoutView);

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      // All four lookups succeeded. The root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new DialogFilterDriverTeamBinding((LinearLayout) rootView, filterClose, clearAll, statusLayout, result);
    }
    // id names the first lookup that returned null. For example, a missing result view gives a
    // message ending in id/result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
