/*
 * Binds a ConstraintLayout item with two TextViews, an ImageView and two LinearLayouts. bind
 * resolves the five children by id in field order and throws naming the first missing one; four of
 * the ids are integer literals and only the image uses an R constant.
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

public final class TwoLineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ImageView menuThumbnail;

  @NonNull
  public final LinearLayout topLeftSpacer;

  @NonNull
  public final LinearLayout timeLineTop;

  private TwoLineItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull ImageView menuThumbnail,
      @NonNull LinearLayout topLeftSpacer, @NonNull LinearLayout timeLineTop) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.menuThumbnail = menuThumbnail;
    this.topLeftSpacer = topLeftSpacer;
    this.timeLineTop = timeLineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLineItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      // The literal is matched as-is against view ids; the error path below must also be able to
      // resolve it, or getResourceName itself throws Resources.NotFoundException.
      id = 2131361898;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = 2131362464;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // Same R.id.icon that IconTitleBinding3 binds, held here under the name menuThumbnail.
      id = R.id.icon;
      ImageView menuThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (menuThumbnail == null) {
        break missingId;
      }

      id = 2131364714;
      LinearLayout topLeftSpacer = ViewBindings.findChildViewById(rootView, id);
      if (topLeftSpacer == null) {
        break missingId;
      }

      id = 2131364715;
      LinearLayout timeLineTop = ViewBindings.findChildViewById(rootView, id);
      if (timeLineTop == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the ConstraintLayout cast of the root comes
      // last.
      return new TwoLineItemBinding((ConstraintLayout) rootView, primaryText, secondaryText,
          menuThumbnail, topLeftSpacer, timeLineTop);
    }
    // Example: if the first view is missing, id still holds 2131361898 and that id's resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
