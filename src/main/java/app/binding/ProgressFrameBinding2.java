/*
 * Inflates or binds a FrameLayout that holds an inner FrameLayout and a ProgressBar, giving typed
 * access to both. inflate creates it from a fixed layout id and then calls bind. bind looks up the
 * two children and throws with the id's resource name if either is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressFrameBinding2 implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ProgressBar progressBar;

    private ProgressFrameBinding2(@NonNull FrameLayout rootView,
                                  @NonNull FrameLayout contentFrame,
                                  @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true requires a non-null parent, because after inflating with attachToRoot
     * false the view is added with addView.
     */
    @NonNull
    public static ProgressFrameBinding2 inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558698, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressFrameBinding2 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // The inner FrameLayout is checked before the ProgressBar, so when both are absent the
        // error names the inner frame.
        missingId: {
            id = 2131363428;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = 2131364048;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // rootView must itself be a FrameLayout; this cast happens only once both children
            // were found.
            return new ProgressFrameBinding2((FrameLayout) rootView, contentFrame, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
