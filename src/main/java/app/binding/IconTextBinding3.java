/*
 * Holds typed references to five required children of a ConstraintLayout root: three ImageViews, a
 * TextView and a LinearLayout. There is no inflate method, so callers must already have the view
 * tree and pass its root to bind. bind looks the children up in order and either constructs the
 * binding or throws for the first missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconTextBinding3 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView icon;

  public final ImageView iconDelivery;

  public final TextView loadSubtitle;

  public final LinearLayout routeLoads;

  public final ImageView swap;

  private IconTextBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView iconDelivery, @NonNull TextView loadSubtitle,
      @NonNull LinearLayout routeLoads, @NonNull ImageView swap) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconDelivery = iconDelivery;
    this.loadSubtitle = loadSubtitle;
    this.routeLoads = routeLoads;
    this.swap = swap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextBinding3 bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, so after a break it still holds the failing ID for
    // the error message.
    int id;
    missingId: {
      id = 2131362927;
      // Lookups run in the order icon, iconDelivery, loadSubtitle, routeLoads, swap, so when
      // several children are absent the earliest one in this order is the one reported.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363072;
      ImageView iconDelivery = ViewBindings.findChildViewById(rootView, id);
      if (iconDelivery == null) {
        break missingId;
      }

      id = 2131363492;
      TextView loadSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (loadSubtitle == null) {
        break missingId;
      }

      id = 2131364704;
      LinearLayout routeLoads = ViewBindings.findChildViewById(rootView, id);
      if (routeLoads == null) {
        break missingId;
      }

      id = 2131364811;
      ImageView swap = ViewBindings.findChildViewById(rootView, id);
      if (swap == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws.
      return new IconTextBinding3((ConstraintLayout) rootView, icon, iconDelivery, loadSubtitle,
          routeLoads, swap);
    }
    // The NullPointerException text is the prefix plus the resource name. For example, if only
    // swap is absent, the message names the ID tried for swap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
