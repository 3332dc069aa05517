/*
 * Wraps a ConstraintLayout layout holding two CustomFontTextViews, a ConstraintLayout
 * listContainer and two RecyclerViews, primaryList and secondaryList. inflate creates the tree
 * from a layout resource, attaches it to parent only on request, and passes the root to bind. bind
 * resolves the five children by id in order and throws on the first missing one. A returned
 * binding therefore holds no null field from these lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class RecyclerListBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView titleText;

  @NonNull
  public final ConstraintLayout listContainer;

  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final CustomFontTextView emptyText;

  @NonNull
  public final RecyclerView secondaryList;

  private RecyclerListBinding4(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView titleText, @NonNull ConstraintLayout listContainer,
      @NonNull RecyclerView primaryList, @NonNull CustomFontTextView emptyText,
      @NonNull RecyclerView secondaryList) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.listContainer = listContainer;
    this.primaryList = primaryList;
    this.emptyText = emptyText;
    this.secondaryList = secondaryList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means the returned view is the layout's own root, not
    // parent, which is what bind needs. parent still supplies layout params when it is non-null.
    View root = inflater.inflate(2131558872, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding4 bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break skips construction and leaves id at that view. For example, a
    // layout lacking only secondaryList reports its id even though the four before it were found.
    missingId: {
      id = 2131361958;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362080;
      ConstraintLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = 2131362169;
      RecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
      if (primaryList == null) {
        break missingId;
      }

      id = 2131364241;
      CustomFontTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = 2131364999;
      RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout and throws ClassCastException otherwise.
      return new RecyclerListBinding4((ConstraintLayout) rootView, titleText, listContainer,
          primaryList, emptyText, secondaryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
