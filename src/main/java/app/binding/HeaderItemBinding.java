/*
 * Binds a header layout whose ConstraintLayout root holds two icons and a title. inflate builds
 * the view tree and hands it to bind. bind finds each child by ID and exposes the root twice,
 * through getRoot and as bodyLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class HeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  /**
   * Same object as rootLayout; bind assigns both from rootView.
   */
  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final TextView titleText;

  private HeaderItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull ConstraintLayout bodyLayout, @NonNull TextView titleText) {
    this.rootLayout = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.bodyLayout = bodyLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching happens only in the branch below, and
    // bind runs on the same root either way.
    View root = inflater.inflate(2131558450, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = 2131362239;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = 2131362252;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // No lookup or null check here, because the root itself fills bodyLayout. This cast throws
      // ClassCastException for a non-ConstraintLayout root before the title lookup runs.
      ConstraintLayout bodyLayout = (ConstraintLayout) rootView;

      // The title is found through R.id.title rather than a numeric ID; if it is absent, id names
      // it in the exception.
      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new HeaderItemBinding((ConstraintLayout) rootView, leftIcon, rightIcon, bodyLayout,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
