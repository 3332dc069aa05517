/*
 * Binds a LinearLayout rating row: a name, a price, an icon, a title, a custom RatingBar, a count
 * and a footer label. inflate builds the tree without attaching it, optionally adds it to the
 * parent, then calls bind. bind looks up the seven children in order and returns a binding only
 * when all are present. Otherwise it throws a NullPointerException whose message names the
 * resource of the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.RatingBar;

public final class RatingItemBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView nameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final CustomFontTextView titleText;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView countText;

  @NonNull
  public final CustomFontTextView footerText;

  private RatingItemBinding2(@NonNull LinearLayout rootView, @NonNull CustomFontTextView nameText,
      @NonNull TextView priceText, @NonNull ImageView iconView,
      @NonNull CustomFontTextView titleText, @NonNull RatingBar ratingBar,
      @NonNull TextView countText, @NonNull CustomFontTextView footerText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.priceText = priceText;
    this.iconView = iconView;
    this.titleText = titleText;
    this.ratingBar = ratingBar;
    this.countText = countText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView and not by inflate, because inflate with true would
    // return the parent instead of the inflated root that bind expects.
    View root = inflater.inflate(2131559174, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingItemBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The seven ids are consecutive, but each is written out and checked on its own. Reordering
    // the checks only changes which missing view is reported first.
    missingId: {
      id = 2131364097;
      CustomFontTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131364098;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131364099;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131364100;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364101;
      // The view under this id must be the custom RatingBar imported above. A platform RatingBar
      // would fail the implicit cast with ClassCastException.
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = 2131364102;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131364103;
      CustomFontTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new RatingItemBinding2((LinearLayout) rootView, nameText, priceText, iconView,
          titleText, ratingBar, countText, footerText);
    }
    // This line is reached only through a break, so id is the first absent view's id, for example
    // 2131364101 when the rating bar alone is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
