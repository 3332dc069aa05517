package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is the whole inflated layout, a FrameLayout with no child views looked up by
 * id.
 */
public final class FrameBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    private FrameBinding(@NonNull FrameLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FrameBinding bind(@NonNull View rootView) {
        // Explicit null check so a null view fails here, even when the annotation is not enforced.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the root view is not a FrameLayout.
        return new FrameBinding((FrameLayout) rootView);
    }

    /**
     * Inflate and bind without a root ViewGroup.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the binding view.
     * @return The binding for the inflated view.
     */
    @NonNull
    public static FrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    /**
     * Inflate and bind with an optional root ViewGroup.
     *
     * @param inflater       The {@link LayoutInflater} used to inflate the binding view.
     * @param parent         Optional parent ViewGroup to set as the root of the inflated hierarchy (if attachToParent is true), or that will be the eventual parent of the inflated layout (if attachToParent is false).
     * @param attachToParent If true, adds the inflated hierarchy to the parent.
     * @return The binding for the inflated view.
     */
    @NonNull
    public static FrameBinding inflateInto(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Always inflates detached and attaches by hand below, so bind receives the inflated view
        // itself rather than the parent.
        View view = inflater.inflate(2131559178, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(view);
        }
        return bind(view);
    }
}
