/*
 * Binds a layout rooted at a ConstraintLayout holding a header section, a RecyclerView and a
 * Toolbar. inflate creates it from a fixed layout resource and delegates to bind. bind finds the
 * three children in order and wraps the header view in a ProgressInfoBinding. It throws a
 * NullPointerException naming the first child it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerToolbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the nested binding built over the header view, not the header view itself.
     */
    @NonNull
    public final ProgressInfoBinding header;

    @NonNull
    public final RecyclerView sellers;

    @NonNull
    public final Toolbar toolbar;

    private RecyclerToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressInfoBinding header,
            @NonNull RecyclerView sellers, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.header = header;
        this.sellers = sellers;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so parent only provides layout params. The view is added to
        // parent only when attachToParent is true, and bind runs in both cases.
        View root = inflater.inflate(2131558899, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerToolbarBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so the first missing view can be reported by name.
        int id;
        // Labeled block: a null lookup breaks out with id set to the ID that failed, and the code
        // after the block reports it.
        missingId: {
            id = 2131363860;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // The header's nested bind runs before the list and toolbar lookups, so any failure
            // inside it surfaces first.
            ProgressInfoBinding viewHeader = ProgressInfoBinding.bind(header);

            id = 2131364211;
            RecyclerView sellers = ViewBindings.findChildViewById(rootView, id);
            if (sellers == null) {
                break missingId;
            }

            id = 2131364778;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new RecyclerToolbarBinding((ConstraintLayout) rootView, viewHeader, sellers, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
