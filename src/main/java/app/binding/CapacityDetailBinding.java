/*
 * Holds typed references to the views of one inflated layout whose root is a ConstraintLayout and
 * which has fifteen required children, among them two CapacityIndicatorView instances, a
 * RecyclerView and a CustomFontTextView. Callers either inflate the layout through one of the two
 * inflate overloads, which both end in bind, or pass an already inflated root straight to bind.
 * bind looks up each child by resource id in a fixed order and builds the binding only when every
 * lookup succeeds. Otherwise it throws with the name of the first id that was not found. All
 * fields are final, so a built binding keeps exactly the views it received, with the root
 * reachable through getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CapacityIndicatorView;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class CapacityDetailBinding implements ViewBinding {
  /**
   * Kept private so the root is reached only through getRoot, which returns it typed as
   * ConstraintLayout rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView cacsBackBtn;

  @NonNull
  public final CapacityIndicatorView ctjvCard;

  @NonNull
  public final TextView ctvAlias;

  @NonNull
  public final LinearLayout llDropCapacity;

  @NonNull
  public final LinearLayout llPickupCapacity;

  @NonNull
  public final ConstraintLayout llTrailerOne;

  @NonNull
  public final LinearLayout llTrailerTwo;

  @NonNull
  public final CapacityIndicatorView trailerJsTt1;

  @NonNull
  public final ImageView trailerTypeIcon;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final RecyclerView vAssetDetailSW;

  @NonNull
  public final LinearLayout vCapacityDetailAvl;

  @NonNull
  public final LinearLayout vCapacityDetailNights;

  @NonNull
  public final CustomFontTextView vCapacityDetailsAlias;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found in the layout; the parameter order must match the argument order of the constructor
   * call at the end of bind.
   */
  private CapacityDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull ImageView cacsBackBtn,
      @NonNull CapacityIndicatorView ctjvCard, @NonNull TextView ctvAlias,
      @NonNull LinearLayout llDropCapacity, @NonNull LinearLayout llPickupCapacity,
      @NonNull ConstraintLayout llTrailerOne, @NonNull LinearLayout llTrailerTwo,
      @NonNull CapacityIndicatorView trailerJsTt1, @NonNull ImageView trailerTypeIcon,
      @NonNull TextView tvSubtitle, @NonNull RecyclerView vAssetDetailSW,
      @NonNull LinearLayout vCapacityDetailAvl, @NonNull LinearLayout vCapacityDetailNights,
      @NonNull CustomFontTextView vCapacityDetailsAlias) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.cacsBackBtn = cacsBackBtn;
    this.ctjvCard = ctjvCard;
    this.ctvAlias = ctvAlias;
    this.llDropCapacity = llDropCapacity;
    this.llPickupCapacity = llPickupCapacity;
    this.llTrailerOne = llTrailerOne;
    this.llTrailerTwo = llTrailerTwo;
    this.trailerJsTt1 = trailerJsTt1;
    this.trailerTypeIcon = trailerTypeIcon;
    this.tvSubtitle = tvSubtitle;
    this.vAssetDetailSW = vAssetDetailSW;
    this.vCapacityDetailAvl = vCapacityDetailAvl;
    this.vCapacityDetailNights = vCapacityDetailNights;
    this.vCapacityDetailsAlias = vCapacityDetailsAlias;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static CapacityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CapacityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // stays false here and is done by hand below, because inflating with attach set to true
    // returns the parent instead of the layout's own root that bind needs.
    View root = inflater.inflate(2131558571, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CapacityDetailBinding bind(@NonNull View rootView) {
    // A missing child view ends the lookup and reports its resource name.
    int id;
    // The label lets each failed lookup jump past the constructor call to the throw below, and id
    // always holds the id of the most recent lookup. For example, if bottomDivider and cacsBackBtn
    // are found but ctjvCard is not, the block is left with id set to the third id, so that is the
    // name reported.
    missingId: {
      id = 2131362086;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when nothing matches; its result is cast to the declared local type, so a view of another
      // class under this id throws ClassCastException instead of taking the missing path.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = 2131362283;
      ImageView cacsBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (cacsBackBtn == null) {
        break missingId;
      }

      id = 2131362702;
      CapacityIndicatorView ctjvCard = ViewBindings.findChildViewById(rootView, id);
      if (ctjvCard == null) {
        break missingId;
      }

      id = 2131362834;
      TextView ctvAlias = ViewBindings.findChildViewById(rootView, id);
      if (ctvAlias == null) {
        break missingId;
      }

      id = 2131362847;
      LinearLayout llDropCapacity = ViewBindings.findChildViewById(rootView, id);
      if (llDropCapacity == null) {
        break missingId;
      }

      id = 2131362926;
      LinearLayout llPickupCapacity = ViewBindings.findChildViewById(rootView, id);
      if (llPickupCapacity == null) {
        break missingId;
      }

      id = 2131363194;
      ConstraintLayout llTrailerOne = ViewBindings.findChildViewById(rootView, id);
      if (llTrailerOne == null) {
        break missingId;
      }

      id = 2131363455;
      LinearLayout llTrailerTwo = ViewBindings.findChildViewById(rootView, id);
      if (llTrailerTwo == null) {
        break missingId;
      }

      id = 2131363919;
      CapacityIndicatorView trailerJsTt1 = ViewBindings.findChildViewById(rootView, id);
      if (trailerJsTt1 == null) {
        break missingId;
      }

      id = 2131364066;
      ImageView trailerTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailerTypeIcon == null) {
        break missingId;
      }

      id = 2131364251;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = 2131364711;
      RecyclerView vAssetDetailSW = ViewBindings.findChildViewById(rootView, id);
      if (vAssetDetailSW == null) {
        break missingId;
      }

      id = 2131364976;
      LinearLayout vCapacityDetailAvl = ViewBindings.findChildViewById(rootView, id);
      if (vCapacityDetailAvl == null) {
        break missingId;
      }

      id = 2131364977;
      LinearLayout vCapacityDetailNights = ViewBindings.findChildViewById(rootView, id);
      if (vCapacityDetailNights == null) {
        break missingId;
      }

      id = 2131365063;
      CustomFontTextView vCapacityDetailsAlias = ViewBindings.findChildViewById(rootView, id);
      if (vCapacityDetailsAlias == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout here, so a root of another class fails with
      // ClassCastException even after every child was found.
      return new CapacityDetailBinding((ConstraintLayout) rootView, bottomDivider, cacsBackBtn,
          ctjvCard, ctvAlias, llDropCapacity, llPickupCapacity, llTrailerOne, llTrailerTwo,
          trailerJsTt1, trailerTypeIcon, tvSubtitle, vAssetDetailSW, vCapacityDetailAvl,
          vCapacityDetailNights, vCapacityDetailsAlias);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, and
    // it throws Resources.NotFoundException if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
