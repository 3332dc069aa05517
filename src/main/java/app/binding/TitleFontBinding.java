/*
 * Wraps a ConstraintLayout holding a CustomFontTextView title, offering bind alone for a view
 * inflated elsewhere. The root itself serves as content, and only the title is looked up, by the
 * id constant from the app's R class.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class TitleFontBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final CustomFontTextView title;

  private TitleFontBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
      @NonNull CustomFontTextView title) {
    this.rootView = rootView;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleFontBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required child view when it is missing.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException even when the
      // title exists.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.title;
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TitleFontBinding((ConstraintLayout) rootView, content, title);
    }
    // Only a missing title reaches here, so the message always names that one id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
