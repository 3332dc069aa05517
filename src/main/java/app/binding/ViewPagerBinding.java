/*
 * Binds a screen built on a ConstraintLayout with a toolbar layout, a ViewPager2, a ProgressBar,
 * three ImageViews and three CustomFontTextViews. inflate creates the layout and passes its root
 * to bind. bind finds the ten children one at a time and throws on the first missing one, naming
 * its resource. Every field is resolved before construction, so callers never get a partly bound
 * screen.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class ViewPagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final CustomFontTextView firstText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final CustomFontTextView secondText;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final ImageView badgeIcon;

    /**
     * Unlike every other field, this view's id is read from R.id.title in bind rather than written
     * there as a number.
     */
    @NonNull
    public final CustomFontTextView titleText;

    /**
     * Looked up by the same numeric id that ListScreenBinding2 uses for its Toolbar, but bound
     * here as a ConstraintLayout. The layout for this screen must therefore put that id on a
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout toolbarLayout;

    private ViewPagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftIcon,
                             @NonNull ImageView rightIcon, @NonNull ConstraintLayout contentLayout,
                             @NonNull CustomFontTextView firstText,
                             @NonNull ProgressBar progressBar, @NonNull CustomFontTextView secondText,
                             @NonNull ViewPager2 pager, @NonNull ImageView badgeIcon,
                             @NonNull CustomFontTextView titleText,
                             @NonNull ConstraintLayout toolbarLayout) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.contentLayout = contentLayout;
        this.firstText = firstText;
        this.progressBar = progressBar;
        this.secondText = secondText;
        this.pager = pager;
        this.badgeIcon = badgeIcon;
        this.titleText = titleText;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater only borrows the parent for layout parameters. Attaching happens in the
        // branch below, where a null parent with attachToParent true would throw.
        View root = inflater.inflate(2131558756, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPagerBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Ten lookups run in fixed order, and each stores its id before the search so a break
        // leaves the failing id in place. If the pager is missing, for example, id holds the
        // seventh value and the last three views are never looked up.
        missingId: {
            id = 2131362005;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = 2131362976;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = 2131363086;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131363351;
            CustomFontTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = 2131363453;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131363513;
            CustomFontTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = 2131363874;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = 2131364217;
            ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            // The id comes from R.id.title, but the view is checked and reported exactly like the
            // others.
            id = R.id.title;
            CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131364778;
            ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            // All ten children have been found by the time this line runs; only the cast of the
            // root to ConstraintLayout can still fail.
            return new ViewPagerBinding((ConstraintLayout) rootView, leftIcon, rightIcon,
                    contentLayout, firstText, progressBar, secondText, pager, badgeIcon, titleText,
                    toolbarLayout);
        }
        // The message is built from the resource name of the id recorded last, so it points at
        // exactly one view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
