/*
 * Binds a screen rooted in a CoordinatorLayout with a Material AppBarLayout and TabLayout, a
 * ViewPager2, a header with two images, a plain View divider and a FrameLayout host. bind finds
 * the eight children by id in a fixed order, throws naming the first missing id, and casts the
 * root only when building the result. Field names and ids differ in one place: containerHost is
 * loaded from the pagerContainer id.
 */
package app.binding;

import com.dralerex.truckloads.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout containerHost;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView headerLeft;

  @NonNull
  public final ImageView headerRight;

  @NonNull
  public final ViewPager2 mainPager;

  @NonNull
  public final View placeholderDivider;

  @NonNull
  public final TabLayout topTabs;

  private TabPagerBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout containerHost, @NonNull ConstraintLayout header,
      @NonNull ImageView headerLeft, @NonNull ImageView headerRight,
      @NonNull ViewPager2 mainPager, @NonNull View placeholderDivider, @NonNull TabLayout topTabs) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.containerHost = containerHost;
    this.header = header;
    this.headerLeft = headerLeft;
    this.headerRight = headerRight;
    this.mainPager = mainPager;
    this.placeholderDivider = placeholderDivider;
    this.topTabs = topTabs;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Looked up by pagerContainer, not containerHost, so renaming that id in the layout breaks
      // this lookup even if the field stays the same.
      id = R.id.pagerContainer;
      FrameLayout containerHost = ViewBindings.findChildViewById(rootView, id);
      if (containerHost == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerLeft;
      ImageView headerLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerLeft == null) {
        break missingId;
      }

      id = R.id.headerRight;
      ImageView headerRight = ViewBindings.findChildViewById(rootView, id);
      if (headerRight == null) {
        break missingId;
      }

      id = R.id.mainPager;
      ViewPager2 mainPager = ViewBindings.findChildViewById(rootView, id);
      if (mainPager == null) {
        break missingId;
      }

      id = R.id.placeholderDivider;
      // Typed only as View, so this check fails only when the id is absent, never on the view's
      // class.
      View placeholderDivider = ViewBindings.findChildViewById(rootView, id);
      if (placeholderDivider == null) {
        break missingId;
      }

      id = R.id.topTabs;
      TabLayout topTabs = ViewBindings.findChildViewById(rootView, id);
      if (topTabs == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only after all eight lookups succeed, so a root of another
      // type with every child present throws a ClassCastException here rather than the
      // missing-view exception.
      return new TabPagerBinding((CoordinatorLayout) rootView, appBar, containerHost, header,
          headerLeft, headerRight, mainPager, placeholderDivider, topTabs);
    }
    // Example: with appBar and pagerContainer found but header absent, id is R.id.header and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
