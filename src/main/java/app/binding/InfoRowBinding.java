/*
 * Binds a list row whose root is a LinearLayout. inflate builds the row from a layout resource,
 * and bind finds two access TextViews, two document TextViews and a document icon by id, in that
 * order. bind throws a NullPointerException named after the first of these that is absent. The
 * remaining layout field comes from the root by cast, not from a lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds a LinearLayout-rooted row; itemLayout and the root are the same view.
 */
public final class InfoRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accessLevel;

  @NonNull
  public final TextView accessType;

  @NonNull
  public final TextView documentInfo;

  @NonNull
  public final TextView documentTitle;

  @NonNull
  public final ImageView documentsIcon;

  @NonNull
  public final LinearLayout itemLayout;

  /**
   * Private; only bind calls it, after all five lookups succeed.
   */
  private InfoRowBinding(@NonNull LinearLayout rootView, @NonNull TextView accessLevel,
      @NonNull TextView accessType, @NonNull TextView documentInfo, @NonNull TextView documentTitle,
      @NonNull ImageView documentsIcon, @NonNull LinearLayout itemLayout) {
    this.rootView = rootView;
    this.accessLevel = accessLevel;
    this.accessType = accessType;
    this.documentInfo = documentInfo;
    this.documentTitle = documentTitle;
    this.documentsIcon = documentsIcon;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToParent false gives the row layout params from that parent, while
    // the flag below alone decides whether it is attached.
    View root = inflater.inflate(2131558934, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      // The five views are searched in turn, and each lookup first stores its own id, so a failed
      // lookup leaves that id for the message after the block.
      id = 2131361810;
      TextView accessLevel = ViewBindings.findChildViewById(rootView, id);
      if (accessLevel == null) {
        break missingId;
      }

      id = 2131361815;
      TextView accessType = ViewBindings.findChildViewById(rootView, id);
      if (accessType == null) {
        break missingId;
      }

      id = 2131362603;
      TextView documentInfo = ViewBindings.findChildViewById(rootView, id);
      if (documentInfo == null) {
        break missingId;
      }

      id = 2131362612;
      TextView documentTitle = ViewBindings.findChildViewById(rootView, id);
      if (documentTitle == null) {
        break missingId;
      }

      id = 2131362615;
      ImageView documentsIcon = ViewBindings.findChildViewById(rootView, id);
      if (documentsIcon == null) {
        break missingId;
      }

      // Taken by cast after the lookups, so a root that is not a LinearLayout fails with
      // ClassCastException only once all five children have been found.
      LinearLayout itemLayout = (LinearLayout) rootView;

      return new InfoRowBinding((LinearLayout) rootView, accessLevel, accessType, documentInfo, documentTitle,
          documentsIcon, itemLayout);
    }
    // Converts the numeric id into its resource name so the exception message names the missing
    // view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
