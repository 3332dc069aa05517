package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for a FrameLayout that holds two ImageView children.
 */
public final class ImagePairBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageTop;

    @NonNull
    public final ImageView imageBottom;

    private ImagePairBinding(@NonNull FrameLayout root,
                             @NonNull ImageView imageTop,
                             @NonNull ImageView imageBottom) {
        this.rootView = root;
        this.imageTop = imageTop;
        this.imageBottom = imageBottom;
    }

    /**
     * Returns the root view of this binding.
     *
     * @return The root FrameLayout.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout for the binding and optionally attaches it to the specified parent.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent The parent view that the layout may be attached to (can be null).
     * @param attachToParent Whether to attach the inflated layout to the parent.
     * @return A new instance of {@link ImagePairBinding}.
     */
    @NonNull
    public static ImagePairBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Inflating with attachToParent false keeps the returned view as the layout root; passing
        // the parent still lets its layout params apply.
        View root = inflater.inflate(2131559186, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true while parent is null, since nothing checks parent
            // first.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given view to an {@link ImagePairBinding}.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of {@link ImagePairBinding} bound to the provided view.
     * @throws NullPointerException if required views are missing from the layout.
     */
    @NonNull
    public static ImagePairBinding bind(@NonNull View rootView) {
        // A missing child view ends the lookup and reports its resource name.
        int id;
        // Each lookup stores its ID in id before searching, so a break here reports exactly the
        // first child that was not found.
        missingId:
        {
            id = 2131363175;
            ImageView imageTop = ViewBindings.findChildViewById(rootView, id);
            if (imageTop == null) {
                break missingId;
            }

            id = 2131365027;
            ImageView imageBottom = ViewBindings.findChildViewById(rootView, id);
            if (imageBottom == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a FrameLayout; the child
            // lookups above do not check the root's type.
            return new ImagePairBinding((FrameLayout) rootView, imageTop, imageBottom);
        }
        // Needs the resources to know the ID; an ID with no entry makes getResourceName throw
        // instead of this message.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
