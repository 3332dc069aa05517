/*
 * Binds a layout with a LinearLayout root that holds a Toolbar, a LocationInputView and a nested
 * header row. inflate builds the tree from a layout resource, optionally adds it to parent, and
 * calls bind. bind finds eleven required children by id and wraps one of them with
 * HeaderRowBinding2.bind. It throws a NullPointerException naming the first id it cannot find.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.tools.view.LocationInputView;

public final class LocationToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout container;

  /**
   * A nested binding returned by HeaderRowBinding2.bind, not the header view itself.
   */
  @NonNull
  public final HeaderRowBinding2 headerBinding;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final LocationInputView locationInput;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView infoText;

  /**
   * The androidx Toolbar; the view under its id must be that class or a subclass, otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView statusText;

  private LocationToolbarBinding(@NonNull LinearLayout root, @NonNull TextView titleText,
      @NonNull LinearLayout container, @NonNull HeaderRowBinding2 headerBinding,
      @NonNull TextView labelText, @NonNull ConstraintLayout panel,
      @NonNull LocationInputView locationInput, @NonNull ImageView iconImage,
      @NonNull TextView infoText, @NonNull Toolbar toolbar, @NonNull TextView hintText,
      @NonNull TextView statusText) {
    this.root = root;
    this.titleText = titleText;
    this.container = container;
    this.headerBinding = headerBinding;
    this.labelText = labelText;
    this.panel = panel;
    this.locationInput = locationInput;
    this.iconImage = iconImage;
    this.infoText = infoText;
    this.toolbar = toolbar;
    this.hintText = hintText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LocationToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attachToParent to false makes the inflater return the new layout root instead of
    // parent, while a non-null parent still supplies its layout params.
    View root = inflater.inflate(2131558727, parent, false);
    // Attached by hand afterwards, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationToolbarBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = 2131362816;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362847;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131363189;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The header view is null-checked before the nested bind, and an exception from that bind
      // propagates unchanged. Because it runs before the remaining lookups, such a failure hides
      // any later missing id.
      HeaderRowBinding2 binding_headerBinding = HeaderRowBinding2.bind(headerBinding);

      id = 2131363191;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131363394;
      ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = 2131363479;
      LocationInputView locationInput = ViewBindings.findChildViewById(rootView, id);
      if (locationInput == null) {
        break missingId;
      }

      id = 2131364217;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131364252;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = 2131364778;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364950;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131364951;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup succeeds, so a wrong root class
      // surfaces as ClassCastException here rather than as a missing view.
      return new LocationToolbarBinding((LinearLayout) rootView, titleText, container,
          binding_headerBinding, labelText, panel, locationInput, iconImage, infoText, toolbar,
          hintText, statusText);
    }
    // Reached only through a break, so id is the lookup that failed and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
