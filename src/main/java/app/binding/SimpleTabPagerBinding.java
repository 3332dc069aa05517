/*
 * Binds a layout rooted at a ConstraintLayout to an ImageView, a TabLayout, a ConstraintLayout and
 * a ViewPager2. inflate creates the view tree and passes it to bind. bind looks up the four ids in
 * order and returns the binding, or throws a NullPointerException naming the first id that is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class SimpleTabPagerBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ConstraintLayout toolbarLayout;

    @NonNull
    public final ViewPager2 viewPager;

    private SimpleTabPagerBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView imageView,
            @NonNull TabLayout tabLayout,
            @NonNull ConstraintLayout toolbarLayout,
            @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.imageView = imageView;
        this.tabLayout = tabLayout;
        this.toolbarLayout = toolbarLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates unattached so a parent only supplies layout parameters, then adds the view itself
     * when attachToParent is true; a null parent in that case throws at addView.
     */
    @NonNull
    public static SimpleTabPagerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(2131558870, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleTabPagerBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out with its id for the error below
        do {
        // The earliest absent id in this order is the one named in the error.
        id = 2131362005;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {break;}
        id = 2131364578;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {break;}
        // RefreshableListBinding2 binds this same id as a Toolbar; here the view under it must be
        // a ConstraintLayout or the cast throws ClassCastException.
        id = 2131364778;
        ConstraintLayout toolbarLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (toolbarLayout == null) {break;}
        id = 2131365030;
        ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {break;}

        // rootView is cast after the lookups, so a root of another type fails here with
        // ClassCastException.
        return new SimpleTabPagerBinding(
                (ConstraintLayout) rootView,
                imageView,
                tabLayout,
                toolbarLayout,
                viewPager);
        } while (false);
        // id still holds the value whose lookup returned null, because break leaves the loop right
        // after that check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
