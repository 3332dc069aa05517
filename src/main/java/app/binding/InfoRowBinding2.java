/*
 * Binds an existing LinearLayout row holding three text views, an icon, a nested LinearLayout and
 * three custom-font labels, all of them required. The class only wraps a view tree the caller
 * already built. bind looks each child up in declaration order and builds the binding only when
 * all eight are found. The first missing one ends the search and produces a NullPointerException
 * naming its resource.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class InfoRowBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CustomFontTextView firstLabel;

  @NonNull
  public final CustomFontTextView secondLabel;

  @NonNull
  public final CustomFontTextView thirdLabel;

  private InfoRowBinding2(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView valueText, @NonNull ImageView infoIcon, @NonNull TextView captionText,
      @NonNull LinearLayout contentLayout, @NonNull CustomFontTextView firstLabel,
      @NonNull CustomFontTextView secondLabel, @NonNull CustomFontTextView thirdLabel) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.valueText = valueText;
    this.infoIcon = infoIcon;
    this.captionText = captionText;
    this.contentLayout = contentLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoRowBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Because lookups run in order, a layout missing several of these views always reports the
    // earliest one. For example, if both infoIcon and thirdLabel are absent, id is left at
    // R.id.info when the block breaks.
    missingId: {
      id = 2131362616;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362948;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.info;
      // findChildViewById is generic, so if the view under R.id.info is not an ImageView, the
      // assignment throws ClassCastException instead of taking the missing-view path.
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = 2131363901;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131364250;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131364865;
      CustomFontTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131364902;
      CustomFontTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = 2131364921;
      CustomFontTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens last, after every child lookup has succeeded. A root
      // of another type throws ClassCastException here.
      return new InfoRowBinding2((LinearLayout) rootView, titleText, valueText, infoIcon,
          captionText, contentLayout, firstLabel, secondLabel, thirdLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
