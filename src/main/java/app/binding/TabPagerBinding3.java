/*
 * Binds a LinearLayout root to six required pieces, one of which is itself a nested binding. bind
 * finds each child by fixed id. For the tab header it finds the view, hands it to
 * IconTitleBinding4.bind, and stores the resulting binding instead of the raw view. inflate builds
 * the tree detached, optionally adds it to parent, then calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Holds a nested binding rather than a View, so callers reach the header's children through it.
   */
  @NonNull
  public final IconTitleBinding4 tabHeader;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ViewPager2 pager;

  private TabPagerBinding3(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull IconTitleBinding4 tabHeader, @NonNull TabLayout tabs, @NonNull ImageView badge,
      @NonNull LinearLayout footer, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.icon = icon;
    this.tabHeader = tabHeader;
    this.tabs = tabs;
    this.badge = badge;
    this.footer = footer;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned View as the inflated root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(2131558868, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding3 bind(@NonNull View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      id = 2131363498;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363799;
      View tabHeader = ViewBindings.findChildViewById(rootView, id);
      if (tabHeader == null) {
        break missingId;
      }
      // Runs only after the header view is known to be non-null; a failure inside
      // IconTitleBinding4.bind propagates from that call and does not go through this block's
      // missing-id exception.
      IconTitleBinding4 binding_tabHeader = IconTitleBinding4.bind(tabHeader);

      id = 2131364578;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = 2131364847;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The footer id is the same value that ListScreenBinding4 looks up for its footer
      // LinearLayout.
      id = 2131364848;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = 2131365030;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new TabPagerBinding3((LinearLayout) rootView, icon, binding_tabHeader, tabs, badge,
          footer, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
