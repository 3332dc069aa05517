/*
 * Binds a ConstraintLayout-rooted view to four required custom-font text views and exposes the
 * root again as container. bind checks the four IDs in order: three numeric IDs and one from the R
 * constant broker_unblock. It throws a NullPointerException naming the first ID whose view is
 * missing.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class ThreeLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView textOne;

  @NonNull
  public final CustomFontTextView textTwo;

  @NonNull
  public final CustomFontTextView textThree;

  /**
   * Same instance as rootView; it is taken from the root by a cast, not found by ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CustomFontTextView brokerUnblock;

  private ThreeLabelBinding(@NonNull ConstraintLayout rootView, @NonNull CustomFontTextView textOne,
      @NonNull CustomFontTextView textTwo, @NonNull CustomFontTextView textThree,
      @NonNull ConstraintLayout container, @NonNull CustomFontTextView brokerUnblock) {
    this.rootView = rootView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.container = container;
    this.brokerUnblock = brokerUnblock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362099;
      CustomFontTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131362106;
      CustomFontTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131362110;
      CustomFontTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // Required like the other three: if the view is missing, the code breaks out with id set to
      // this constant, and the message names it.
      id = R.id.broker_unblock;
      CustomFontTextView brokerUnblock = ViewBindings.findChildViewById(rootView, id);
      if (brokerUnblock == null) {
        break missingId;
      }

      // The cast happens after all four text lookups, so a wrong root type surfaces only once
      // every child has been found. The constructor call then casts the same object again.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ThreeLabelBinding((ConstraintLayout) rootView, textOne, textTwo, textThree,
          container, brokerUnblock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
