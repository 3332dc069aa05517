/*
 * Binds a LinearLayout-rooted layout with exactly two required children: a CustomFontTextView
 * content view and a TextView title, located through the R.id.content and R.id.title constants.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class TitleContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CustomFontTextView contentText;

  @NonNull
  public final TextView titleText;

  private TitleContentBinding(@NonNull LinearLayout root, @NonNull CustomFontTextView contentText,
      @NonNull TextView titleText) {
    this.root = root;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TitleContentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required child that is missing.
    int id;
    missingId: {
      // content is checked before title, so when both are missing the exception names content.
      id = R.id.content;
      CustomFontTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reaching here means both children were found. The LinearLayout cast throws
      // ClassCastException for any other root type.
      return new TitleContentBinding((LinearLayout) rootView, contentText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
