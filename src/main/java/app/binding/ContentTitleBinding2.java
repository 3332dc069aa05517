/*
 * Binds a ConstraintLayout root to four required TextViews (header, content, subtitle and title),
 * held as final fields. The one-argument inflate delegates to the three-argument one with no
 * parent, which inflates the layout and hands the view to bind. bind checks each ID in turn and
 * throws on the first one missing instead of returning a partial binding.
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

public final class ContentTitleBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ContentTitleBinding2(@NonNull ConstraintLayout root, @NonNull TextView header,
      @NonNull TextView content, @NonNull TextView subtitle, @NonNull TextView title) {
    this.root = root;
    this.header = header;
    this.content = content;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ContentTitleBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTitleBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here with attach set to false gives the root layout params from the parent
    // while keeping it detached. A true attachToParent then calls addView on parent, so parent
    // must not be null.
    View root = inflater.inflate(R.layout.content_title_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTitleBinding2 bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before it runs, so whichever check breaks leaves id naming the
    // absent view for the exception below.
    missingId: {
      id = R.id.title_header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout. Any other root type fails here
      // with ClassCastException even when every child was found.
      return new ContentTitleBinding2((ConstraintLayout) rootView, header, content, subtitle,
          title);
    }
    // For example, if title_header, content and title_subtitle exist but title does not, id equals
    // R.id.title and the message ends in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
