/*
 * Binds a FrameLayout root with three required children: a CustomFontTextView, an error TextView
 * and a LinearLayout. bind is the only factory, so the layout must be inflated elsewhere. It
 * searches for the children in order and either returns a binding holding all three or throws with
 * the name of the first id it does not find.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class CustomTextLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomFontTextView customTextView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout lnlTitleTaxNumber;

  private CustomTextLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CustomFontTextView customTextView, @NonNull TextView errorText,
      @NonNull LinearLayout lnlTitleTaxNumber) {
    this.rootView = rootView;
    this.customTextView = customTextView;
    this.errorText = errorText;
    this.lnlTitleTaxNumber = lnlTitleTaxNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTextLayoutBinding bind(@NonNull View rootView) {
    // A missing child view ends the lookup and reports its resource name.
    int id;
    // Each assignment to id comes right before its lookup, so on a break the message names exactly
    // the view that was missing; for example, a layout lacking only errorText reports the second
    // id.
    missingId: {
      id = 2131363258;
      CustomFontTextView customTextView = ViewBindings.findChildViewById(rootView, id);
      if (customTextView == null) {
        break missingId;
      }

      id = 2131363259;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = 2131363261;
      LinearLayout lnlTitleTaxNumber = ViewBindings.findChildViewById(rootView, id);
      if (lnlTitleTaxNumber == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other class fails this cast with ClassCastException
      // after all three children were found.
      return new CustomTextLayoutBinding((FrameLayout) rootView, customTextView, errorText,
          lnlTitleTaxNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
