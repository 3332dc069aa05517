/*
 * Binds a screen whose LinearLayout root holds a section header, a toolbar, a TabLayout and a
 * ViewPager2. inflate builds the layout and forwards the root to bind. bind checks six IDs in
 * order and constructs the binding only when all are present, otherwise it throws a
 * NullPointerException naming the first missing ID. Nothing here links the tabs to the pager, so
 * any pairing between them is set up by the caller.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabbedPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout section;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as TabLayout here and ViewPager2 below, so the views under these IDs must be of those
   * classes or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private TabbedPagerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout section,
      @NonNull TextView titleText, @NonNull TabLayout tabs, @NonNull TextView subtitleText,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.section = section;
    this.titleText = titleText;
    this.tabs = tabs;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with parent to get layout params but is not attached. addView runs only
   * when attachToParent is true, so parent may be null only when that flag is false.
   */
  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558846, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131363966;
      LinearLayout section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }

      id = 2131363971;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // If the tab view is absent, id holds 2131364763 at the break, so the subtitle, toolbar and
      // pager are never looked up and the message names the tab ID.
      id = 2131364763;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = 2131364764;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364765;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364766;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new TabbedPagerBinding((LinearLayout) rootView, section, titleText, tabs, subtitleText,
          toolbar, viewPager);
    }
    // getResourceName maps the ID still held in id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
