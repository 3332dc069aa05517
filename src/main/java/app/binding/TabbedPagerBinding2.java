/*
 * Collects the children of a CoordinatorLayout screen: a close image, a ViewPager2, a FrameLayout,
 * a second image and a TabLayout. bind finds them in that order on a view that was already
 * inflated. It builds the binding only if all five exist; otherwise it throws with the first
 * missing id. The binding only stores the views, so connecting the tabs to the pager is left to
 * callers.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabbedPagerBinding2 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  /**
   * The caller must give ViewPager2 an adapter before it can show any pages.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView overlayIcon;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The constructor is private, so instances come only from bind after all five lookups succeed.
   */
  private TabbedPagerBinding2(@NonNull CoordinatorLayout rootView, @NonNull ImageView closeIcon,
      @NonNull ViewPager2 viewPager, @NonNull FrameLayout frameContainer,
      @NonNull ImageView overlayIcon, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.viewPager = viewPager;
    this.frameContainer = frameContainer;
    this.overlayIcon = overlayIcon;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedPagerBinding2 bind(@NonNull View rootView) {
    // Looks up each required direct child; throws naming the first one that is missing.
    int id;
    // A null result breaks out with id still set to the failed lookup, and the constructor is
    // skipped.
    missingId: {
      id = 2131362283;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131363874;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131364572;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131364573;
      ImageView overlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (overlayIcon == null) {
        break missingId;
      }

      id = 2131364584;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after every child has been found.
      return new TabbedPagerBinding2((CoordinatorLayout) rootView, closeIcon, viewPager,
          frameContainer, overlayIcon, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
