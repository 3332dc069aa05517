/*
 * Binds a list screen whose SwipeRefreshLayout root contains a header, a FrameLayout container and
 * a RecyclerView. inflate builds the view tree and calls bind, which looks up the three children
 * by ID. If one is missing, bind throws a NullPointerException naming the first missing ID. The
 * root is exposed twice, through getRoot and as refreshLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RefreshListBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout refreshRoot;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final FrameLayout emptyContainer;

    @NonNull
    public final RecyclerView recyclerList;

    /**
     * Same object as refreshRoot; bind fills both from rootView.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    private RefreshListBinding(@NonNull SwipeRefreshLayout rootView, @NonNull LinearLayout headerLayout,
            @NonNull FrameLayout emptyContainer, @NonNull RecyclerView recyclerList,
            @NonNull SwipeRefreshLayout refreshLayout) {
        this.refreshRoot = rootView;
        this.headerLayout = headerLayout;
        this.emptyContainer = emptyContainer;
        this.recyclerList = recyclerList;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return refreshRoot;
    }

    @NonNull
    public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding afterwards sends both paths through bind
        // on the same root view.
        View root = inflater.inflate(2131558860, parent, false);
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = 2131362820;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = 2131364060;
            FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyContainer == null) {
                break missingId;
            }

            id = 2131364211;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            // The root itself supplies refreshLayout. This cast runs only after all three lookups
            // succeed, and it throws ClassCastException if the layout's root is another view type.
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

            return new RefreshListBinding((SwipeRefreshLayout) rootView, headerLayout,
                    emptyContainer, recyclerList, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
