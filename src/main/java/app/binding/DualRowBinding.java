/*
 * Binds a layout whose root is a LinearLayout to nine required children: two label-and-value rows
 * with their containers, and three plain views. bind looks up each ID in a fixed order, stops at
 * the first one not found and throws with its resource name. Otherwise it passes all nine to the
 * private constructor, which only stores them. Callers supply an already inflated view.
 */
package app.binding;

import com.dralerex.truckloads.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class DualRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomFontTextView firstLabel;

  @NonNull
  public final TextView firstValue;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final CustomFontTextView secondLabel;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final View helpfulCard;

  @NonNull
  public final View capsuleCard;

  @NonNull
  public final View statsView;

  private DualRowBinding(@NonNull LinearLayout root, @NonNull LinearLayout container,
      @NonNull CustomFontTextView firstLabel, @NonNull TextView firstValue,
      @NonNull LinearLayout secondContainer, @NonNull CustomFontTextView secondLabel,
      @NonNull TextView secondValue, @NonNull View helpfulCard, @NonNull View capsuleCard,
      @NonNull View statsView) {
    this.root = root;
    this.container = container;
    this.firstLabel = firstLabel;
    this.firstValue = firstValue;
    this.secondContainer = secondContainer;
    this.secondLabel = secondLabel;
    this.secondValue = secondValue;
    this.helpfulCard = helpfulCard;
    this.capsuleCard = capsuleCard;
    this.statsView = statsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DualRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before looking up, so the failure path below can report exactly which
      // child was absent.
      id = R.id.dualViewContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.topRowLabel;
      // The declared type comes from the local variable. If the view at R.id.topRowLabel is not a
      // CustomFontTextView, the assignment throws ClassCastException instead of breaking out.
      CustomFontTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.topRowValue;
      TextView firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = R.id.topRowViewCpbuttonContainer;
      LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.topRowViewCpbuttonLabel;
      CustomFontTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.topRowViewCpbuttonValue;
      TextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      // The two card views and the stats view are typed as plain View, so any widget class at
      // these IDs is accepted.
      id = R.id.helpful_card;
      View helpfulCard = ViewBindings.findChildViewById(rootView, id);
      if (helpfulCard == null) {
        break missingId;
      }

      id = R.id.capsule_card;
      View capsuleCard = ViewBindings.findChildViewById(rootView, id);
      if (capsuleCard == null) {
        break missingId;
      }

      id = R.id.stats_view;
      View statsView = ViewBindings.findChildViewById(rootView, id);
      if (statsView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. The nine children are passed in the order
      // the constructor declares them.
      return new DualRowBinding((LinearLayout) rootView, container, firstLabel, firstValue,
          secondContainer, secondLabel, secondValue, helpfulCard, capsuleCard, statsView);
    }
    // Reached only through a break, with id set to the failed lookup. For example, it is
    // R.id.capsule_card when the first seven views exist but that one does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
