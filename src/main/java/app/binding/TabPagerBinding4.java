/*
 * Binds a tabbed screen: a LinearLayout root with a title text view, a TabLayout, a toolbar and a
 * ViewPager2. inflate creates the tree from its layout resource and calls bind, which finds the
 * four children by id and either builds the binding or throws, naming the first one absent. The
 * binding only holds the views; nothing here links the TabLayout to the pager.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class TabPagerBinding4 implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final CustomFontTextView titleText;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final Toolbar toolbar;

  @NonNull public final ViewPager2 viewPager;

  private TabPagerBinding4(
      @NonNull LinearLayout rootView,
      @NonNull CustomFontTextView titleText,
      @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Inflater for {@link TabPagerBinding4}. */
  @NonNull
  public static TabPagerBinding4 inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params; when attachToParent is true the view is added
    // afterwards, so parent must then be non-null.
    View view = inflater.inflate(2131558798, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /** Binds linear layout to {@link TabPagerBinding4}. */
  @NonNull
  public static TabPagerBinding4 bind(@NonNull View rootView) {
    int id;
    // The lookups are not in ascending id order: the pager's id is checked last, so if both the
    // toolbar and the pager are absent, the toolbar's id is reported.
    missingId: {
      id = 2131364752;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364753;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131364754;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364751;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new TabPagerBinding4(
          (LinearLayout) rootView, titleText, tabLayout, toolbar, viewPager);
    }
    // Runs only after a break, naming the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
