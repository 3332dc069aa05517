/*
 * Holds the three text views of the adapter_schedule_text layout, named large, medium and small.
 * inflate creates the layout and bind finds the views, checking them one after another; only when
 * all three exist is a binding made, otherwise a NullPointerException names the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout adapter_schedule_text.
 */
public final class AdapterScheduleTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView large;

  @NonNull
  public final TextView medium;

  @NonNull
  public final TextView small;

  private AdapterScheduleTextBinding(@NonNull LinearLayout rootView, @NonNull TextView large, @NonNull TextView medium, @NonNull TextView small) {
    this.rootView = rootView;
    this.large = large;
    this.medium = medium;
    this.small = small;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterScheduleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterScheduleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still using parent for layout
    // parameters; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.adapter_schedule_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterScheduleTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // The labeled block is left by break on the first missing view; a layout with large but no
    // medium exits after the second lookup with id set to medium, and small is never looked up.
    missingId: {
      id = R.id.large;
      TextView large = ViewBindings.findChildViewById(rootView, id);
      if (large == null) {
        break missingId;
      }

      id = R.id.medium;
      TextView medium = ViewBindings.findChildViewById(rootView, id);
      if (medium == null) {
        break missingId;
      }

      id = R.id.small;
      TextView small = ViewBindings.findChildViewById(rootView, id);
      if (small == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new AdapterScheduleTextBinding((LinearLayout) rootView, large, medium, small);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
