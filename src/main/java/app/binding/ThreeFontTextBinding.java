/*
 * Wraps an already inflated view whose root is a LinearLayout and exposes three CustomFontTextView
 * children. Only bind is offered, so callers inflate the layout themselves and pass in its root.
 * bind looks the children up in order and throws, naming the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class ThreeFontTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView firstText;

  @NonNull
  public final CustomFontTextView secondText;

  @NonNull
  public final CustomFontTextView thirdText;

  private ThreeFontTextBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView firstText, @NonNull CustomFontTextView secondText,
      @NonNull CustomFontTextView thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeFontTextBinding bind(@NonNull View rootView) {
    int id;
    // On each failed lookup the block is left with id unchanged, and the code after the block
    // turns that id into its resource name for the message.
    missingId: {
      id = 2131362176;
      CustomFontTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131362529;
      CustomFontTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131362532;
      CustomFontTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new ThreeFontTextBinding((LinearLayout) rootView, firstText, secondText, thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
