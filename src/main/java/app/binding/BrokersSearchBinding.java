/*
 * Binds a RelativeLayout root to seven required children: a title and an empty-state text, two
 * linear layouts, a RecyclerView, a BrokersSearchField and a Toolbar. inflate creates the tree
 * from a layout resource and defers to bind. bind resolves the children one by one and builds the
 * binding only when every lookup succeeds. Callers then reach the views through the public final
 * fields and getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.profile.widget.BrokersSearchField;

public final class BrokersSearchBinding implements ViewBinding {
  /**
   * getRoot returns this view with its RelativeLayout type, so callers need no cast to use it as
   * the screen's root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final BrokersSearchField searchField;

  @NonNull
  public final Toolbar toolbar;

  private BrokersSearchBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleView,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout,
      @NonNull RecyclerView listView, @NonNull TextView emptyView,
      @NonNull BrokersSearchField searchField, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.listView = listView;
    this.emptyView = emptyView;
    this.searchField = searchField;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrokersSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true the view is added to it
    // afterwards, which needs parent to be non-null.
    View root = inflater.inflate(2131558818, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrokersSearchBinding bind(@NonNull View rootView) {
    // A missing required child fails with the name of its resource id.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first null, so when several children are
      // missing only the earliest one is reported.
      id = 2131362103;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131362370;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = 2131362815;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = 2131363230;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = 2131363232;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131364324;
      // The result is assigned to a BrokersSearchField, so a view with this id of another class
      // fails with ClassCastException rather than with the missing-view message.
      BrokersSearchField searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = 2131364778;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null. The cast requires the inflated
      // root to be a RelativeLayout.
      return new BrokersSearchBinding((RelativeLayout) rootView, titleView, leftLayout, rightLayout,
          listView, emptyView, searchField, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
