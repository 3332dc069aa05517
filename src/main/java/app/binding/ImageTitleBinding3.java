/*
 * Binds a ConstraintLayout root to an ImageView and a CustomFontTextView beneath it. bind looks up
 * the icon by a fixed id and the title by R.id.title, and exposes the root twice, both as
 * getRoot() and as iconHeader.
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

public final class ImageTitleBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout iconHeader;

  @NonNull
  public final CustomFontTextView title;

  private ImageTitleBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ConstraintLayout iconHeader, @NonNull CustomFontTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconHeader = iconHeader;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTitleBinding3 bind(@NonNull View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      id = 2131362239;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // iconHeader is the root itself, not a looked-up child, so it needs no null check and always
      // refers to the same object as rootView.
      ConstraintLayout iconHeader = (ConstraintLayout) rootView;

      // A failed title lookup reports R.id.title's name, since id is set before the search.
      id = R.id.title;
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ImageTitleBinding3((ConstraintLayout) rootView, icon, iconHeader, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
