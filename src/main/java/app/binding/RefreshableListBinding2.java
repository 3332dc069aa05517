/*
 * Binds a layout rooted at a ConstraintLayout to six child views: two FrameLayouts, a
 * LinearLayout, a RecyclerView, a SwipeRefreshLayout from the app's own custom view package, and a
 * Toolbar. inflate creates the view tree and passes it to bind. bind checks the ids in a fixed
 * order and returns the binding only when all six are found. Otherwise it reports the first
 * missing id by resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.SwipeRefreshLayout;

public final class RefreshableListBinding2 implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FrameLayout topFrame;

    @NonNull
    public final FrameLayout bottomFrame;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final Toolbar toolbar;

    private RefreshableListBinding2(
            @NonNull ConstraintLayout root,
            @NonNull FrameLayout topFrame,
            @NonNull FrameLayout bottomFrame,
            @NonNull LinearLayout emptyLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull Toolbar toolbar) {
        this.root = root;
        this.topFrame = topFrame;
        this.bottomFrame = bottomFrame;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates without attaching, so a parent only supplies layout parameters, then adds the view
     * when attachToParent is true; that case needs a non-null parent.
     */
    @NonNull
    public static RefreshableListBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(2131558829, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshableListBinding2 bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out with its id for the error below
        do {
        // Lookups run in this order, so the earliest absent view is the one reported.
        id = 2131361879;
        FrameLayout topFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (topFrame == null) {break;}
        id = 2131362082;
        FrameLayout bottomFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (bottomFrame == null) {break;}
        id = 2131362808;
        LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (emptyLayout == null) {break;}
        id = 2131364211;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {break;}
        id = 2131364565;
        // The cast targets the imported custom class, so the view under this id must be that class
        // or one of its subclasses.
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
        if (swipeRefresh == null) {break;}
        // The same numeric id is cast to ConstraintLayout in SimpleTabPagerBinding and to
        // RelativeLayout in TabbedPagerBinding3; each binding's cast must match the view in its
        // own layout.
        id = 2131364778;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {break;}

        // The root is cast only after all lookups succeed, so a non-ConstraintLayout root throws
        // ClassCastException here.
        return new RefreshableListBinding2(
                (ConstraintLayout) rootView,
                topFrame,
                bottomFrame,
                emptyLayout,
                recyclerView,
                swipeRefresh,
                toolbar);
        } while (false);
        // Reached only by a break; getResourceName turns the failing id into a readable name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
