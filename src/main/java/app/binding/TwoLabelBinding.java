/*
 * Binds a ConstraintLayout that contains two text views and exposes them as titleText and
 * subtitleText. bind finds both by id and returns the binding, or throws naming the first id it
 * could not find. The caller supplies an already inflated root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Private; bind is the only way to create an instance, so both text fields are always non-null
   * views.
   */
  private TwoLabelBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TwoLabelBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups share the single exit. If the first fails, the second is never tried and the
    // first id is reported.
    missingId: {
      id = 2131361885;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362425;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Casting the root here requires it to be a ConstraintLayout, otherwise ClassCastException
      // is thrown after both lookups succeed.
      return new TwoLabelBinding((ConstraintLayout) rootView, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
