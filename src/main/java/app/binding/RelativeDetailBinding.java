/*
 * Binds a RelativeLayout with three LinearLayout sections: a header with its text, a body with its
 * icon, and a footer with its text. bind looks these six children up in a fixed order, throws a
 * NullPointerException naming the first id not found, and returns a binding only when all six
 * exist.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RelativeDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final ImageView bodyIcon;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView footerText;

  /**
   * Parameters follow the lookup order in bind. The three LinearLayout arguments share one type,
   * so mixing them up compiles but binds the wrong sections.
   */
  private RelativeDetailBinding(@NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout headerLayout, @NonNull TextView headerText,
      @NonNull LinearLayout bodyLayout, @NonNull ImageView bodyIcon,
      @NonNull LinearLayout footerLayout, @NonNull TextView footerText) {
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.headerText = headerText;
    this.bodyLayout = bodyLayout;
    this.bodyIcon = bodyIcon;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RelativeDetailBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // Labeled block: a failed lookup breaks to the throw below, with id still naming the view that
    // was not found.
    missingId: {
      id = 2131361944;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131361945;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131361948;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = 2131361949;
      ImageView bodyIcon = ViewBindings.findChildViewById(rootView, id);
      if (bodyIcon == null) {
        break missingId;
      }

      id = 2131361950;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131361951;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast needs the root view to be a RelativeLayout, or it throws ClassCastException.
      return new RelativeDetailBinding((RelativeLayout) rootView, headerLayout, headerText,
          bodyLayout, bodyIcon, footerLayout, footerText);
    }
    // For example, if headerLayout and headerText are found but bodyLayout is not, the message
    // names bodyLayout's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
