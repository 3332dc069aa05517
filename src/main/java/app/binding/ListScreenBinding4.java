/*
 * Builds a typed handle over a ConstraintLayout screen with nine required children of several
 * widget types, including a RecyclerView and a SwipeRefreshLayout. inflate creates the view tree
 * without attaching it, optionally adds it to parent, and hands the new root to bind. bind
 * resolves the children in ascending id order and stops at the first one that is absent. A binding
 * object therefore exists only when every field is non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.SwipeRefreshLayout;

public final class ListScreenBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LinearLayout footer;

  private ListScreenBinding4(@NonNull ConstraintLayout rootView, @NonNull LinearLayout header,
      @NonNull ImageView icon, @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull RecyclerView list, @NonNull TextView emptyText,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView footerText,
      @NonNull LinearLayout footer) {
    this.rootView = rootView;
    this.header = header;
    this.icon = icon;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.list = list;
    this.emptyText = emptyText;
    this.refreshLayout = refreshLayout;
    this.footerText = footerText;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the inflated layout root, which bind casts
    // to ConstraintLayout; passing true would return parent instead.
    View root = inflater.inflate(2131558790, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding4 bind(@NonNull View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      id = 2131362083;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = 2131362283;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362632;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = 2131362769;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = 2131362971;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131363776;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The variable's type is the SwipeRefreshLayout imported at the top of this file, and the
      // generic result of findChildViewById is cast to it, so a view of another class at this id
      // fails with ClassCastException.
      id = 2131364218;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = 2131364348;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131364848;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // All nine children are stored exactly as found; none is created here.
      return new ListScreenBinding4((ConstraintLayout) rootView, header, icon, primaryText,
          secondaryText, list, emptyText, refreshLayout, footerText, footer);
    }
    // Because lookups run in ascending id order and break at the first null, a layout missing both
    // the list and the footer reports only the list's id, 2131362971.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
