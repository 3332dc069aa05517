/*
 * Binds a time-entry layout: a ConstraintLayout root with a LinearLayout row and four TextViews
 * for start, end, amount and time. inflate builds the tree from a layout resource, optionally
 * attaches it to parent, and calls bind. bind checks the five children by id in order and throws
 * on the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class TimeEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout row;

  @NonNull
  public final TextView startText;

  @NonNull
  public final TextView endText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView timeText;

  private TimeEntryBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout row,
      @NonNull TextView startText, @NonNull TextView endText, @NonNull TextView amountText,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.row = row;
    this.startText = startText;
    this.endText = endText;
    this.amountText = amountText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root for bind. parent, when non-null,
    // only supplies layout params.
    View root = inflater.inflate(2131558959, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeEntryBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each lookup, a break leaves it on the failing view. For
    // example, if row and startText are found but endText is not, the message names endText's id.
    missingId: {
      id = 2131362573;
      LinearLayout row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = 2131363105;
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = 2131363502;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = 2131363567;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Runs only after all five lookups have succeeded. The cast needs a ConstraintLayout root or
      // it throws ClassCastException.
      return new TimeEntryBinding((ConstraintLayout) rootView, row, startText, endText, amountText,
          timeText);
    }
    // getResourceName may itself throw Resources.NotFoundException if the id has no entry in the
    // app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
