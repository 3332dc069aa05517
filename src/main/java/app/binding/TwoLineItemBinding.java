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

/**
 * Holds a two line list item; several ids below are plain numbers rather than named resources.
 */
public final class TwoLineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView insideText;

  @NonNull
  public final TextView manualText;

  @NonNull
  public final ImageView menuThumbnail;

  @NonNull
  public final LinearLayout topLeftSpacer;

  @NonNull
  public final LinearLayout topRightSpacer;

  private TwoLineItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView insideText,
      @NonNull TextView manualText, @NonNull ImageView menuThumbnail,
      @NonNull LinearLayout topLeftSpacer, @NonNull LinearLayout topRightSpacer) {
    this.rootView = rootView;
    this.insideText = insideText;
    this.manualText = manualText;
    this.menuThumbnail = menuThumbnail;
    this.topLeftSpacer = topLeftSpacer;
    this.topRightSpacer = topRightSpacer;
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
      id = 2131361898;
      TextView insideText = ViewBindings.findChildViewById(rootView, id);
      if (insideText == null) {
        break missingId;
      }

      id = 2131362464;
      TextView manualText = ViewBindings.findChildViewById(rootView, id);
      if (manualText == null) {
        break missingId;
      }

      // The menuThumbnail field is looked up under the id icon; the field and id names differ.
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
      LinearLayout topRightSpacer = ViewBindings.findChildViewById(rootView, id);
      if (topRightSpacer == null) {
        break missingId;
      }

      return new TwoLineItemBinding((ConstraintLayout) rootView, insideText, manualText,
          menuThumbnail, topLeftSpacer, topRightSpacer);
    }
    // With numeric ids the message still shows the resource name, since getResourceName resolves
    // the number at run time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
