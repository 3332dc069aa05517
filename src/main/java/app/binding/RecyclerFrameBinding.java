/*
 * Binds a FrameLayout root that holds an image and a RecyclerView. inflate creates the layout and
 * hands its root to bind. bind finds the two children by id, throws a NullPointerException naming
 * the first absent one, and otherwise builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final FrameLayout containerLayout;

  private RecyclerFrameBinding(@NonNull FrameLayout rootView, @NonNull ImageView coverImage,
      @NonNull RecyclerView itemList, @NonNull FrameLayout containerLayout) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.itemList = itemList;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can derive the root's layout params; the root is
    // attached solely through the addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(2131558810, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerFrameBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    // A break leaves this block with id still holding the id just tried, so the message after it
    // names that resource.
    missingId: {
      id = 2131362008;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131363116;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // containerLayout is the root itself, so it and getRoot() return the same object; a
      // non-FrameLayout root fails here with ClassCastException.
      FrameLayout containerLayout = (FrameLayout) rootView;

      return new RecyclerFrameBinding((FrameLayout) rootView, coverImage, itemList,
          containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
