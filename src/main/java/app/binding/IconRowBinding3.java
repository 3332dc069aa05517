/*
 * Gives typed access to seven views under a ConstraintLayout root. bind looks for them in a fixed
 * order and stops at the first that is absent, throwing a NullPointerException with that id's
 * resource name. Only when all seven are found does it cast the root and pass everything to the
 * private constructor, which just stores the references.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class IconRowBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView status;

  @NonNull
  public final TextView statusValue;

  @NonNull
  public final LinearLayout timeLine;

  @NonNull
  public final LinearLayout timeLineTop;

  private IconRowBinding3(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull TextView date, @NonNull ImageView leftIcon, @NonNull ImageView status,
      @NonNull TextView statusValue, @NonNull LinearLayout timeLine,
      @NonNull LinearLayout timeLineTop) {
    this.rootView = rootView;
    this.address = address;
    this.date = date;
    this.leftIcon = leftIcon;
    this.status = status;
    this.statusValue = statusValue;
    this.timeLine = timeLine;
    this.timeLineTop = timeLineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconRowBinding3 bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    // Each null check breaks out with id left at the id it just tried; if address and date are
    // found but the R.id.icon lookup returns null, id equals R.id.icon when the message below is
    // built.
    missingId: {
      id = 2131361898;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = 2131362464;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = 2131364503;
      ImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = 2131364511;
      TextView statusValue = ViewBindings.findChildViewById(rootView, id);
      if (statusValue == null) {
        break missingId;
      }

      id = 2131364714;
      LinearLayout timeLine = ViewBindings.findChildViewById(rootView, id);
      if (timeLine == null) {
        break missingId;
      }

      id = 2131364715;
      LinearLayout timeLineTop = ViewBindings.findChildViewById(rootView, id);
      if (timeLineTop == null) {
        break missingId;
      }

      // The cast comes only after all seven lookups succeed, so a root of another type is reported
      // as a ClassCastException here, not as a missing view.
      return new IconRowBinding3((ConstraintLayout) rootView, address, date, leftIcon,
          status, statusValue, timeLine, timeLineTop);
    }
    // getResourceName maps the int id back to its package:type/entry name for the message, and
    // itself throws Resources.NotFoundException when the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
