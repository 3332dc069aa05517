/*
 * Wraps the driving_time_row layout and exposes its driving time text and lock icon. Only the
 * three-argument inflate and bind are offered, and both end in the private constructor, which
 * resolves the two children itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralerex.truckloads.R;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding of the included layout driving_time_row.xml: the driving time row of the load info panel: the driving time and the lock shown without the driving time feature.
 */
public final class DrivingTimeRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView drivingTimeText;

  @NonNull
  public final ImageView drivingTimeLock;

  /**
   * Both children are found with findViewById, which searches the root and its descendants. No
   * per-view check runs here, so bind has no step that reports a missing id by name.
   */
  private DrivingTimeRowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.drivingTimeText = rootView.findViewById(R.id.driving_time_text);
    this.drivingTimeLock = rootView.findViewById(R.id.driving_time_lock);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrivingTimeRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is attached only by addView below. That call needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.driving_time_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrivingTimeRowBinding bind(@NonNull View rootView) {
    // Checks for a null root so that a null argument fails with the message rootView before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new DrivingTimeRowBinding((LinearLayout) rootView);
  }
}
