/*
 * Binds a LinearLayout form with an EditText, three TextViews and a Toolbar. inflate builds the
 * tree from a fixed layout and passes it to bind. bind looks up all five children in order and
 * throws naming the first absent one; otherwise it constructs the binding around the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText input;

    @NonNull
    public final TextView hint;

    @NonNull
    public final TextView errorLabel;

    @NonNull
    public final TextView counter;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Only bind calls this, after every view was found non-null.
     */
    private ToolbarFormBinding(@NonNull LinearLayout rootView, @NonNull EditText input,
            @NonNull TextView hint, @NonNull TextView errorLabel, @NonNull TextView counter,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.input = input;
        this.hint = hint;
        this.errorLabel = errorLabel;
        this.counter = counter;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout's own root for bind while the parent still supplies
        // layout params; addView attaches it only when attachToParent is true.
        View root = inflater.inflate(2131558808, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarFormBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // A missing view breaks out of this block to the throw below with id left at that view.
        missingId: {
            id = 2131362776;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = 2131362778;
            TextView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            id = 2131364360;
            TextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            id = 2131364778;
            // The expected class is the androidx.appcompat Toolbar; a platform
            // android.widget.Toolbar under this id would throw ClassCastException at this
            // assignment.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131364783;
            TextView errorLabel = ViewBindings.findChildViewById(rootView, id);
            if (errorLabel == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, not the lookup order, and the root is cast
            // to LinearLayout only after every child was found.
            return new ToolbarFormBinding((LinearLayout) rootView, input, hint, errorLabel, counter,
                    toolbar);
        }
        // Resolves the failing id to its resource name so the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
