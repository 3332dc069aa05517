/*
 * Holds the title, content, yes and no text views of the builder_content layout under a
 * LinearLayout root. inflate builds the tree detached, attaches it only on request and hands it to
 * bind; bind can also be called on a tree inflated elsewhere. Lookups run title, content, yes, no.
 * The first missing one ends binding with a NullPointerException naming its id, so a partly filled
 * binding is never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout builder_content.
 */
public final class BuilderContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView yes;

  @NonNull
  public final TextView no;

  private BuilderContentBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView content, @NonNull TextView yes, @NonNull TextView no) {
    this.rootView = rootView;
    this.title = title;
    this.content = content;
    this.yes = yes;
    this.no = no;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuilderContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root stands alone until the caller adds it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuilderContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it supply layout parameters, and addView below
    // does the attaching. With attachToParent true and a null parent, the addView call fails.
    View root = inflater.inflate(R.layout.builder_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuilderContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.yes;
      TextView yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      id = R.id.no;
      TextView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      // All four views are non-null at this point. The root must be a LinearLayout or the cast
      // throws.
      return new BuilderContentBinding((LinearLayout) rootView, title, content, yes, no);
    }
    // Example: if the yes view is absent, id was last set to its id, so its resource name is
    // reported and no is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
