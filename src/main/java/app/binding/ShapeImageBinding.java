/*
 * Wraps one item view: a root LinearLayout, a Material ShapeableImageView avatar, two TextViews
 * and an ImageView badge. inflate builds it from R.layout.shape_image_item and passes the root to
 * bind. bind requires all four children and throws an exception naming the first missing one.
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
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binds the views of layout shape_image.
 */
public final class ShapeImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView detail;

  @NonNull
  public final ImageView badge;

  private ShapeImageBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView avatar, @NonNull TextView label, @NonNull TextView detail, @NonNull ImageView badge) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.label = label;
    this.detail = detail;
    this.badge = badge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShapeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated here is shape_image_item. The parent only supplies layout params, and
    // passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.shape_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // Lookups stop at the first missing view; for example, if label is missing, detail and badge
    // are never searched.
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ShapeImageBinding((LinearLayout) rootView, avatar, label, detail, badge);
    }
    // getResourceName yields a name of the form package:id/badge, and throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
