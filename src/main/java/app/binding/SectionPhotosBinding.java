/*
 * Turns the section_photos layout into a typed holder of nineteen child views under a root
 * LinearLayout: fifteen TextViews and four LinearLayouts. inflate delegates to bind, which
 * resolves the ids in field order and builds the binding only after all nineteen exist. The first
 * missing view stops the walk and is reported by name. The binding holds only these view
 * references.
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
 * Binds the views of layout section_photos.
 */
public final class SectionPhotosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * avatar and teamAvatar are declared as TextViews, not image views.
   */
  @NonNull
  public final TextView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView teamAvatar;

  @NonNull
  public final TextView teamName;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView linkedEld;

  @NonNull
  public final TextView linkedEldButton;

  @NonNull
  public final TextView unlinkEld;

  @NonNull
  public final LinearLayout soloLayout;

  @NonNull
  public final LinearLayout teamLayout;

  @NonNull
  public final TextView teamLabel;

  @NonNull
  public final TextView driverSwitcher;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView truck;

  @NonNull
  public final TextView trailer;

  @NonNull
  public final LinearLayout truckLayout;

  @NonNull
  public final LinearLayout trailerLayout;

  @NonNull
  public final TextView reassign;

  private SectionPhotosBinding(@NonNull LinearLayout rootView, @NonNull TextView avatar, @NonNull TextView name, @NonNull TextView teamAvatar, @NonNull TextView teamName, @NonNull TextView location, @NonNull TextView linkedEld, @NonNull TextView linkedEldButton, @NonNull TextView unlinkEld, @NonNull LinearLayout soloLayout, @NonNull LinearLayout teamLayout, @NonNull TextView teamLabel, @NonNull TextView driverSwitcher, @NonNull TextView email, @NonNull TextView phone, @NonNull TextView truck, @NonNull TextView trailer, @NonNull LinearLayout truckLayout, @NonNull LinearLayout trailerLayout, @NonNull TextView reassign) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.teamAvatar = teamAvatar;
    this.teamName = teamName;
    this.location = location;
    this.linkedEld = linkedEld;
    this.linkedEldButton = linkedEldButton;
    this.unlinkEld = unlinkEld;
    this.soloLayout = soloLayout;
    this.teamLayout = teamLayout;
    this.teamLabel = teamLabel;
    this.driverSwitcher = driverSwitcher;
    this.email = email;
    this.phone = phone;
    this.truck = truck;
    this.trailer = trailer;
    this.truckLayout = truckLayout;
    this.trailerLayout = trailerLayout;
    this.reassign = reassign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached with no parent, so no layout params are built from the
    // root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params. The explicit addView
    // below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.section_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionPhotosBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // Lookups follow the field order and search the root's descendants. A null result breaks out,
    // so only the first missing view is reported and no view after it is searched.
    missingId: {
      id = R.id.avatar;
      TextView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.team_avatar;
      TextView teamAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teamAvatar == null) {
        break missingId;
      }

      id = R.id.team_name;
      TextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.linked_eld;
      TextView linkedEld = ViewBindings.findChildViewById(rootView, id);
      if (linkedEld == null) {
        break missingId;
      }

      id = R.id.linked_eld_button;
      TextView linkedEldButton = ViewBindings.findChildViewById(rootView, id);
      if (linkedEldButton == null) {
        break missingId;
      }

      id = R.id.unlink_eld;
      TextView unlinkEld = ViewBindings.findChildViewById(rootView, id);
      if (unlinkEld == null) {
        break missingId;
      }

      // The four LinearLayouts solo_layout, team_layout, truck_layout and trailer_layout are
      // required just like the text views; any one of them missing aborts binding.
      id = R.id.solo_layout;
      LinearLayout soloLayout = ViewBindings.findChildViewById(rootView, id);
      if (soloLayout == null) {
        break missingId;
      }

      id = R.id.team_layout;
      LinearLayout teamLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamLayout == null) {
        break missingId;
      }

      id = R.id.team_label;
      TextView teamLabel = ViewBindings.findChildViewById(rootView, id);
      if (teamLabel == null) {
        break missingId;
      }

      id = R.id.driver_switcher;
      TextView driverSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (driverSwitcher == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.truck;
      TextView truck = ViewBindings.findChildViewById(rootView, id);
      if (truck == null) {
        break missingId;
      }

      id = R.id.trailer;
      TextView trailer = ViewBindings.findChildViewById(rootView, id);
      if (trailer == null) {
        break missingId;
      }

      id = R.id.truck_layout;
      LinearLayout truckLayout = ViewBindings.findChildViewById(rootView, id);
      if (truckLayout == null) {
        break missingId;
      }

      id = R.id.trailer_layout;
      LinearLayout trailerLayout = ViewBindings.findChildViewById(rootView, id);
      if (trailerLayout == null) {
        break missingId;
      }

      // This is the last lookup: reassign is searched only after the eighteen views above have
      // resolved.
      id = R.id.reassign;
      TextView reassign = ViewBindings.findChildViewById(rootView, id);
      if (reassign == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new SectionPhotosBinding((LinearLayout) rootView, avatar, name, teamAvatar, teamName, location, linkedEld, linkedEldButton, unlinkEld, soloLayout, teamLayout, teamLabel, driverSwitcher, email, phone, truck, trailer, truckLayout, trailerLayout, reassign);
    }
    // For example, with avatar through team_label present but driver_switcher absent, id is
    // R.id.driver_switcher. The message then ends with a name of the form
    // package:id/driver_switcher. getResourceName itself throws Resources.NotFoundException for an
    // id unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
