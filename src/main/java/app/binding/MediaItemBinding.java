/*
 * Binds an item layout with a ConstraintLayout root that holds two custom font text views, three
 * image views, a nested ConstraintLayout and two check boxes. bind, the only entry point, takes an
 * inflated root and stores it as both root and container. It then looks up eight children by id
 * and throws for the first one missing. The check boxes are required like the rest, so any layout
 * bound here must contain them or bind fails.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;
import android.widget.CheckBox;

public final class MediaItemBinding implements ViewBinding {
  @NonNull private final ConstraintLayout root;

  @NonNull public final ConstraintLayout container;

  @NonNull public final CustomFontTextView titleText;

  @NonNull public final ImageView iconLeft;

  @NonNull public final ImageView iconRight;

  @NonNull public final ImageView iconClose;

  @NonNull public final ConstraintLayout detailLayout;

  @NonNull public final CustomFontTextView subtitleText;

  // The customer type dialog also reads its two choices.
  @NonNull
  public final CheckBox checkBroker;

  @NonNull
  public final CheckBox checkShipper;

  private MediaItemBinding(
      @NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container,
      @NonNull CustomFontTextView titleText,
      @NonNull ImageView iconLeft,
      @NonNull ImageView iconRight,
      @NonNull ImageView iconClose,
      @NonNull ConstraintLayout detailLayout,
      @NonNull CustomFontTextView subtitleText, @NonNull CheckBox checkBroker, @NonNull CheckBox checkShipper) {
    this.root = root;
    this.container = container;
    this.titleText = titleText;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.iconClose = iconClose;
    this.detailLayout = detailLayout;
    this.subtitleText = subtitleText;
    this.checkBroker = checkBroker;
    this.checkShipper = checkShipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /** Binds constraint layout to {@link MediaItemBinding}. */
  @NonNull
  public static MediaItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException here; id is still unassigned, which compiles because every break
      // follows an assignment.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = 2131362098;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362246;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = 2131362254;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      // The literal id used here for iconClose is the same one ListContentBinding uses for
      // imageView; each binding resolves it only within its own root.
      id = 2131362283;
      ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = 2131363086;
      ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = 2131364406;
      CustomFontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // These two ids come from R class constants rather than literals and are looked up last, so
      // a missing check box is reported only when all six earlier views were found.
      id = com.dralerex.truckloads.R.id.check_broker;
      CheckBox checkBroker = ViewBindings.findChildViewById(rootView, id);
      if (checkBroker == null) {
        break missingId;
      }

      id = com.dralerex.truckloads.R.id.check_shipper;
      CheckBox checkShipper = ViewBindings.findChildViewById(rootView, id);
      if (checkShipper == null) {
        break missingId;
      }

      // All eight lookups succeeded; the constructor's last two parameters take the check boxes in
      // broker, then shipper order.
      return new MediaItemBinding(
          (ConstraintLayout) rootView,
          container,
          titleText,
          iconLeft,
          iconRight,
          iconClose,
          detailLayout,
          subtitleText, checkBroker, checkShipper);
    }
    // break leaves id at the failed lookup, whose resource name goes into the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
