/*
 * Holds typed references to the seven children of an input row whose root is a LinearLayout,
 * including the editable field, a clear button and an error line. bind is the only way to build
 * one: it checks the children in a fixed order and returns a binding only when every one is found,
 * otherwise it throws. Callers inflate the row themselves, since no inflate helper exists.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;
import android.widget.TextView;

public final class InputRowBinding2 implements ViewBinding {
    /**
     * Returned by getRoot; the children are searched for under this view, not under container.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final CustomFontTextView label;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final CustomFontTextView hint;

    /**
     * Declared as EditText, so a view of another type under inputRowInput fails in bind with
     * ClassCastException at the assignment rather than giving null.
     */
    @NonNull
    public final EditText input;

    // Document fields also read the clear button and the error line.
    @NonNull
    public final ImageView clear;

    @NonNull
    public final TextView error;

    /**
     * Private, so every instance comes from bind with all seven views present.
     */
    private InputRowBinding2(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull CustomFontTextView label, @NonNull ConstraintLayout container,
            @NonNull CustomFontTextView hint, @NonNull EditText input, @NonNull ImageView clear, @NonNull TextView error) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
        this.container = container;
        this.hint = hint;
        this.input = input;
        this.clear = clear;
        this.error = error;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order icon, label, container, hint, input, clear, error; that order
     * decides which id is reported when several are missing. The root must be a LinearLayout for
     * the final cast.
     */
    @NonNull
    public static InputRowBinding2 bind(@NonNull View rootView) {
        // Any missing child leaves the block and reports the id that was looked up last.
        int id;
        missingId: {
            id = R.id.inputRowIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.inputRowLabel;
            CustomFontTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.inputRowContainer;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.inputRowHint;
            CustomFontTextView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            id = R.id.inputRowInput;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = com.dralerex.truckloads.R.id.clear;
            ImageView clear = ViewBindings.findChildViewById(rootView, id);
            if (clear == null) {
              break missingId;
            }

            id = com.dralerex.truckloads.R.id.error;
            TextView error = ViewBindings.findChildViewById(rootView, id);
            if (error == null) {
              break missingId;
            }

            return new InputRowBinding2((LinearLayout) rootView, icon, label, container, hint,
                    input, clear, error);
        }
        // Example: if only the error view is missing, six lookups succeed and the message names
        // the error id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
