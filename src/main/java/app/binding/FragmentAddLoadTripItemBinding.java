/*
 * Binds the fragment_add_load_trip_item layout, whose inputs are mostly AddLoadField views, to
 * typed final fields. inflate produces the view tree and forwards its root to bind. bind checks
 * sixteen required children one after another and builds the holder only when all of them are
 * present. Any absent child stops the sequence and raises an exception naming that child's id, so
 * a returned binding always has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.command.custom.AddLoadField;

/**
 * Binds the views of layout fragment_add_load_trip_item.
 */
public final class FragmentAddLoadTripItemBinding implements ViewBinding {
  /**
   * This is the layout root returned by getRoot. bind casts the given view to LinearLayout before
   * storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final AddLoadField searchLocations;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final LinearLayout locationDetailsContainer;

  @NonNull
  public final AddLoadField businessName;

  @NonNull
  public final AddLoadField street;

  @NonNull
  public final AddLoadField city;

  @NonNull
  public final AddLoadField state;

  @NonNull
  public final AddLoadField zip;

  @NonNull
  public final AddLoadField contact;

  @NonNull
  public final LinearLayout stopActivityContainer;

  @NonNull
  public final AddLoadField stopActivity;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final EditText instruction;

  @NonNull
  public final TextView addStop;

  private FragmentAddLoadTripItemBinding(@NonNull LinearLayout rootView, @NonNull TextView sectionTitle, @NonNull ImageView delete, @NonNull AddLoadField searchLocations, @NonNull ImageView clearIcon, @NonNull LinearLayout locationDetailsContainer, @NonNull AddLoadField businessName, @NonNull AddLoadField street, @NonNull AddLoadField city, @NonNull AddLoadField state, @NonNull AddLoadField zip, @NonNull AddLoadField contact, @NonNull LinearLayout stopActivityContainer, @NonNull AddLoadField stopActivity, @NonNull FrameLayout progressContainer, @NonNull EditText instruction, @NonNull TextView addStop) {
    this.rootView = rootView;
    this.sectionTitle = sectionTitle;
    this.delete = delete;
    this.searchLocations = searchLocations;
    this.clearIcon = clearIcon;
    this.locationDetailsContainer = locationDetailsContainer;
    this.businessName = businessName;
    this.street = street;
    this.city = city;
    this.state = state;
    this.zip = zip;
    this.contact = contact;
    this.stopActivityContainer = stopActivityContainer;
    this.stopActivity = stopActivity;
    this.progressContainer = progressContainer;
    this.instruction = instruction;
    this.addStop = addStop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddLoadTripItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddLoadTripItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the returned view. When attachToParent is true the root is
    // added to parent afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_add_load_trip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddLoadTripItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // All sixteen lookups share one exit: each failure breaks here with id left at the failing
    // view. For example, if zip is absent the sequence stops right after state, contact and the
    // later views are never searched, and the message carries the resource name of R.id.zip.
    missingId: {
      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.search_locations;
      // The generic lookup result is cast to AddLoadField on assignment. A view of an unrelated
      // class under search_locations therefore throws a ClassCastException here instead of taking
      // the missing-view path.
      AddLoadField searchLocations = ViewBindings.findChildViewById(rootView, id);
      if (searchLocations == null) {
        break missingId;
      }

      id = R.id.clear_icon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.location_details_container;
      LinearLayout locationDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationDetailsContainer == null) {
        break missingId;
      }

      id = R.id.business_name;
      AddLoadField businessName = ViewBindings.findChildViewById(rootView, id);
      if (businessName == null) {
        break missingId;
      }

      id = R.id.street;
      AddLoadField street = ViewBindings.findChildViewById(rootView, id);
      if (street == null) {
        break missingId;
      }

      id = R.id.city;
      AddLoadField city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.state;
      AddLoadField state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.zip;
      AddLoadField zip = ViewBindings.findChildViewById(rootView, id);
      if (zip == null) {
        break missingId;
      }

      id = R.id.contact;
      AddLoadField contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.stop_activity_container;
      LinearLayout stopActivityContainer = ViewBindings.findChildViewById(rootView, id);
      if (stopActivityContainer == null) {
        break missingId;
      }

      id = R.id.stop_activity;
      AddLoadField stopActivity = ViewBindings.findChildViewById(rootView, id);
      if (stopActivity == null) {
        break missingId;
      }

      id = R.id.progress_container;
      // A FrameLayout is expected under progress_container. Any other view type there fails the
      // implicit cast on assignment rather than the null check.
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.instruction;
      EditText instruction = ViewBindings.findChildViewById(rootView, id);
      if (instruction == null) {
        break missingId;
      }

      id = R.id.add_stop;
      TextView addStop = ViewBindings.findChildViewById(rootView, id);
      if (addStop == null) {
        break missingId;
      }

      // All sixteen references are non-null here. The constructor takes them in the same order as
      // the fields are declared, so any change to its parameter order must be matched in this
      // call.
      return new FragmentAddLoadTripItemBinding((LinearLayout) rootView, sectionTitle, delete, searchLocations, clearIcon, locationDetailsContainer, businessName, street, city, state, zip, contact, stopActivityContainer, stopActivity, progressContainer, instruction, addStop);
    }
    // The name is resolved through the root's Resources, so the failing id must exist in those
    // resources for the message to be built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
