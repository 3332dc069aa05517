/*
 * Inflates or binds a LinearLayout input block and keeps a typed reference to each of its seven
 * children. These are an EditText, a MultipleLineInputView, a ConstraintLayout and four TextViews.
 * inflate builds the block from a fixed layout id and always finishes with bind. bind searches the
 * children under the root and either constructs the instance or throws with the name of the first
 * missing id. The root and the seven child fields are set once in the private constructor and
 * never change.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.bid.popup.MultipleLineInputView;

public final class MultipleLineInputBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final MultipleLineInputView inputView;

    @NonNull
    public final EditText editText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView titleText;

    /**
     * Only bind calls this, after all seven lookups succeeded. The argument order differs from
     * bind's lookup order, so a new field must go in the same position in both the parameter list
     * and the call.
     */
    private MultipleLineInputBinding(@NonNull LinearLayout rootView,
                                     @NonNull TextView counterText,
                                     @NonNull TextView hintText,
                                     @NonNull MultipleLineInputView inputView,
                                     @NonNull EditText editText,
                                     @NonNull ConstraintLayout contentLayout,
                                     @NonNull TextView errorText,
                                     @NonNull TextView titleText) {
        this.rootView = rootView;
        this.counterText = counterText;
        this.hintText = hintText;
        this.inputView = inputView;
        this.editText = editText;
        this.contentLayout = contentLayout;
        this.errorText = errorText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes parent to the inflater with attachToRoot false so it can produce matching layout
     * parameters, then attaches the view by hand if asked. attachToParent true needs a non-null
     * parent, since addView is called on it directly.
     */
    @NonNull
    public static MultipleLineInputBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558616, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultipleLineInputBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Lookups run in ascending id order, not field order. When several children are missing,
        // the message names the first one checked here.
        missingId: {
            id = 2131361896;
            TextView counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }

            id = 2131362055;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = 2131362434;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = 2131363510;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = 2131363621;
            // The view at this id must be a MultipleLineInputView; any other class fails with
            // ClassCastException at this assignment rather than at the null check.
            MultipleLineInputView inputView = ViewBindings.findChildViewById(rootView, id);
            if (inputView == null) {
                break missingId;
            }

            id = 2131364009;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131364551;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after every child has been found.
            return new MultipleLineInputBinding((LinearLayout) rootView, counterText, hintText,
                    inputView, editText, contentLayout, errorText, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
