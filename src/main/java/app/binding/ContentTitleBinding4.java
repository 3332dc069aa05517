/*
 * Gives typed access to a ConstraintLayout-rooted layout with three TextViews, either by inflating
 * the layout first or by wrapping a view tree that already exists. Both inflate overloads end in
 * bind, which looks up content, subtitle and title in that order and throws on the first one that
 * is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class ContentTitleBinding4 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private ContentTitleBinding4(@NonNull ConstraintLayout rootView, @NonNull TextView content,
                              @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.content = content;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentTitleBinding4 inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root gets no layout params from a parent, and
        // the caller must add it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentTitleBinding4 inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than the
        // parent, and that root is what bind needs; a given parent still supplies layout params.
        // If attachToParent is true, parent must be non-null, or addView below throws
        // NullPointerException.
        View root = inflater.inflate(2131558553, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentTitleBinding4 bind(@NonNull View rootView) {
        int id;
        // Any break leaves this block, skipping the return, and reaches the throw with id still
        // holding the failed lookup.
        missingId:
        {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = 2131362991;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Here the cast comes after all three lookups, so a root that is not a
            // ConstraintLayout throws ClassCastException only once they have all succeeded.
            return new ContentTitleBinding4((ConstraintLayout) rootView, content, subtitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
