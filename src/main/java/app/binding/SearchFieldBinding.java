/*
 * Binds an already inflated search bar with a ConstraintLayout root holding two ImageViews, an
 * EditText, two CustomFontTextViews and two nested ConstraintLayouts. bind resolves them in
 * declaration order, mixing numeric IDs with R.id.container and R.id.title. It throws a
 * NullPointerException naming the first ID it cannot find. There is no inflate method, so callers
 * must supply a view from the matching layout.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

/**
 * View binding for a search field with icons, an input and text labels.
 */
public final class SearchFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final CustomFontTextView titleView;

  @NonNull
  public final CustomFontTextView subtitleView;

  @NonNull
  public final ConstraintLayout clearContainer;

  private SearchFieldBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull ConstraintLayout searchContainer,
      @NonNull EditText searchInput, @NonNull CustomFontTextView titleView,
      @NonNull CustomFontTextView subtitleView, @NonNull ConstraintLayout clearContainer) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.searchContainer = searchContainer;
    this.searchInput = searchInput;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.clearContainer = clearContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A failed lookup stops the chain, with id still holding the failing ID for the message at
      // the end.
      id = 2131362005;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      // Uses the same ID that KeyboardPanelBinding binds as clear; both bindings expect an
      // ImageView.
      id = 2131362276;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // The search container is found through the app's R.id.container, not through a numeric
      // literal.
      id = R.id.container;
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = 2131363213;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = 2131364305;
      CustomFontTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // This fully qualified reference is the same R class as the import, so subtitleView takes
      // R.id.title while titleView takes a numeric ID.
      id = com.dralerex.truckloads.R.id.title;
      CustomFontTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // ToolbarFormBinding4 and ToolbarListBinding3 bind this ID as a Toolbar. Here it must be a
      // ConstraintLayout, or the assignment throws ClassCastException.
      id = 2131364778;
      ConstraintLayout clearContainer = ViewBindings.findChildViewById(rootView, id);
      if (clearContainer == null) {
        break missingId;
      }

      // All seven children were found. The cast requires a ConstraintLayout root.
      return new SearchFieldBinding((ConstraintLayout) rootView, leftIcon, rightIcon,
          searchContainer, searchInput, titleView, subtitleView, clearContainer);
    }
    // The resource name of the failing ID becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
