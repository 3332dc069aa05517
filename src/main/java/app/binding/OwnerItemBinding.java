/*
 * Binds layout owner_item, one row showing an owner's initials, name, role and a check icon.
 * Either inflate overload inflates the row and passes its root to bind. bind looks up the four
 * children in turn and returns a binding only when all are found. It throws a NullPointerException
 * naming the first absent view, and it casts the root to LinearLayout.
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

/**
 * Binds the views of layout owner_item.
 */
public final class OwnerItemBinding implements ViewBinding {
  /**
   * The row's root, exposed by getRoot as a LinearLayout so callers can use it without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView initialsText;

  @NonNull
  public final TextView ownerName;

  @NonNull
  public final TextView roleText;

  @NonNull
  public final ImageView checkIcon;

  /**
   * Private: instances come only from bind, which guarantees every argument is non-null.
   */
  private OwnerItemBinding(@NonNull LinearLayout rootView, @NonNull TextView initialsText, @NonNull TextView ownerName, @NonNull TextView roleText, @NonNull ImageView checkIcon) {
    this.rootView = rootView;
    this.initialsText = initialsText;
    this.ownerName = ownerName;
    this.roleText = roleText;
    this.checkIcon = checkIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OwnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only for layout params during inflation and attaches the row afterwards when
   * attachToParent is true; passing true with a null parent fails on addView.
   */
  @NonNull
  public static OwnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.owner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OwnerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    missingId: {
      id = R.id.initials_text;
      TextView initialsText = ViewBindings.findChildViewById(rootView, id);
      if (initialsText == null) {
        break missingId;
      }

      id = R.id.owner_name;
      TextView ownerName = ViewBindings.findChildViewById(rootView, id);
      if (ownerName == null) {
        break missingId;
      }

      id = R.id.role_text;
      TextView roleText = ViewBindings.findChildViewById(rootView, id);
      if (roleText == null) {
        break missingId;
      }

      id = R.id.check_icon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      // Reached after all four views were found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new OwnerItemBinding((LinearLayout) rootView, initialsText, ownerName, roleText, checkIcon);
    }
    // id was left at the failed lookup, e.g. R.id.role_text when the initials and name views exist
    // but the role view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
