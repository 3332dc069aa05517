/*
 * Wraps an inflated layout with a LinearLayout root and exposes its six child views as final
 * fields. bind looks them up by id in declaration order and breaks out at the first one that is
 * absent, throwing a NullPointerException that names that id's resource. Only a complete set
 * reaches the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class EditTextFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextView hintLabel;

  @NonNull
  public final RelativeLayout actionRow;

  @NonNull
  public final AppCompatTextView summary;

  @NonNull
  public final CustomFontTextView caption;

  /**
   * Private because bind is the only path in, so every argument has already passed its null check.
   */
  private EditTextFormBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull AppCompatEditText editText, @NonNull TextView hintLabel,
      @NonNull RelativeLayout actionRow, @NonNull AppCompatTextView summary,
      @NonNull CustomFontTextView caption) {
    this.rootView = rootView;
    this.image = image;
    this.editText = editText;
    this.hintLabel = hintLabel;
    this.actionRow = actionRow;
    this.summary = summary;
    this.caption = caption;
  }

  /**
   * Returns the LinearLayout root, which is the same object bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * ViewBindings.findChildViewById searches the root's descendants, so rootView itself is never
   * matched against these ids. The cast to LinearLayout comes last, after every lookup, so a root
   * of another type with all children present throws ClassCastException.
   */
  @NonNull
  public static EditTextFormBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = 2131361961;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362956;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // If hintLabel is absent, the break leaves id holding the hintLabel id. The actionRow,
      // summary and caption lookups are then skipped, and the exception names only the hintLabel
      // resource.
      id = 2131362958;
      TextView hintLabel = ViewBindings.findChildViewById(rootView, id);
      if (hintLabel == null) {
        break missingId;
      }

      id = 2131362959;
      RelativeLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = 2131362960;
      AppCompatTextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = 2131362961;
      CustomFontTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new EditTextFormBinding((LinearLayout) rootView, image, editText, hintLabel,
          actionRow, summary, caption);
    }
    // getResourceName gives the package:type/entry form of the int id, which the exception message
    // then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
