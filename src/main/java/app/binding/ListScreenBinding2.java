/*
 * Binds a list screen whose root is a LinearLayout: a toolbar, a SwipeRefreshLayout, a
 * RecyclerView, text and container views, and three included rows, each wrapped in a
 * FourTextBinding. inflate builds the layout and hands the root to bind. bind resolves all twenty
 * children in a fixed order and stops at the first absent one. Only a full set of views reaches
 * the private constructor, so every public field is non-null once an instance exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final FrameLayout emptyContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout filterLayout;

    @NonNull
    public final TextView filterText;

    @NonNull
    public final LinearLayout sortLayout;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * Held as the FourTextBinding made from the included row, not as the raw row view.
     */
    @NonNull
    public final FourTextBinding firstIncludedRow;

    @NonNull
    public final LinearLayout secondLayout;

    /**
     * Second of the three included rows; bind looks it up right after secondLayout.
     */
    @NonNull
    public final FourTextBinding secondIncludedRow;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Third included row, found near the end of bind, just before the toolbar.
     */
    @NonNull
    public final FourTextBinding thirdIncludedRow;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout bottomBarLayout;

    /**
     * Parameter order must match the argument list at the single call in bind. Swapping two
     * parameters of the same type, such as two LinearLayouts, would still compile and would wire
     * fields to the wrong views.
     */
    private ListScreenBinding2(@NonNull LinearLayout rootView, @NonNull TextView headerText,
                               @NonNull LinearLayout headerLayout,
                               @NonNull FrameLayout emptyContainer,
                               @NonNull RecyclerView recyclerView, @NonNull TextView emptyText,
                               @NonNull ConstraintLayout contentLayout,
                               @NonNull LinearLayout filterLayout, @NonNull TextView filterText,
                               @NonNull LinearLayout sortLayout,
                               @NonNull LinearLayout actionLayout,
                               @NonNull LinearLayout bottomLayout,
                               @NonNull FourTextBinding firstIncludedRow,
                               @NonNull LinearLayout secondLayout,
                               @NonNull FourTextBinding secondIncludedRow,
                               @NonNull SwipeRefreshLayout refreshLayout,
                               @NonNull TextView statusText,
                               @NonNull LinearLayout footerLayout,
                               @NonNull FourTextBinding thirdIncludedRow, @NonNull Toolbar toolbar,
                               @NonNull LinearLayout bottomBarLayout) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.headerLayout = headerLayout;
        this.emptyContainer = emptyContainer;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.contentLayout = contentLayout;
        this.filterLayout = filterLayout;
        this.filterText = filterText;
        this.sortLayout = sortLayout;
        this.actionLayout = actionLayout;
        this.bottomLayout = bottomLayout;
        this.firstIncludedRow = firstIncludedRow;
        this.secondLayout = secondLayout;
        this.secondIncludedRow = secondIncludedRow;
        this.refreshLayout = refreshLayout;
        this.statusText = statusText;
        this.footerLayout = footerLayout;
        this.thirdIncludedRow = thirdIncludedRow;
        this.toolbar = toolbar;
        this.bottomBarLayout = bottomBarLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Here the parent only contributes layout parameters. Attaching waits for the check below
        // so it happens at most once, and a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(2131558728, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding2 bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Lookups run in the listed order, and the first missing view ends the block with id
        // holding that view's id. Views later in the list are never searched, so the exception
        // names only the earliest gap.
        missingId: {
            id = 2131362185;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = 2131362186;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = 2131362189;
            FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyContainer == null) {
                break missingId;
            }

            id = 2131362190;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131362191;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = 2131362192;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131362193;
            LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
            if (filterLayout == null) {
                break missingId;
            }

            id = 2131362194;
            TextView filterText = ViewBindings.findChildViewById(rootView, id);
            if (filterText == null) {
                break missingId;
            }

            id = 2131362573;
            LinearLayout sortLayout = ViewBindings.findChildViewById(rootView, id);
            if (sortLayout == null) {
                break missingId;
            }

            id = 2131362576;
            LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = 2131362813;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = 2131362818;
            // The included row is fetched as a plain View because only its presence is checked
            // here; the FourTextBinding call that follows does the wrapping.
            View firstIncludedRow = ViewBindings.findChildViewById(rootView, id);
            if (firstIncludedRow == null) {
                break missingId;
            }
            // Any exception from this nested bind propagates at once, before the rest of this
            // screen's views are checked.
            FourTextBinding binding_firstIncludedRow = FourTextBinding.bind(firstIncludedRow);

            id = 2131362847;
            LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = 2131362852;
            View secondIncludedRow = ViewBindings.findChildViewById(rootView, id);
            if (secondIncludedRow == null) {
                break missingId;
            }
            // Same two-step pattern as the first included row: a presence check by id, then a
            // nested bind.
            FourTextBinding binding_secondIncludedRow = FourTextBinding.bind(secondIncludedRow);

            id = 2131364219;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = 2131364252;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = 2131364294;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = 2131364743;
            View thirdIncludedRow = ViewBindings.findChildViewById(rootView, id);
            if (thirdIncludedRow == null) {
                break missingId;
            }
            // Last of the three nested binds; after it only the toolbar and the bottom bar remain
            // to be found.
            FourTextBinding binding_thirdIncludedRow = FourTextBinding.bind(thirdIncludedRow);

            id = 2131364778;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131364976;
            LinearLayout bottomBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarLayout == null) {
                break missingId;
            }

            // Reached only when every lookup and nested bind has succeeded; the cast requires the
            // root to be a LinearLayout.
            return new ListScreenBinding2((LinearLayout) rootView, headerText, headerLayout,
                    emptyContainer, recyclerView, emptyText, contentLayout, filterLayout,
                    filterText, sortLayout, actionLayout, bottomLayout, binding_firstIncludedRow,
                    secondLayout, binding_secondIncludedRow, refreshLayout, statusText,
                    footerLayout, binding_thirdIncludedRow, toolbar, bottomBarLayout);
        }
        // getResourceName turns the recorded numeric id into its package-qualified resource name,
        // so the message names the view as it appears in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
