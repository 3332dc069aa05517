/*
 * Gives typed access to the views of a form screen: a content layout, several text views, one
 * editable field and a framework Toolbar under a ConstraintLayout root. inflate builds the layout,
 * may attach it to a parent, and then delegates to bind. bind finds the seven children by id in a
 * fixed order and throws, naming the first missing one. On success the views are stored in final
 * fields of a new instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class FormLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView captionText;

    /**
     * This is android.widget.Toolbar, not the AndroidX class, so the view under this id must be
     * the framework Toolbar or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final Toolbar toolbar;

    private FormLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout contentLayout, @NonNull TextView labelText, @NonNull EditText inputField, @NonNull TextView hintText, @NonNull TextView valueText, @NonNull TextView captionText, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
        this.inputField = inputField;
        this.hintText = hintText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only so the inflater can build matching layout params; attaching is
        // done by hand below, so bind sees the same root either way. A true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(2131558849, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormLayoutBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with its id, which is reported below.
        int id;
        missingId: {
            // If contentLayout, labelText and inputField are found but hintText is not, id still
            // holds 2131363216 when the block is left, and the message names that resource.
            id = 2131362573;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131362849;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = 2131363213;
            // inputField must be an EditText; a plain TextView under this id would be found yet
            // fail the cast.
            EditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = 2131363216;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = 2131364299;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // This lookup uses the symbolic R.id.title but is checked like the others, so a layout
            // without that view fails here with the title resource's name.
            id = R.id.title;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = 2131364778;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Casting the root assumes the layout's top view is a ConstraintLayout; a different
            // type throws ClassCastException only after all seven children are found.
            return new FormLayoutBinding((ConstraintLayout) rootView, contentLayout, labelText, inputField,
                    hintText, valueText, captionText, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
