/*
 * Holds typed references to the eighteen required children of a ConstraintLayout-rooted view, so
 * callers use fields instead of repeated lookups. Unlike the other bindings in this package, it
 * offers no inflate: the caller must inflate the layout and pass the root to bind. bind fetches
 * each child by id, stops at the first one absent and throws with its resource name. Otherwise the
 * private constructor stores every view, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class ConstraintImageGridBinding implements ViewBinding {
  /**
   * The root passed to bind. No public field refers to it, since every child here is found by
   * lookup rather than taken from the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgSupport;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivCall1;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView origin;

  @NonNull
  public final ImageView originLayer1;

  @NonNull
  public final ImageView originLayer2;

  @NonNull
  public final CustomFontTextView txtCarrierCount;

  @NonNull
  public final ConstraintLayout coordinator;

  @NonNull
  public final ConstraintLayout gpsLocationView;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ImageView transparenttophorizontal;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerView2;

  /**
   * Typed as plain View, so the lookup accepts a view of any class under this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final CustomFontTextView txtColor;

  @NonNull
  public final ConstraintLayout txtToolbar;

  /**
   * Private, so the only way to get an instance is bind, after every argument has passed its null
   * check.
   */
  private ConstraintImageGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgSupport, @NonNull ImageView ivCall, @NonNull ImageView ivCall1,
      @NonNull ImageView ivChat, @NonNull ImageView origin, @NonNull ImageView originLayer1,
      @NonNull ImageView originLayer2, @NonNull CustomFontTextView txtCarrierCount,
      @NonNull ConstraintLayout coordinator, @NonNull ConstraintLayout gpsLocationView,
      @NonNull ConstraintLayout infoLayout, @NonNull ImageView transparenttophorizontal,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2,
      @NonNull View divider, @NonNull RecyclerView contentList,
      @NonNull CustomFontTextView txtColor, @NonNull ConstraintLayout txtToolbar) {
    this.rootView = rootView;
    this.imgSupport = imgSupport;
    this.ivCall = ivCall;
    this.ivCall1 = ivCall1;
    this.ivChat = ivChat;
    this.origin = origin;
    this.originLayer1 = originLayer1;
    this.originLayer2 = originLayer2;
    this.txtCarrierCount = txtCarrierCount;
    this.coordinator = coordinator;
    this.gpsLocationView = gpsLocationView;
    this.infoLayout = infoLayout;
    this.transparenttophorizontal = transparenttophorizontal;
    this.recyclerView = recyclerView;
    this.recyclerView2 = recyclerView2;
    this.divider = divider;
    this.contentList = contentList;
    this.txtColor = txtColor;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Needs a root that is a ConstraintLayout. The cast in the return throws ClassCastException
   * otherwise, but only after all eighteen lookups pass, so a missing child is reported ahead of a
   * wrong root type.
   */
  @NonNull
  public static ConstraintImageGridBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // Lookups run in the order written, so when several children are absent, the message names the
    // first one in this order.
    missingId: {
      id = 2131361964;
      ImageView imgSupport = ViewBindings.findChildViewById(rootView, id);
      if (imgSupport == null) {
        break missingId;
      }

      id = 2131361965;
      ImageView ivCall = ViewBindings.findChildViewById(rootView, id);
      if (ivCall == null) {
        break missingId;
      }

      id = 2131362005;
      ImageView ivCall1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCall1 == null) {
        break missingId;
      }

      id = 2131362247;
      ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = 2131362248;
      ImageView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = 2131362249;
      ImageView originLayer1 = ViewBindings.findChildViewById(rootView, id);
      if (originLayer1 == null) {
        break missingId;
      }

      id = 2131362251;
      ImageView originLayer2 = ViewBindings.findChildViewById(rootView, id);
      if (originLayer2 == null) {
        break missingId;
      }

      id = 2131362276;
      CustomFontTextView txtCarrierCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCarrierCount == null) {
        break missingId;
      }

      id = 2131362358;
      ConstraintLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = 2131362359;
      ConstraintLayout gpsLocationView = ViewBindings.findChildViewById(rootView, id);
      if (gpsLocationView == null) {
        break missingId;
      }

      id = 2131362364;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131362428;
      ImageView transparenttophorizontal = ViewBindings.findChildViewById(rootView, id);
      if (transparenttophorizontal == null) {
        break missingId;
      }

      id = 2131362429;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362488;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      // This id is read as a plain View here but as a LinearLayout in the list-toolbar binding.
      // Each binding fixes the class it expects for the layout it wraps.
      id = 2131362573;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131363421;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = 2131364418;
      CustomFontTextView txtColor = ViewBindings.findChildViewById(rootView, id);
      if (txtColor == null) {
        break missingId;
      }

      // This id is read as a ConstraintLayout here, but as a Toolbar or a LinearLayout by other
      // bindings in this package. A mismatch with the actual view class throws ClassCastException
      // at this assignment.
      id = 2131364778;
      ConstraintLayout txtToolbar = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbar == null) {
        break missingId;
      }

      // Reached only when all eighteen children were found, so none of the fields passed here is
      // null.
      return new ConstraintImageGridBinding((ConstraintLayout) rootView, imgSupport, ivCall,
          ivCall1, ivChat, origin, originLayer1, originLayer2, txtCarrierCount, coordinator,
          gpsLocationView, infoLayout, transparenttophorizontal, recyclerView, recyclerView2,
          divider, contentList, txtColor, txtToolbar);
    }
    // Reached only through a break, with id holding the first missing child. getResourceName
    // throws Resources.NotFoundException itself if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
