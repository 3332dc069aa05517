/*
 * Wraps an inflated layout whose root is a ConstraintLayout holding three required TextViews, and
 * exposes them as final fields. Both inflate overloads create the layout and pass it to bind. bind
 * looks up each child by ID in a fixed order, then either builds the binding or throws, naming the
 * first ID it could not find.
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

public final class ContentCaptionTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView title;

  private ContentCaptionTitleBinding(@NonNull ConstraintLayout root, @NonNull TextView content,
      @NonNull TextView caption, @NonNull TextView title) {
    this.root = root;
    this.content = content;
    this.caption = caption;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ContentCaptionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCaptionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params and returns the
    // inflated view rather than the parent. Attaching is then done by hand, so passing true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.caption_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCaptionTitleBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried. A failed lookup breaks out of this block with id still set, so a
    // missing R.id.title_caption_2 leaves id at that value.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title_caption_2;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ContentCaptionTitleBinding((ConstraintLayout) rootView, content, caption, title);
    }
    // getResourceName turns the int ID into package:type/entry text, so the message ends in
    // id/title_caption_2 for that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
