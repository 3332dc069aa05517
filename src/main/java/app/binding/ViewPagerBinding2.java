/*
 * Gives typed access to four required children of a layout with a ConstraintLayout root: an icon,
 * a custom title text view, a nested ConstraintLayout and a ViewPager2. inflate creates the tree
 * and passes it to bind. bind resolves the IDs in order and either returns a binding or throws a
 * NullPointerException that names the first ID it could not find.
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

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class ViewPagerBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final CustomFontTextView titleText;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ViewPager2 pager;

    private ViewPagerBinding2(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconView,
                              @NonNull CustomFontTextView titleText, @NonNull ConstraintLayout contentLayout,
                              @NonNull ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.pager = pager;
    }

    @NonNull
    public static ViewPagerBinding2 bind(@NonNull View rootView) {
        // id holds the lookup in progress. If iconView is missing, the message names 2131362005,
        // and the other three lookups do not run.
        int id = 2131362005;
        ImageView iconView = ViewBindings.findChildViewById(rootView, 2131362005);
        if (iconView != null) {
            id = R.id.title;
            CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, R.id.title);
            if (titleText != null) {
                // The view found under this ID in this layout must be a ConstraintLayout, or the
                // assignment fails with a ClassCastException instead of the missing-view error.
                id = 2131364778;
                ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, 2131364778);
                if (contentLayout != null) {
                    id = 2131365030;
                    ViewPager2 pager = ViewBindings.findChildViewById(rootView, 2131365030);
                    if (pager != null) {
                        // The root cast to ConstraintLayout happens only once all four children
                        // have been found.
                        return new ViewPagerBinding2(
                                (ConstraintLayout) rootView,
                                iconView,
                                titleText,
                                contentLayout,
                                pager
                        );
                    }
                }
            }
        }
        // getResourceName turns the integer in id into a resource name for the message. It throws
        // Resources.NotFoundException if the ID is unknown.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }

    @NonNull
    public static ViewPagerBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params during inflation. Attaching happens through
        // addView, which requires a non-null parent when attachToParent is true.
        View view = inflater.inflate(2131558788, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
