package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a LinearLayout root that holds one required TextView.
 */
public final class TextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView label;

    private TextBinding(@NonNull LinearLayout root,
                        @NonNull TextView label) {
        this.root = root;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TextBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets a failed lookup break out to one shared error path, which
        // reports the id that was missing.
        missingId:
        {
            id = 2131363802;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root view is not a LinearLayout.
            return new TextBinding((LinearLayout) rootView, label);
        }
        // Turns the numeric id into its resource name so the message says which view is absent
        // from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate and bind without a root ViewGroup.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the binding view.
     * @return The binding for the inflated view.
     */
    @NonNull
    public static TextBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static TextBinding inflateInto(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Inflated detached, as in FrameBinding, so that bind sees the inflated view and not the
        // parent.
        View view = inflater.inflate(2131559254, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
