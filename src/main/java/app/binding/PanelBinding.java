/*
 * Binds a LinearLayout panel made of a title, two text views, left and right RelativeLayout
 * panels, a value text and two plain views. bind looks up the eight children in a fixed order and
 * throws naming the first one missing. It builds the instance only when every lookup returns a
 * view. Nothing here sets text or layout, so callers fill the fields after bind returns.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class PanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView titleText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final RelativeLayout leftPanel;

  @NonNull
  public final CustomFontTextView valueText;

  /**
   * Typed as a plain View, so any view class under that id satisfies the lookup.
   */
  @NonNull
  public final View topRule;

  @NonNull
  public final View bottomRule;

  @NonNull
  public final RelativeLayout rightPanel;

  /**
   * titleText and valueText are CustomFontTextView, and firstText and secondText are TextView.
   * Swapping two arguments of the same type, such as the two TextViews or the two RelativeLayouts,
   * would still compile, so the order must match the field list.
   */
  private PanelBinding(@NonNull LinearLayout rootView, @NonNull CustomFontTextView titleText,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull RelativeLayout leftPanel,
      @NonNull CustomFontTextView valueText, @NonNull View topRule, @NonNull View bottomRule,
      @NonNull RelativeLayout rightPanel) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.firstText = firstText;
    this.secondText = secondText;
    this.leftPanel = leftPanel;
    this.valueText = valueText;
    this.topRule = topRule;
    this.bottomRule = bottomRule;
    this.rightPanel = rightPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required child view that is missing.
    int id;
    // If the left panel and both plain views are missing, id holds the left panel's id when the
    // block breaks, so the message names only that view.
    missingId: {
      id = 2131363494;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363654;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131363655;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131363656;
      RelativeLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = 2131363657;
      CustomFontTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131363658;
      View topRule = ViewBindings.findChildViewById(rootView, id);
      if (topRule == null) {
        break missingId;
      }

      id = 2131363659;
      View bottomRule = ViewBindings.findChildViewById(rootView, id);
      if (bottomRule == null) {
        break missingId;
      }

      id = 2131363660;
      RelativeLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new PanelBinding((LinearLayout) rootView, titleText, firstText, secondText, leftPanel,
          valueText, topRule, bottomRule, rightPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
