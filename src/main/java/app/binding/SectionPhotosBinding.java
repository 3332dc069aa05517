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

  private SectionPhotosBinding(@NonNull LinearLayout rootView, @NonNull TextView avatar, @NonNull TextView name, @NonNull TextView teamAvatar, @NonNull TextView teamName, @NonNull TextView location, @NonNull TextView linkedEld, @NonNull TextView linkedEldButton, @NonNull TextView unlinkEld) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.teamAvatar = teamAvatar;
    this.teamName = teamName;
    this.location = location;
    this.linkedEld = linkedEld;
    this.linkedEldButton = linkedEldButton;
    this.unlinkEld = unlinkEld;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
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

      return new SectionPhotosBinding((LinearLayout) rootView, avatar, name, teamAvatar, teamName, location, linkedEld, linkedEldButton, unlinkEld);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
