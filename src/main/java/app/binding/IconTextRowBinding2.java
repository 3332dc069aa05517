/*
 * Binds a ConstraintLayout row of four images and two custom-font labels. bind looks up all six
 * children in a fixed order, throwing a NullPointerException with the resource name of the first
 * one missing, and builds the instance only when all six exist.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class IconTextRowBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imageStart;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final ImageView imageFourth;

  @NonNull
  public final CustomFontTextView labelFirst;

  @NonNull
  public final CustomFontTextView labelSecond;

  /**
   * Parameters follow bind's lookup order, alternating image and label types. Swapping two
   * ImageView arguments compiles but binds the wrong images.
   */
  private IconTextRowBinding2(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView imageStart, @NonNull CustomFontTextView labelFirst,
      @NonNull ImageView imageSecond, @NonNull ImageView imageThird,
      @NonNull CustomFontTextView labelSecond, @NonNull ImageView imageFourth) {
    this.rootLayout = rootLayout;
    this.imageStart = imageStart;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static IconTextRowBinding2 bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // Labeled block: a failed lookup breaks to the throw below with id still naming that view.
    missingId: {
      id = 2131362573;
      ImageView imageStart = ViewBindings.findChildViewById(rootView, id);
      if (imageStart == null) {
        break missingId;
      }

      id = 2131362940;
      // The lookup casts at this assignment, so a view of another class under this id throws
      // ClassCastException instead of the missing-view exception.
      CustomFontTextView labelFirst = ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = 2131362941;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = 2131362942;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = 2131362944;
      CustomFontTextView labelSecond = ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = 2131364340;
      ImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
      if (imageFourth == null) {
        break missingId;
      }

      // The cast needs the root view to be a ConstraintLayout.
      return new IconTextRowBinding2((ConstraintLayout) rootView, imageStart, labelFirst,
          imageSecond, imageThird, labelSecond, imageFourth);
    }
    // For example, if labelFirst and all earlier views exist but imageSecond is missing, the
    // message names imageSecond's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
