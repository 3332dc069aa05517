/*
 * Binds a LinearLayout row with an icon, a label, a footer layout and two included sections that
 * share one nested binding type. bind checks five children in a fixed order, wraps each included
 * section in its own SeekBarLabelsBinding, and throws a NullPointerException naming the first id
 * it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderRowBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * includeFirst and includeSecond are separate instances of one binding type; each refers only to
   * views under its own include root.
   */
  @NonNull
  public final SeekBarLabelsBinding includeFirst;

  @NonNull
  public final SeekBarLabelsBinding includeSecond;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  private HeaderRowBinding2(@NonNull LinearLayout rootLayout,
      @NonNull ImageView iconImage, @NonNull SeekBarLabelsBinding includeFirst,
      @NonNull TextView labelText, @NonNull SeekBarLabelsBinding includeSecond,
      @NonNull LinearLayout footerLayout) {
    this.rootLayout = rootLayout;
    this.includeFirst = includeFirst;
    this.includeSecond = includeSecond;
    this.footerLayout = footerLayout;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HeaderRowBinding2 bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // Labeled block: a failed lookup breaks to the throw below with id set to the missing view's
    // id.
    missingId: {
      id = 2131362182;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362708;
      View includeFirst = ViewBindings.findChildViewById(rootView, id);
      if (includeFirst == null) {
        break missingId;
      }
      // The nested bind checks the include's own children and may throw with an id from inside it,
      // before labelText and the later views are looked up.
      SeekBarLabelsBinding binding_includeFirst = SeekBarLabelsBinding.bind(includeFirst);

      id = 2131363204;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131363924;
      View includeSecond = ViewBindings.findChildViewById(rootView, id);
      if (includeSecond == null) {
        break missingId;
      }
      SeekBarLabelsBinding binding_includeSecond = SeekBarLabelsBinding.bind(includeSecond);

      id = 2131364971;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root. The arguments follow the constructor's parameter
      // order, which differs from the field order.
      return new HeaderRowBinding2((LinearLayout) rootView, iconImage, binding_includeFirst,
          labelText, binding_includeSecond, footerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
