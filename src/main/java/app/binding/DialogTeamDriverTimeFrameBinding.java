/*
 * Holds typed references to the views of the dialog_team_driver_time_frame layout: a close icon, a
 * number picker and a done label. The inflate methods create the layout and pass its root to bind,
 * which also serves roots that are already inflated. bind checks the views in order and throws on
 * the first missing one.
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
import com.dralerex.truckloads.view.command.custom.number_picker.NumberPicker;

/**
 * Binds the views of layout dialog_team_driver_time_frame.
 */
public final class DialogTeamDriverTimeFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView filterClose;

  /**
   * The app's own NumberPicker from the number_picker package, not android.widget.NumberPicker.
   * The view under id picker must be of this class.
   */
  @NonNull
  public final NumberPicker picker;

  @NonNull
  public final TextView done;

  private DialogTeamDriverTimeFrameBinding(@NonNull LinearLayout rootView, @NonNull ImageView filterClose, @NonNull NumberPicker picker, @NonNull TextView done) {
    this.rootView = rootView;
    this.filterClose = filterClose;
    this.picker = picker;
    this.done = done;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTeamDriverTimeFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTeamDriverTimeFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means attaching only happens through addView below, which fails on a null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_team_driver_time_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeamDriverTimeFrameBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    missingId: {
      id = R.id.filter_close;
      ImageView filterClose = ViewBindings.findChildViewById(rootView, id);
      if (filterClose == null) {
        break missingId;
      }

      id = R.id.picker;
      // The assignment casts the generic result. A view of another class under id picker throws
      // ClassCastException and is not reported as missing.
      NumberPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      // Reached only when all three views were found. The root must be a LinearLayout.
      return new DialogTeamDriverTimeFrameBinding((LinearLayout) rootView, filterClose, picker, done);
    }
    // id still holds the failed lookup. For example, a missing done label gives a message ending
    // in id/done.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
