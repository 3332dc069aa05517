/*
 * Binds a layout rooted at a ConstraintLayout to seven child views: three ImageViews, a plain
 * View, a TabLayout, a RelativeLayout and a ViewPager2. inflate creates the tree and passes it to
 * bind, or callers bind an existing tree. bind checks each id in order and builds the binding only
 * when all seven are found. Otherwise it reports the first missing id by resource name in a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabbedPagerBinding3 implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ImageView iconImage;

    /**
     * Typed as View, so any view class placed under its id is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final ViewPager2 viewPager;

    private TabbedPagerBinding3(
            @NonNull ConstraintLayout root,
            @NonNull ImageView backgroundImage,
            @NonNull ImageView iconImage,
            @NonNull View divider,
            @NonNull TabLayout tabLayout,
            @NonNull RelativeLayout headerLayout,
            @NonNull ImageView badgeImage,
            @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.backgroundImage = backgroundImage;
        this.iconImage = iconImage;
        this.divider = divider;
        this.tabLayout = tabLayout;
        this.headerLayout = headerLayout;
        this.badgeImage = badgeImage;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TabbedPagerBinding3 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached so a parent only supplies layout parameters, then adds the view when
        // attachToParent is true; that case needs a non-null parent or addView throws.
        View root = inflater.inflate(2131558791, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabbedPagerBinding3 bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out with its id for the error below
        do {
        // The lookup order decides the reported id: if backgroundImage and viewPager are both
        // absent, backgroundImage's id is named.
        id = 2131361885;
        ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (backgroundImage == null) {break;}
        id = 2131362663;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) {break;}
        id = 2131363337;
        // No cast here, so the null check is the only requirement this view must meet.
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {break;}
        id = 2131364578;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {break;}
        // This numeric id is cast to ConstraintLayout in SimpleTabPagerBinding and to Toolbar in
        // RefreshableListBinding2; here the view must be a RelativeLayout.
        id = 2131364778;
        RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (headerLayout == null) {break;}
        id = 2131364847;
        ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (badgeImage == null) {break;}
        id = 2131365046;
        ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {break;}

        // rootView is cast only after every lookup succeeded, so a non-ConstraintLayout root
        // throws ClassCastException at this point.
        return new TabbedPagerBinding3(
                (ConstraintLayout) rootView,
                backgroundImage,
                iconImage,
                divider,
                tabLayout,
                headerLayout,
                badgeImage,
                viewPager);
        } while (false);
        // Reached only through a break, with id set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
