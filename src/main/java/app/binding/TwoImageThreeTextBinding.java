/*
 * Binds a layout whose LinearLayout root holds two ImageViews and three CustomFontTextViews.
 * inflate loads the layout, attaches it to parent only on request, and calls bind. bind looks up
 * the five children in a fixed order, stops at the first one that is absent, and reports it by
 * resource name in a NullPointerException. On success every field is non-null and refers to a view
 * inside getRoot().
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class TwoImageThreeTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final CustomFontTextView firstText;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final CustomFontTextView secondText;

  @NonNull
  public final CustomFontTextView thirdText;

  private TwoImageThreeTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView firstImage,
      @NonNull CustomFontTextView firstText, @NonNull ImageView secondImage,
      @NonNull CustomFontTextView secondText, @NonNull CustomFontTextView thirdText) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.firstText = firstText;
    this.secondImage = secondImage;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoImageThreeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; a non-null parent only lends layout params.
    // addView below runs when attachToParent is true.
    View root = inflater.inflate(2131559173, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoImageThreeTextBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order. For example, if both images are found but the first
    // text is not, the block is left with id holding that text's id, and the other two texts are
    // never searched.
    missingId: {
      id = 2131361934;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131361935;
      CustomFontTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131361938;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131361939;
      CustomFontTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131361940;
      CustomFontTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root has another type.
      return new TwoImageThreeTextBinding((LinearLayout) rootView, firstImage, firstText,
          secondImage, secondText, thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
