/*
 * Binds one card layout. inflate builds the view tree from a fixed layout resource, and bind
 * resolves each required child by id into final fields, throwing on the first one that is missing.
 * One child is an included row, and a StatusRowBinding is built from the view found for it, so
 * lnStatus exposes that row's own binding rather than a plain View. The root is stored twice: as
 * rootView for getRoot and as the public clotification field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailCardBinding5 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmRe;

  @NonNull
  public final TextView datetime;

  @NonNull
  public final ConstraintLayout clotification;

  @NonNull
  public final ConstraintLayout ladioLayout;

  @NonNull
  public final StatusRowBinding lnStatus;

  @NonNull
  public final TextView notification;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final View ootdiv;

  @NonNull
  public final TextView tvDistpoint2;

  @NonNull
  public final TextView tvLastSeen;

  @NonNull
  public final TextView tvTitle;

  private DetailCardBinding5(@NonNull ConstraintLayout rootView, @NonNull TextView confirmRe,
      @NonNull TextView datetime, @NonNull ConstraintLayout clotification,
      @NonNull ConstraintLayout ladioLayout, @NonNull StatusRowBinding lnStatus,
      @NonNull TextView notification, @NonNull ImageView preview, @NonNull View ootdiv,
      @NonNull TextView tvDistpoint2, @NonNull TextView tvLastSeen, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.confirmRe = confirmRe;
    this.datetime = datetime;
    this.clotification = clotification;
    this.ladioLayout = ladioLayout;
    this.lnStatus = lnStatus;
    this.notification = notification;
    this.preview = preview;
    this.ootdiv = ootdiv;
    this.tvDistpoint2 = tvDistpoint2;
    this.tvLastSeen = tvLastSeen;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailCardBinding5 bind(@NonNull View rootView) {
    int id;
    // As in the sibling bindings, each break leaves id at the lookup that failed, so the exception
    // message names that view.
    missingId: {
      id = 2131362511;
      TextView confirmRe = ViewBindings.findChildViewById(rootView, id);
      if (confirmRe == null) {
        break missingId;
      }

      id = 2131363038;
      TextView datetime = ViewBindings.findChildViewById(rootView, id);
      if (datetime == null) {
        break missingId;
      }

      // The root is cast rather than searched. The same object later fills both the rootView and
      // the clotification constructor arguments.
      ConstraintLayout clotification = (ConstraintLayout) rootView;

      id = 2131363311;
      ConstraintLayout ladioLayout = ViewBindings.findChildViewById(rootView, id);
      if (ladioLayout == null) {
        break missingId;
      }

      id = 2131363806;
      // This child is fetched as a plain View because only its nested binding is kept.
      // StatusRowBinding.bind runs right after the null check, so it never receives null, and
      // anything it throws propagates from this method before the later lookups run.
      View lnStatus = ViewBindings.findChildViewById(rootView, id);
      if (lnStatus == null) {
        break missingId;
      }
      StatusRowBinding binding_lnStatus = StatusRowBinding.bind(lnStatus);

      id = 2131363808;
      TextView notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = 2131364350;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = 2131364363;
      // ootdiv is kept as a generic View, so any view class carrying this id passes the cast.
      View ootdiv = ViewBindings.findChildViewById(rootView, id);
      if (ootdiv == null) {
        break missingId;
      }

      id = 2131364772;
      TextView tvDistpoint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDistpoint2 == null) {
        break missingId;
      }

      id = 2131365109;
      TextView tvLastSeen = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSeen == null) {
        break missingId;
      }

      id = 2131365111;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The first argument is the cast root, so getRoot and clotification return the same object.
      return new DetailCardBinding5(clotification, confirmRe, datetime, clotification,
          ladioLayout, binding_lnStatus, notification, preview, ootdiv, tvDistpoint2, tvLastSeen,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DetailCardBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned root is the layout's own top view. The
    // parent is still passed so that layout parameters generated from it apply.
    View root = inflater.inflate(2131558928, parent, false);
    // Attaching is done by hand after inflation, so passing true requires a non-null parent for
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws even though the root may already have
    // been added to the parent.
    return bind(root);
  }
}
