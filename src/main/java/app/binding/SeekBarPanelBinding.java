/*
 * Binds a LinearLayout panel holding two IndicatorSeekBar widgets from the com.warkiz library and
 * ten TextViews. bind looks up twelve children by id in field order and throws naming the first
 * missing id. sliderRight is never looked up: it is the root itself, passed both as the root and
 * as the sliderRight field.
 */
package app.binding;

import com.dralerex.truckloads.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.warkiz.widget.IndicatorSeekBar;

public final class SeekBarPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstValue;

  @NonNull
  public final TextView labelNote;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final IndicatorSeekBar leftView;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final TextView sliderLeft;

  /**
   * Same object as getRoot(), so changes made through either reference affect one view.
   */
  @NonNull
  public final LinearLayout sliderRight;

  @NonNull
  public final TextView textLeft;

  @NonNull
  public final TextView textRight;

  @NonNull
  public final TextView ytl;

  /**
   * Second seek bar, found under the id view; it is a separate widget from leftView.
   */
  @NonNull
  public final IndicatorSeekBar view;

  @NonNull
  public final TextView ytm;

  @NonNull
  public final TextView ytr;

  private SeekBarPanelBinding(@NonNull LinearLayout rootView, @NonNull TextView firstValue,
      @NonNull TextView labelNote, @NonNull TextView labelTitle,
      @NonNull IndicatorSeekBar leftView, @NonNull TextView secondValue,
      @NonNull TextView sliderLeft, @NonNull LinearLayout sliderRight, @NonNull TextView textLeft,
      @NonNull TextView textRight, @NonNull TextView ytl, @NonNull IndicatorSeekBar view,
      @NonNull TextView ytm, @NonNull TextView ytr) {
    this.rootView = rootView;
    this.firstValue = firstValue;
    this.labelNote = labelNote;
    this.labelTitle = labelTitle;
    this.leftView = leftView;
    this.secondValue = secondValue;
    this.sliderLeft = sliderLeft;
    this.sliderRight = sliderRight;
    this.textLeft = textLeft;
    this.textRight = textRight;
    this.ytl = ytl;
    this.view = view;
    this.ytm = ytm;
    this.ytr = ytr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekBarPanelBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.firstValue;
      TextView firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = R.id.labelNote;
      TextView labelNote = ViewBindings.findChildViewById(rootView, id);
      if (labelNote == null) {
        break missingId;
      }

      id = R.id.labelTitle;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.leftView;
      // The view under this id must be an IndicatorSeekBar or a subclass, or the assignment throws
      // a ClassCastException.
      IndicatorSeekBar leftView = ViewBindings.findChildViewById(rootView, id);
      if (leftView == null) {
        break missingId;
      }

      id = R.id.secondValue;
      TextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = R.id.sliderLeft;
      TextView sliderLeft = ViewBindings.findChildViewById(rootView, id);
      if (sliderLeft == null) {
        break missingId;
      }

      // The root is cast at this point in the sequence, so a root that is not a LinearLayout
      // passes the first six lookups and then fails with a ClassCastException.
      LinearLayout sliderRight = (LinearLayout) rootView;

      id = R.id.textLeft;
      TextView textLeft = ViewBindings.findChildViewById(rootView, id);
      if (textLeft == null) {
        break missingId;
      }

      id = R.id.textRight;
      TextView textRight = ViewBindings.findChildViewById(rootView, id);
      if (textRight == null) {
        break missingId;
      }

      id = R.id.ytl;
      TextView ytl = ViewBindings.findChildViewById(rootView, id);
      if (ytl == null) {
        break missingId;
      }

      id = R.id.view;
      IndicatorSeekBar view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.ytm;
      TextView ytm = ViewBindings.findChildViewById(rootView, id);
      if (ytm == null) {
        break missingId;
      }

      id = R.id.ytr;
      TextView ytr = ViewBindings.findChildViewById(rootView, id);
      if (ytr == null) {
        break missingId;
      }

      // The already cast root is reused for the rootView parameter instead of casting again, so
      // both fields hold the same reference.
      return new SeekBarPanelBinding(sliderRight, firstValue, labelNote, labelTitle, leftView,
          secondValue, sliderLeft, sliderRight, textLeft, textRight, ytl, view, ytm, ytr);
    }
    // Example: if ytm is absent, id was last set to R.id.ytm, so the message names that resource
    // after ten successful lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
