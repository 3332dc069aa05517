/*
 * Holds typed references to the views of the dialog_schedule_time_picker layout: an image, a
 * title, a header and a recycler list for picking a time. The inflate methods create the layout
 * and pass its root to bind, which can also be called with a root that is already inflated. bind
 * checks the four views in declaration order and throws on the first one that is missing.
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
 * Binds the views of layout dialog_schedule_time_picker.
 */
public final class DialogScheduleTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView headerText;

  /**
   * List view for the time choices. This binding only finds it and sets no adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView timePicker;

  private DialogScheduleTimePickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull TextView titleText, @NonNull TextView headerText, @NonNull RecyclerView timePicker) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.headerText = headerText;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScheduleTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScheduleTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root. When attachToParent is true, the addView call below needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_schedule_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScheduleTimePickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.time_picker;
      // findChildViewById is generic, so the assignment casts the result. A view of another class
      // under id time_picker throws ClassCastException here and is not reported as missing.
      RecyclerView timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // All four views were found. The root cast requires the layout's root to be a LinearLayout.
      return new DialogScheduleTimePickerBinding((LinearLayout) rootView, imageView, titleText, headerText, timePicker);
    }
    // id holds the lookup that returned null. For example, if header_text is missing, the message
    // ends in id/header_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
