/*
 * Binds a row layout rooted at a RelativeLayout. inflate creates the row from a fixed layout
 * resource, and bind resolves the image, the inner LinearLayout and the text view by id, throwing
 * a NullPointerException naming the first one that is missing. The root is exposed both through
 * getRoot and through the public main field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconRowBinding5 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout intemDestinationDate;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView txtSelectedTime;

  private IconRowBinding5(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout intemDestinationDate, @NonNull RelativeLayout main,
      @NonNull TextView txtSelectedTime) {
    this.rootView = rootView;
    this.image = image;
    this.intemDestinationDate = intemDestinationDate;
    this.main = main;
    this.txtSelectedTime = txtSelectedTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconRowBinding5 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362832;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362833;
      LinearLayout intemDestinationDate = ViewBindings.findChildViewById(rootView, id);
      if (intemDestinationDate == null) {
        break missingId;
      }

      // main is the root itself, cast rather than searched, since child lookups skip the root. A
      // root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout main = (RelativeLayout) rootView;

      id = 2131362841;
      TextView txtSelectedTime = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedTime == null) {
        break missingId;
      }

      // The root is cast again for the private field, so it is the same object as main.
      return new IconRowBinding5((RelativeLayout) rootView, image, intemDestinationDate, main,
          txtSelectedTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static IconRowBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached so the returned root is the row itself. It is added to the
    // parent below only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(2131558964, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
