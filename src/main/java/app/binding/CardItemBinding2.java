/*
 * Holds typed references to a card layout's root ConstraintLayout and six of its child views, so
 * callers can reach them without looking them up again. bind walks the children in a fixed order.
 * It returns a fully filled instance only when every view was found, and otherwise throws a
 * NullPointerException naming the first id that failed. getRoot hands back the same view that bind
 * was given.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class CardItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CustomFontTextView nameText;

  @NonNull
  public final CustomFontTextView valueText;

  @NonNull
  public final CustomFontTextView captionText;

  @NonNull
  public final CustomFontTextView infoText;

  /**
   * Private, so bind is the only way to build an instance, which keeps every field non-null as the
   * annotations promise.
   */
  private CardItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconImage,
      @NonNull CustomFontTextView nameText, @NonNull CustomFontTextView valueText,
      @NonNull CustomFontTextView captionText, @NonNull CustomFontTextView infoText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.valueText = valueText;
    this.captionText = captionText;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must itself be a ConstraintLayout, because the cast at the return raises
   * ClassCastException otherwise. That cast runs only after all six lookups have succeeded.
   */
  @NonNull
  public static CardItemBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // still holding the value that failed.
    missingId: {
      id = 2131362042;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362238;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362511;
      CustomFontTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131362554;
      CustomFontTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131364007;
      CustomFontTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      return new CardItemBinding2((ConstraintLayout) rootView, contentLayout, iconImage, nameText,
          valueText, captionText, infoText);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so the message
    // names the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
