/*
 * Gives typed access to a tabbed screen whose LinearLayout root holds a Toolbar, heading and
 * subheading TextViews, an ImageView, an inner LinearLayout, a TabLayout and a ViewPager2. inflate
 * builds the tree from a layout resource and passes its root to bind, which finds the seven
 * children by id in a fixed order. Any absent child ends bind with an exception naming it, so a
 * returned binding has all seven fields set.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabbedPagerBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView subheading;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ViewPager2 pager;

  private TabbedPagerBinding4(@NonNull LinearLayout rootView, @NonNull TextView heading,
      @NonNull TextView subheading, @NonNull TabLayout tabs, @NonNull Toolbar toolbar,
      @NonNull ImageView icon, @NonNull LinearLayout container, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.heading = heading;
    this.subheading = subheading;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.icon = icon;
    this.container = container;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedPagerBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root rather than parent comes back for bind. parent,
    // when non-null, only supplies layout params here.
    View root = inflater.inflate(2131558833, parent, false);
    // Attaching happens separately. attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPagerBinding4 bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, and id keeps that view's id when the break jumps to the
    // throw. With both tabs and pager missing, only tabs is reported.
    missingId: {
      id = 2131364183;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = 2131364184;
      TextView subheading = ViewBindings.findChildViewById(rootView, id);
      if (subheading == null) {
        break missingId;
      }

      id = 2131364578;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = 2131364778;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364847;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131364848;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131365030;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout and throws ClassCastException for any other root
      // type.
      return new TabbedPagerBinding4((LinearLayout) rootView, heading, subheading, tabs, toolbar,
          icon, container, pager);
    }
    // The numeric id becomes a package:type/entry resource name so the message states which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
