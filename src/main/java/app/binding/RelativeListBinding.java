/*
 * Creates or wraps a layout with a list, two images, a RelativeLayout and a nested row binding,
 * giving typed access to each. inflate builds the view tree from a fixed layout and then delegates
 * to bind. bind finds five required views under the root, builds an IconRowBinding for one of
 * them, and throws with the resource name of the first one missing.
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

import com.dralerex.truckloads.view.custom.NonScrollRecyclerView;

public final class RelativeListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final NonScrollRecyclerView listLoadRate;

    @NonNull
    public final ImageView filterDocuments;

    @NonNull
    public final IconRowBinding emptyLayout;

    @NonNull
    public final ImageView addDocuments;

    /**
     * Only bind calls this, once every view has been found.
     */
    private RelativeListBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout container, @NonNull NonScrollRecyclerView listLoadRate,
            @NonNull ImageView filterDocuments, @NonNull IconRowBinding emptyLayout, @NonNull ImageView addDocuments) {
        this.rootView = rootView;
        this.container = container;
        this.listLoadRate = listLoadRate;
        this.filterDocuments = filterDocuments;
        this.emptyLayout = emptyLayout;
        this.addDocuments = addDocuments;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RelativeListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root, which bind needs, while the
        // parent still supplies layout params. The optional addView below does the attaching.
        View root = inflater.inflate(2131558748, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RelativeListBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // A missing view breaks to the throw below with id still set to that view.
        missingId: {
            id = 2131361884;
            ImageView addDocuments = ViewBindings.findChildViewById(rootView, id);
            if (addDocuments == null) {
                break missingId;
            }

            id = 2131362808;
            View emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            // Nested binding over the found view, created before the remaining lookups, so its
            // failure stops them.
            IconRowBinding viewBinding = IconRowBinding.bind(emptyLayout);

            id = 2131362980;
            ImageView filterDocuments = ViewBindings.findChildViewById(rootView, id);
            if (filterDocuments == null) {
                break missingId;
            }

            id = 2131363359;
            NonScrollRecyclerView listLoadRate = ViewBindings.findChildViewById(rootView, id);
            if (listLoadRate == null) {
                break missingId;
            }

            id = 2131364797;
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The root is cast only after all lookups succeed; a non-ConstraintLayout root throws
            // ClassCastException here.
            return new RelativeListBinding((ConstraintLayout) rootView, container, listLoadRate, filterDocuments,
                    viewBinding, addDocuments);
        }
        // Builds the missing-view message from the resource name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
