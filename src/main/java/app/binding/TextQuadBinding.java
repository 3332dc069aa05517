/*
 * Binds a ConstraintLayout root to four TextViews. inflate, with or without a parent, creates the
 * view from a layout resource and delegates to bind. bind fetches the children in order and throws
 * with the resource name of the first ID it does not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class TextQuadBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.content.
   */
  public final TextView content;

  public final TextView date;

  public final TextView duration;

  /**
   * Found under R.id.title, not under an ID named after progress text.
   */
  public final TextView progressText;

  private TextQuadBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull TextView date, @NonNull TextView duration, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.content = content;
    this.date = date;
    this.duration = duration;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextQuadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no parent layout params and no attachment, so the returned root
    // still has to be added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextQuadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the new root, then attaches it
    // manually only when asked.
    View root = inflater.inflate(2131558650, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextQuadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Two of the four IDs come from R by name and two are numeric. The lookup order content,
      // date, duration, progressText decides which name is reported when several views are
      // missing.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = 2131362398;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = 2131363069;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.title;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new TextQuadBinding((ConstraintLayout) rootView, content, date, duration,
          progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
