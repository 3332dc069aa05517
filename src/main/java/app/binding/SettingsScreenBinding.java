/*
 * Binds a screen layout rooted at a ConstraintLayout that holds nineteen required child views,
 * among them a SwitchCompat and an appcompat Toolbar. inflate builds the tree from a fixed layout
 * resource and passes its root to bind. bind checks each id in ascending order and throws on the
 * first one absent; only when all are found does the private constructor store them. Every field
 * is final and assigned a non-null view, so nothing needs a null check after binding succeeds.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout allReference;

  @NonNull
  public final ImageView allTriango;

  /**
   * This is the appcompat SwitchCompat, so a platform Switch declared under the same id would fail
   * the cast in bind.
   */
  @NonNull
  public final SwitchCompat allbtn;

  @NonNull
  public final TextView allown;

  @NonNull
  public final TextView alltxt;

  @NonNull
  public final LinearLayout allwload;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RelativeLayout itemReference;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final TextView itemTxt;

  @NonNull
  public final LinearLayout linLayout;

  @NonNull
  public final ImageView load;

  @NonNull
  public final RelativeLayout paRfrence;

  @NonNull
  public final TextView paRoad;

  @NonNull
  public final TextView refName;

  @NonNull
  public final TextView roadType;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtLast;

  /**
   * The parameters follow the lookup order in bind. Since many share the TextView type, swapping
   * two arguments would still compile but would silently assign the wrong views to fields.
   */
  private SettingsScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout allReference, @NonNull ImageView allTriango,
      @NonNull SwitchCompat allbtn, @NonNull TextView allown, @NonNull TextView alltxt,
      @NonNull LinearLayout allwload, @NonNull ImageView img,
      @NonNull RelativeLayout itemReference, @NonNull TextView itemText, @NonNull TextView itemTxt,
      @NonNull LinearLayout linLayout, @NonNull ImageView load,
      @NonNull RelativeLayout paRfrence, @NonNull TextView paRoad, @NonNull TextView refName,
      @NonNull TextView roadType, @NonNull TextView statusText, @NonNull Toolbar toolbar,
      @NonNull TextView txtLast) {
    this.rootView = rootView;
    this.allReference = allReference;
    this.allTriango = allTriango;
    this.allbtn = allbtn;
    this.allown = allown;
    this.alltxt = alltxt;
    this.allwload = allwload;
    this.img = img;
    this.itemReference = itemReference;
    this.itemText = itemText;
    this.itemTxt = itemTxt;
    this.linLayout = linLayout;
    this.load = load;
    this.paRfrence = paRfrence;
    this.paRoad = paRoad;
    this.refName = refName;
    this.roadType = roadType;
    this.statusText = statusText;
    this.toolbar = toolbar;
    this.txtLast = txtLast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsScreenBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check skips the constructor and leaves id naming the view that was not
    // found. For example, if everything through linLayout is present but load is missing, the
    // exception names load's resource.
    missingId: {
      id = 2131362344;
      RelativeLayout allReference = ViewBindings.findChildViewById(rootView, id);
      if (allReference == null) {
        break missingId;
      }

      id = 2131362345;
      ImageView allTriango = ViewBindings.findChildViewById(rootView, id);
      if (allTriango == null) {
        break missingId;
      }

      id = 2131362346;
      // The generic lookup casts to SwitchCompat at this assignment, so a different view class
      // with this id throws ClassCastException instead of breaking out of the block.
      SwitchCompat allbtn = ViewBindings.findChildViewById(rootView, id);
      if (allbtn == null) {
        break missingId;
      }

      id = 2131362347;
      TextView allown = ViewBindings.findChildViewById(rootView, id);
      if (allown == null) {
        break missingId;
      }

      id = 2131362502;
      TextView alltxt = ViewBindings.findChildViewById(rootView, id);
      if (alltxt == null) {
        break missingId;
      }

      id = 2131362573;
      LinearLayout allwload = ViewBindings.findChildViewById(rootView, id);
      if (allwload == null) {
        break missingId;
      }

      id = 2131363074;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = 2131363075;
      RelativeLayout itemReference = ViewBindings.findChildViewById(rootView, id);
      if (itemReference == null) {
        break missingId;
      }

      id = 2131363076;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = 2131363499;
      TextView itemTxt = ViewBindings.findChildViewById(rootView, id);
      if (itemTxt == null) {
        break missingId;
      }

      id = 2131363602;
      LinearLayout linLayout = ViewBindings.findChildViewById(rootView, id);
      if (linLayout == null) {
        break missingId;
      }

      id = 2131363794;
      ImageView load = ViewBindings.findChildViewById(rootView, id);
      if (load == null) {
        break missingId;
      }

      id = 2131363795;
      RelativeLayout paRfrence = ViewBindings.findChildViewById(rootView, id);
      if (paRfrence == null) {
        break missingId;
      }

      id = 2131363796;
      TextView paRoad = ViewBindings.findChildViewById(rootView, id);
      if (paRoad == null) {
        break missingId;
      }

      id = 2131364037;
      TextView refName = ViewBindings.findChildViewById(rootView, id);
      if (refName == null) {
        break missingId;
      }

      id = 2131364242;
      TextView roadType = ViewBindings.findChildViewById(rootView, id);
      if (roadType == null) {
        break missingId;
      }

      id = 2131364623;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131364778;
      // This uses the same numeric id as the toolbar lookups in other bindings. Each lookup
      // searches only under the root passed in, so sharing an id across layouts does not collide.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364984;
      TextView txtLast = ViewBindings.findChildViewById(rootView, id);
      if (txtLast == null) {
        break missingId;
      }

      return new SettingsScreenBinding((ConstraintLayout) rootView, allReference, allTriango,
          allbtn, allown, alltxt, allwload, img, itemReference, itemText, itemTxt, linLayout, load,
          paRfrence, paRoad, refName, roadType, statusText, toolbar, txtLast);
    }
    // This line is evaluated only on the failure path. getResourceName produces the full resource
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SettingsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached so bind receives the layout's own root. The parent still
    // supplies layout parameters.
    View root = inflater.inflate(2131558876, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so a missing view throws with the root already
    // added to the parent.
    return bind(root);
  }
}
