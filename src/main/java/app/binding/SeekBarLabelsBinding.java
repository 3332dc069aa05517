/*
 * Binds a ConstraintLayout-rooted layout that holds six text labels and one IndicatorSeekBar, so
 * callers can read and update them through fields. bind checks the seven children in order and
 * builds the binding only when all are present. Otherwise it throws with the first missing id's
 * name.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.warkiz.widget.IndicatorSeekBar;

public final class SeekBarLabelsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView labelA;

  @NonNull
  public final TextView labelB;

  @NonNull
  public final TextView labelC;

  @NonNull
  public final TextView labelD;

  /**
   * Found the same way as the labels but typed as IndicatorSeekBar. If the view at that id is
   * another class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final IndicatorSeekBar seekBar;

  @NonNull
  public final TextView labelE;

  @NonNull
  public final TextView labelF;

  private SeekBarLabelsBinding(@NonNull ConstraintLayout root, @NonNull TextView labelA,
      @NonNull TextView labelB, @NonNull TextView labelC, @NonNull TextView labelD,
      @NonNull IndicatorSeekBar seekBar, @NonNull TextView labelE, @NonNull TextView labelF) {
    this.root = root;
    this.labelA = labelA;
    this.labelB = labelB;
    this.labelC = labelC;
    this.labelD = labelD;
    this.seekBar = seekBar;
    this.labelE = labelE;
    this.labelF = labelF;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SeekBarLabelsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required child that is missing.
    int id;
    missingId: {
      id = 2131362214;
      TextView labelA = ViewBindings.findChildViewById(rootView, id);
      if (labelA == null) {
        break missingId;
      }

      id = 2131363200;
      TextView labelB = ViewBindings.findChildViewById(rootView, id);
      if (labelB == null) {
        break missingId;
      }

      id = 2131363203;
      TextView labelC = ViewBindings.findChildViewById(rootView, id);
      if (labelC == null) {
        break missingId;
      }

      id = 2131363773;
      TextView labelD = ViewBindings.findChildViewById(rootView, id);
      if (labelD == null) {
        break missingId;
      }

      id = 2131364051;
      IndicatorSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = 2131364408;
      TextView labelE = ViewBindings.findChildViewById(rootView, id);
      if (labelE == null) {
        break missingId;
      }

      // Unlike the six checks before it, this id comes from the R.id.title constant rather than a
      // literal value, but it is looked up and reported the same way.
      id = R.id.title;
      TextView labelF = ViewBindings.findChildViewById(rootView, id);
      if (labelF == null) {
        break missingId;
      }

      // Reaching this line means all seven children were non-null. The root cast requires a
      // ConstraintLayout.
      return new SeekBarLabelsBinding((ConstraintLayout) rootView, labelA, labelB, labelC, labelD,
          seekBar, labelE, labelF);
    }
    // Example: with every view present except labelD, the fourth check breaks out, id keeps that
    // fourth value, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
