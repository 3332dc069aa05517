/*
 * Binds a summary layout rooted in a ConstraintLayout into twelve typed view references. inflate
 * builds the view from the page_summary layout and then calls bind, which also accepts a view
 * inflated elsewhere. bind checks ids one at a time and keeps the root as both getRoot and
 * driverItemContainer. It throws NullPointerException naming the first missing id.
 */
package app.binding;

import com.dralerex.truckloads.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class PageSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final RelativeLayout badgeLayout;

  /**
   * Several fields bind to ids that differ from their names: captionText from summaryCaptionText,
   * labelText from summaryLabelText, subtitleText from summarySubtitleText, driverPop from
   * driverNote, driverMore from showMenu, driverPicText from footerText and driverPicImg from
   * footerImage. Search the layout by those ids, not by field name.
   */
  @NonNull
  public final CustomFontTextView captionText;

  /**
   * Same object as rootView; it is never looked up as a child.
   */
  @NonNull
  public final ConstraintLayout driverItemContainer;

  @NonNull
  public final ImageView driverMore;

  @NonNull
  public final ImageView driverPicImg;

  @NonNull
  public final CustomFontTextView driverPicText;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final ImageView driverPop;

  @NonNull
  public final CustomFontTextView labelText;

  @NonNull
  public final CustomFontTextView subtitleText;

  @NonNull
  public final TextView textView;

  private PageSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionImage,
      @NonNull RelativeLayout badgeLayout, @NonNull CustomFontTextView captionText,
      @NonNull ConstraintLayout driverItemContainer, @NonNull ImageView driverMore,
      @NonNull ImageView driverPicImg, @NonNull CustomFontTextView driverPicText,
      @NonNull ConstraintLayout innerLayout, @NonNull ImageView driverPop,
      @NonNull CustomFontTextView labelText, @NonNull CustomFontTextView subtitleText,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.badgeLayout = badgeLayout;
    this.captionText = captionText;
    this.driverItemContainer = driverItemContainer;
    this.driverMore = driverMore;
    this.driverPicImg = driverPicImg;
    this.driverPicText = driverPicText;
    this.innerLayout = innerLayout;
    this.driverPop = driverPop;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so parent only supplies layout params and
    // attachment is done by hand afterwards. Calling with attachToParent true and a null parent
    // fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.page_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a child is missing the exception is thrown with the
    // view already added to parent.
    return bind(root);
  }

  @NonNull
  public static PageSummaryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookup order decides which id is reported. If innerLayout and footerImage are both absent,
      // only innerLayout is named and the later ids are never checked.
      id = R.id.innerLayout;
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      // The root doubles as driverItemContainer. A root that is not a ConstraintLayout fails here with
      // ClassCastException, after the innerLayout check has passed.
      ConstraintLayout driverItemContainer = (ConstraintLayout) rootView;

      id = R.id.textView;
      // Each typed assignment casts the found view, so a view with this id but of another class
      // throws ClassCastException instead of reaching the missing-view path.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.summaryLabelText;
      CustomFontTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.driverNote;
      ImageView driverPop = ViewBindings.findChildViewById(rootView, id);
      if (driverPop == null) {
        break missingId;
      }

      id = R.id.summarySubtitleText;
      CustomFontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.actionImage;
      ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.badgeLayout;
      RelativeLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = R.id.summaryCaptionText;
      CustomFontTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.showMenu;
      ImageView driverMore = ViewBindings.findChildViewById(rootView, id);
      if (driverMore == null) {
        break missingId;
      }

      id = R.id.footerText;
      CustomFontTextView driverPicText = ViewBindings.findChildViewById(rootView, id);
      if (driverPicText == null) {
        break missingId;
      }

      id = R.id.footerImage;
      ImageView driverPicImg = ViewBindings.findChildViewById(rootView, id);
      if (driverPicImg == null) {
        break missingId;
      }

      // The cast root and driverItemContainer are passed as separate arguments but hold the same
      // view.
      return new PageSummaryBinding((ConstraintLayout) rootView, actionImage, badgeLayout,
          captionText, driverItemContainer, driverMore, driverPicImg, driverPicText, innerLayout, driverPop,
          labelText, subtitleText, textView);
    }
    // Reached only through break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
