/*
 * Binds a list section: a ConstraintLayout root with an icon, a FrameLayout, an inner
 * ConstraintLayout, a RecyclerView and a text view. inflate creates the tree from a layout
 * resource, optionally attaches it, and passes it to bind. bind resolves the five children and
 * returns a binding only when all are present. Otherwise it throws with the resource name of the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class RecyclerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView listIcon;

  @NonNull
  public final FrameLayout listFrame;

  @NonNull
  public final ConstraintLayout listContainer;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView emptyText;

  private RecyclerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView listIcon,
      @NonNull FrameLayout listFrame, @NonNull ConstraintLayout listContainer,
      @NonNull RecyclerView recyclerList, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.listIcon = listIcon;
    this.listFrame = listFrame;
    this.listContainer = listContainer;
    this.recyclerList = recyclerList;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params, but attaching is deferred, so the root is added at
    // most once, by the branch below.
    View root = inflater.inflate(2131558575, parent, false);
    // If parent is null while attachToParent is true, the addView call fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // findChildViewById is generic, so each result is cast to the declared type at the assignment.
    // A view with the right id but a different class therefore throws ClassCastException there,
    // not the missing-view error.
    missingId: {
      id = 2131362283;
      ImageView listIcon = ViewBindings.findChildViewById(rootView, id);
      if (listIcon == null) {
        break missingId;
      }

      id = 2131362808;
      FrameLayout listFrame = ViewBindings.findChildViewById(rootView, id);
      if (listFrame == null) {
        break missingId;
      }

      id = 2131363086;
      ConstraintLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = 2131364211;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // bind can also be called on an existing view, and the root cast then requires that view to
      // be a ConstraintLayout.
      return new RecyclerLayoutBinding((ConstraintLayout) rootView, listIcon, listFrame,
          listContainer, recyclerList, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
