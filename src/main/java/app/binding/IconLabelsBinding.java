/*
 * Binds a LinearLayout root to three required TextViews found by id. Only bind is offered, so
 * callers must already have the inflated view; bind returns a complete binding or throws naming
 * the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class IconLabelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView icon;

  @NonNull
  public final TextView valueText;

  private IconLabelsBinding(@NonNull LinearLayout rootView, @NonNull TextView detailText,
      @NonNull TextView icon, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.detailText = detailText;
    this.icon = icon;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconLabelsBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The icon is looked up first although it is the second constructor argument, so when
      // several views are missing the error names the icon's id.
      id = R.id.icon;
      TextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, only after all three
      // children were found.
      return new IconLabelsBinding((LinearLayout) rootView, detailText, icon, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
