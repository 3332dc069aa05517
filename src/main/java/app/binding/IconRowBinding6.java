/*
 * Holds typed references to the views of layout icon_row6 so callers reach them without repeated
 * lookups. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * four child views in a fixed order and builds the binding only when every one is found. The first
 * absent view ends the search with a NullPointerException naming its resource, and the root must
 * be a RelativeLayout because bind casts it.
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

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout icon_row6.
 */
public final class IconRowBinding6 implements ViewBinding {
  /**
   * Root returned by getRoot, typed as RelativeLayout so callers get the concrete layout without
   * casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout equipmentLayout;

  @NonNull
  public final TextView equipmentText;

  @NonNull
  public final ImageView equipmentCheck;

  @NonNull
  public final LinearLayout equipmentDivider;

  private IconRowBinding6(@NonNull RelativeLayout rootView, @NonNull RelativeLayout equipmentLayout, @NonNull TextView equipmentText, @NonNull ImageView equipmentCheck, @NonNull LinearLayout equipmentDivider) {
    this.rootView = rootView;
    this.equipmentLayout = equipmentLayout;
    this.equipmentText = equipmentText;
    this.equipmentCheck = equipmentCheck;
    this.equipmentDivider = equipmentDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconRowBinding6 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent with attachToRoot false so the parent can supply layout params, then
   * adds the row only when attachToParent is true; in that case parent must not be null.
   */
  @NonNull
  public static IconRowBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.icon_row6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconRowBinding6 bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    missingId: {
      id = R.id.equipment_layout;
      RelativeLayout equipmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (equipmentLayout == null) {
        break missingId;
      }

      id = R.id.equipment_text;
      TextView equipmentText = ViewBindings.findChildViewById(rootView, id);
      if (equipmentText == null) {
        break missingId;
      }

      id = R.id.equipment_check;
      ImageView equipmentCheck = ViewBindings.findChildViewById(rootView, id);
      if (equipmentCheck == null) {
        break missingId;
      }

      id = R.id.equipment_divider;
      LinearLayout equipmentDivider = ViewBindings.findChildViewById(rootView, id);
      if (equipmentDivider == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // given root is not a RelativeLayout.
      return new IconRowBinding6((RelativeLayout) rootView, equipmentLayout, equipmentText, equipmentCheck, equipmentDivider);
    }
    // Reached only through a break, so id holds the failed lookup, e.g. R.id.equipment_check when
    // the layout and text views were found but the check icon was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
