/*
 * Binds the fragment_add_load_trip_schedule layout, which has one CheckBox and four AddLoadField
 * inputs. inflate creates the tree and passes the root to bind. bind finds the five children in
 * order and returns a holder only when all of them exist; otherwise it throws with the first
 * missing view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.command.custom.AddLoadField;

/**
 * Binds the views of layout fragment_add_load_trip_schedule.
 */
public final class FragmentAddLoadTripScheduleBinding implements ViewBinding {
  /**
   * The root is held as a LinearLayout, a type fixed by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final AddLoadField dateFrom;

  @NonNull
  public final AddLoadField dateTo;

  @NonNull
  public final AddLoadField after;

  @NonNull
  public final AddLoadField before;

  private FragmentAddLoadTripScheduleBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox, @NonNull AddLoadField dateFrom, @NonNull AddLoadField dateTo, @NonNull AddLoadField after, @NonNull AddLoadField before) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.dateFrom = dateFrom;
    this.dateTo = dateTo;
    this.after = after;
    this.before = before;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddLoadTripScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddLoadTripScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root rather than the parent, and bind needs that root.
    // Attaching afterwards requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_load_trip_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddLoadTripScheduleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // Example: with checkbox and date_from present but date_to absent, the third check breaks out
    // with id equal to R.id.date_to, and after and before are never looked up.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.date_from;
      // The result is cast to AddLoadField on assignment, so a view of another class under
      // date_from throws a ClassCastException here instead of reaching the missing-view path.
      AddLoadField dateFrom = ViewBindings.findChildViewById(rootView, id);
      if (dateFrom == null) {
        break missingId;
      }

      id = R.id.date_to;
      AddLoadField dateTo = ViewBindings.findChildViewById(rootView, id);
      if (dateTo == null) {
        break missingId;
      }

      id = R.id.after;
      AddLoadField after = ViewBindings.findChildViewById(rootView, id);
      if (after == null) {
        break missingId;
      }

      id = R.id.before;
      AddLoadField before = ViewBindings.findChildViewById(rootView, id);
      if (before == null) {
        break missingId;
      }

      return new FragmentAddLoadTripScheduleBinding((LinearLayout) rootView, checkbox, dateFrom, dateTo, after, before);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
