/*
 * Gives typed access to seven required children of a layout with a RelativeLayout root: a nested
 * RelativeLayout, a Toolbar, a material TabLayout, text views, a divider and a custom pager.
 * inflate creates the tree and passes it to bind. bind looks up each ID in order and returns a
 * binding only when all seven are present, otherwise it throws a NullPointerException naming the
 * first absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.dralerex.truckloads.view.custom.CustomViewPager;

public final class TabPagerBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView badgeText;
    @NonNull
    public final CustomViewPager viewPager;

    /**
     * The constructor stores references only. bind guarantees each argument is non-null before
     * calling it.
     */
    private TabPagerBinding2(@NonNull RelativeLayout rootLayout, @NonNull RelativeLayout contentLayout,
                             @NonNull TextView titleText, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
                             @NonNull View dividerView, @NonNull TextView badgeText, @NonNull CustomViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.dividerView = dividerView;
        this.badgeText = badgeText;
        this.viewPager = viewPager;
    }

    @NonNull
    public static TabPagerBinding2 bind(@NonNull View rootView) {
        // id follows the lookup in progress. If contentLayout resolves but titleText does not, the
        // exception names 2131364446, and the tab, toolbar and pager lookups never run.
        int id = 2131363094;
        RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, 2131363094);
        if (contentLayout != null) {
            id = 2131364446;
            TextView titleText = ViewBindings.findChildViewById(rootView, 2131364446);
            if (titleText != null) {
                id = 2131364578;
                TabLayout tabLayout = ViewBindings.findChildViewById(rootView, 2131364578);
                if (tabLayout != null) {
                    id = 2131364778;
                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, 2131364778);
                    if (toolbar != null) {
                        id = 2131364780;
                        // dividerView is typed as plain View, so any view class under this ID
                        // satisfies the lookup.
                        View dividerView = ViewBindings.findChildViewById(rootView, 2131364780);
                        if (dividerView != null) {
                            id = 2131364783;
                            TextView badgeText = ViewBindings.findChildViewById(rootView, 2131364783);
                            if (badgeText != null) {
                                id = 2131365030;
                                // The pager is a custom class from the app, so the view under this
                                // ID must be that class or a subclass, or the assignment throws a
                                // ClassCastException.
                                CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, 2131365030);
                                if (viewPager != null) {
                                    // The root must be a RelativeLayout. The cast is reached only
                                    // after every child lookup succeeded.
                                    return new TabPagerBinding2(
                                            (RelativeLayout) rootView,
                                            contentLayout,
                                            titleText,
                                            tabLayout,
                                            toolbar,
                                            dividerView,
                                            badgeText,
                                            viewPager
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName resolves the integer in id to its resource name for the message and
        // throws Resources.NotFoundException if that ID is not a known resource.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }

    @NonNull
    public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params during inflation, while attachToRoot false keeps the
        // returned view as this layout's root.
        View view = inflater.inflate(2131558729, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
