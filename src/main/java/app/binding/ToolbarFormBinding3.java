/*
 * Binds a LinearLayout form screen with a Toolbar, three TLEditText fields, several text labels
 * and nested LinearLayout and RelativeLayout containers. inflate creates the tree unattached,
 * attaches it on request and passes it to bind. bind resolves the ten children in a fixed order
 * and returns a binding that holds every one of them. The first id that finds no view ends the
 * search, and its resource name goes into the thrown NullPointerException. All fields are final
 * and set once by the private constructor, so the view references never change after bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.TLEditText;

public final class ToolbarFormBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TLEditText firstEdit;

  @NonNull
  public final TLEditText secondEdit;

  @NonNull
  public final TLEditText thirdEdit;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView subtitleLabel;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView startLabel;

  @NonNull
  public final TextView endLabel;

  @NonNull
  public final RelativeLayout contentLayout;

  private ToolbarFormBinding3(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull TLEditText firstEdit, @NonNull TLEditText secondEdit,
      @NonNull TLEditText thirdEdit, @NonNull TextView titleLabel,
      @NonNull TextView subtitleLabel, @NonNull Toolbar toolbar,
      @NonNull TextView startLabel, @NonNull TextView endLabel,
      @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.layout = layout;
    this.firstEdit = firstEdit;
    this.secondEdit = secondEdit;
    this.thirdEdit = thirdEdit;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.toolbar = toolbar;
    this.startLabel = startLabel;
    this.endLabel = endLabel;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarFormBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the inflated root, so bind receives the view
    // whose children it searches.
    View root = inflater.inflate(2131558795, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarFormBinding3 bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Two ids come from R constants and eight from literals. All of them feed the same lookup,
      // so a missing view is handled the same way in either case.
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131363542;
      TLEditText firstEdit = ViewBindings.findChildViewById(rootView, id);
      if (firstEdit == null) {
        break missingId;
      }

      id = 2131363543;
      TLEditText secondEdit = ViewBindings.findChildViewById(rootView, id);
      if (secondEdit == null) {
        break missingId;
      }

      id = 2131363544;
      TLEditText thirdEdit = ViewBindings.findChildViewById(rootView, id);
      if (thirdEdit == null) {
        break missingId;
      }

      id = 2131364299;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // subtitleLabel is looked up only after titleLabel succeeds, so if both are absent the error
      // names the earlier id, 2131364299.
      id = com.dralerex.truckloads.R.id.title;
      TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = 2131364778;
      // The view under this id must be an AndroidX Toolbar, or the implicit generic cast throws
      // ClassCastException and not the missing-view error.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364824;
      TextView startLabel = ViewBindings.findChildViewById(rootView, id);
      if (startLabel == null) {
        break missingId;
      }

      id = 2131364825;
      TextView endLabel = ViewBindings.findChildViewById(rootView, id);
      if (endLabel == null) {
        break missingId;
      }

      id = 2131364826;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout. This check comes only after all ten children have been
      // found, so a wrong root type throws ClassCastException here and not a missing-view error.
      return new ToolbarFormBinding3((LinearLayout) rootView, layout, firstEdit, secondEdit,
          thirdEdit, titleLabel, subtitleLabel, toolbar, startLabel, endLabel, contentLayout);
    }
    // getResourceName throws Resources.NotFoundException if id has no resource entry, and that
    // exception then replaces the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
