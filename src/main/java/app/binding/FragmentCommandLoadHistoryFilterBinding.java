/*
 * Ties the load history filter layout to typed fields, so callers reach its image, title, two date
 * fields, two nested field bindings, list and summary text without looking each one up. Callers
 * either use inflate, which builds the layout and passes the root to bind, or call bind directly
 * on a root built elsewhere. bind resolves every child in a fixed order and only then runs the
 * private constructor, so a returned instance always holds all eight children plus the root. If
 * the layout lacks any of them, bind throws instead of returning a partial object.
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
import com.dralerex.truckloads.view.command.custom.CommandSelectionField;

/**
 * Binds the views of layout fragment_command_load_history_filter.
 */
public final class FragmentCommandLoadHistoryFilterBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; it is the same view given to bind, narrowed to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CommandSelectionField pickUpDate;

  @NonNull
  public final CommandSelectionField dropOffDate;

  /**
   * Holds a binding built over the custom container rather than the container view itself;
   * equipment below is built the same way from its own id.
   */
  @NonNull
  public final TerminalFieldBinding custom;

  @NonNull
  public final TerminalFieldBinding equipment;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView summaryText;

  private FragmentCommandLoadHistoryFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull TextView titleText, @NonNull CommandSelectionField pickUpDate, @NonNull CommandSelectionField dropOffDate, @NonNull TerminalFieldBinding custom, @NonNull TerminalFieldBinding equipment, @NonNull RecyclerView recyclerView, @NonNull TextView summaryText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.pickUpDate = pickUpDate;
    this.dropOffDate = dropOffDate;
    this.custom = custom;
    this.equipment = equipment;
    this.recyclerView = recyclerView;
    this.summaryText = summaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommandLoadHistoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is left detached and its layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so the root's layout parameters are resolved against it. Attaching
   * is done separately through addView, so bind receives the same root either way. When
   * attachToParent is true, parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentCommandLoadHistoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_command_load_history_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommandLoadHistoryFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // Any failed lookup breaks out of this block with id still holding the failing resource;
    // leaving the block is the only path to the throw below.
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

      id = R.id.pick_up_date;
      CommandSelectionField pickUpDate = ViewBindings.findChildViewById(rootView, id);
      if (pickUpDate == null) {
        break missingId;
      }

      id = R.id.drop_off_date;
      CommandSelectionField dropOffDate = ViewBindings.findChildViewById(rootView, id);
      if (dropOffDate == null) {
        break missingId;
      }

      id = R.id.custom;
      View customView = ViewBindings.findChildViewById(rootView, id);
      if (customView == null) {
        break missingId;
      }
      // The wrap runs only after the null check, so TerminalFieldBinding.bind never receives a
      // missing container.
      TerminalFieldBinding custom = TerminalFieldBinding.bind(customView);

      id = R.id.equipment;
      View equipmentView = ViewBindings.findChildViewById(rootView, id);
      if (equipmentView == null) {
        break missingId;
      }
      TerminalFieldBinding equipment = TerminalFieldBinding.bind(equipmentView);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.summary_text;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here, after every lookup has already succeeded.
      return new FragmentCommandLoadHistoryFilterBinding((LinearLayout) rootView, imageView, titleText, pickUpDate, dropOffDate, custom, equipment, recyclerView, summaryText);
    }
    // Only the first missing view in lookup order is reported. If pick_up_date and summary_text
    // were both absent, id is R.id.pick_up_date and the message ends with its full name, of the
    // form package:id/pick_up_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
