/*
 * Binds a ConstraintLayout root to four required TextViews: header, content, caption and title.
 * Both inflate overloads end in bind, which resolves each ID in order and throws naming the first
 * absent one.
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

public final class SecondaryContentTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView title;

  private SecondaryContentTitleBinding(@NonNull ConstraintLayout root, @NonNull TextView header,
      @NonNull TextView content, @NonNull TextView caption, @NonNull TextView title) {
    this.root = root;
    this.header = header;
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
  public static SecondaryContentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryContentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still applies the parent's layout params. Attaching is done
    // by hand, so a true attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.secondary_content_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryContentTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before every lookup, so the failure path knows which ID was missing.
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

      id = R.id.title_caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new SecondaryContentTitleBinding((ConstraintLayout) rootView, header, content, caption,
          title);
    }
    // For example, a missing R.id.title_caption leaves id set to it, and the message ends with its
    // package:id/title_caption name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
