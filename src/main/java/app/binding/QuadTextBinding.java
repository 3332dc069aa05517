/*
 * Binds a LinearLayout root to four CustomFontTextView children named by position. bind looks up
 * each by id in order, and only when all four exist does it cast the root and build the instance.
 * The first missing one stops the lookups and is reported by resource name in a
 * NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class QuadTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView firstLabel;

  @NonNull
  public final CustomFontTextView secondLabel;

  @NonNull
  public final CustomFontTextView thirdLabel;

  @NonNull
  public final CustomFontTextView fourthLabel;

  /**
   * Reachable only from bind, so all four labels arrive already checked for null.
   */
  private QuadTextBinding(@NonNull LinearLayout rootView, @NonNull CustomFontTextView firstLabel,
      @NonNull CustomFontTextView secondLabel, @NonNull CustomFontTextView thirdLabel,
      @NonNull CustomFontTextView fourthLabel) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * findChildViewById returns null both when the id is absent and when rootView is not a
   * ViewGroup. A bare View root therefore fails at the first lookup, with the firstLabel id in the
   * message.
   */
  @NonNull
  public static QuadTextBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = 2131362543;
      CustomFontTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131362856;
      CustomFontTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = 2131363433;
      CustomFontTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = 2131364898;
      CustomFontTextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all lookups, so a wrong root type is reported as
      // ClassCastException, not as a missing view.
      return new QuadTextBinding((LinearLayout) rootView, firstLabel, secondLabel, thirdLabel,
          fourthLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
