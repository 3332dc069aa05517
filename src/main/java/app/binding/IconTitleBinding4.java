/*
 * Binds an icon-and-title row with a RelativeLayout root. bind finds the ImageView, then the
 * TextView with the shared title id, and stores both with the root. A missing child throws
 * NullPointerException naming its resource.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class IconTitleBinding4 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleView;

  private IconTitleBinding4(@NonNull RelativeLayout rootLayout, @NonNull ImageView icon,
      @NonNull TextView titleView) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static IconTitleBinding4 bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = 2131362283;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The title id is also used by other bindings here. The search is limited to this root, so
      // only this layout's title view is returned.
      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root type is checked only here. A root of another layout class fails with
      // ClassCastException even though both children were found.
      return new IconTitleBinding4((RelativeLayout) rootView, icon, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
