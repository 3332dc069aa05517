/*
 * Binds six children of a LinearLayout, five CustomFontTextViews and one ImageView, to final
 * fields. Only bind creates it, from a view that was inflated elsewhere. bind looks the children
 * up in a fixed order and throws at the first one that is missing, naming its id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class StatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView textFirst;

  @NonNull
  public final CustomFontTextView desctiption;

  /**
   * This is the only ImageView child. If a view of another class carries this id, the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView loadRateMore;

  @NonNull
  public final CustomFontTextView textThird;

  @NonNull
  public final CustomFontTextView showMore;

  @NonNull
  public final CustomFontTextView textFifth;

  /**
   * The constructor is private. bind is its only caller and passes views that it has already
   * checked are non-null.
   */
  private StatsBinding(@NonNull LinearLayout rootView, @NonNull CustomFontTextView textFirst,
      @NonNull CustomFontTextView desctiption, @NonNull ImageView loadRateMore,
      @NonNull CustomFontTextView textThird, @NonNull CustomFontTextView showMore,
      @NonNull CustomFontTextView textFifth) {
    this.rootView = rootView;
    this.textFirst = textFirst;
    this.desctiption = desctiption;
    this.loadRateMore = loadRateMore;
    this.textThird = textThird;
    this.showMore = showMore;
    this.textFifth = textFifth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsBinding bind(@NonNull View rootView) {
    // Looks up each required direct child; throws naming the first one that is missing.
    int id;
    // When a lookup fails, control leaves this block with id set to the value just searched, and
    // the constructor is skipped.
    missingId: {
      id = 2131361926;
      CustomFontTextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131362516;
      CustomFontTextView desctiption = ViewBindings.findChildViewById(rootView, id);
      if (desctiption == null) {
        break missingId;
      }

      id = 2131363437;
      ImageView loadRateMore = ViewBindings.findChildViewById(rootView, id);
      if (loadRateMore == null) {
        break missingId;
      }

      id = 2131363894;
      CustomFontTextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = 2131364416;
      CustomFontTextView showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      // This is the last child lookup. Once it passes, the root is cast to LinearLayout.
      id = 2131364484;
      CustomFontTextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      return new StatsBinding((LinearLayout) rootView, textFirst, desctiption, loadRateMore, textThird,
          showMore, textFifth);
    }
    // The message names the resource of the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
