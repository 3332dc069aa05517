/*
 * Binds a layout with a LinearLayout root to its one TextView, either after inflate creates the
 * tree or on an existing tree passed to bind, and throws a NullPointerException naming the id when
 * that TextView is absent.
 */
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

public final class SingleTextBinding3 implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView messageText;

    private SingleTextBinding3(
            @NonNull LinearLayout root,
            @NonNull TextView messageText) {
        this.root = root;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates unattached so a parent only supplies layout parameters, then adds the view when
     * attachToParent is true; that case requires a non-null parent.
     */
    @NonNull
    public static SingleTextBinding3 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(2131558957, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleTextBinding3 bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out with its id for the error below
        do {
        // With a single lookup, this id is the only one the error can report.
        id = 2131362485;
        TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (messageText == null) {break;}

        // The root cast happens after the lookup, so a non-LinearLayout root throws
        // ClassCastException here.
        return new SingleTextBinding3(
                (LinearLayout) rootView,
                messageText);
        } while (false);
        // getResourceName gives the failing id's resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
