/*
 * Maps a list screen with an app bar, toolbar, header title, empty text, RecyclerView and error
 * layout to typed references. Inflate builds the tree and calls bind. Bind looks up each child in
 * order and wraps the app bar and error layout views in their own binding types. The first missing
 * id ends bind with an exception that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

/**
 * Holds the root, five plain views and two nested bindings, all set once by the private
 * constructor.
 */
public final class ToolbarListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final CustomFontTextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A nested binding, not a view; the error layout's widgets are reached through it.
   */
  @NonNull
  public final SingleTextBinding4 errorLayout;

  private ToolbarListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull AppBarBinding appBar, @NonNull TextView emptyText, @NonNull RecyclerView list,
      @NonNull CustomFontTextView title, @NonNull Toolbar toolbar,
      @NonNull SingleTextBinding4 errorLayout) {
    this.rootView = rootView;
    this.content = content;
    this.appBar = appBar;
    this.emptyText = emptyText;
    this.list = list;
    this.title = title;
    this.toolbar = toolbar;
    this.errorLayout = errorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the view is added to the parent only when attachToParent is true,
    // and the parent must then be non-null.
    View root = inflater.inflate(R.layout.toolbar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Lookups run in the order below. The first null breaks out with id still set to that child's
    // id.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar view is wrapped as AppBarBinding before the remaining lookups.
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The list field is found under the recycler id.
      id = R.id.recycler;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // title must be a CustomFontTextView found under header_title, while emptyText is a plain
      // TextView.
      id = R.id.header_title;
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The toolbar is found under list_toolbar.
      id = R.id.list_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // The error layout view is wrapped in SingleTextBinding4 and stored as that binding.
      SingleTextBinding4 binding_errorLayout = SingleTextBinding4.bind(errorLayout);

      // The root is cast to LinearLayout only after all seven lookups succeed.
      return new ToolbarListBinding((LinearLayout) rootView, content, binding_appBar, emptyText,
          list, title, toolbar, binding_errorLayout);
    }
    // Converts the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
