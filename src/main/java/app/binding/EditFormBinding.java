/*
 * Binds a form layout whose root is a LinearLayout to typed references for its six required child
 * views. bind looks up each child by ID inside the given root, in a fixed order. It then either
 * builds the binding through the private constructor or throws, naming the first missing child.
 * getRoot returns the root the binding was made from. Every field is final, so a binding keeps
 * pointing at the views found when bind ran.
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

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class EditFormBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
     * LinearLayout.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final View divider;
    @NonNull public final ImageView avatar;
    @NonNull public final CustomFontTextView nameText;
    @NonNull public final ConstraintLayout inputContainer;
    @NonNull public final CustomFontTextView hintText;
    @NonNull public final EditText inputField;

    private EditFormBinding(@NonNull LinearLayout rootView, @NonNull View divider, @NonNull ImageView avatar,
                            @NonNull CustomFontTextView nameText, @NonNull ConstraintLayout inputContainer,
                            @NonNull CustomFontTextView hintText, @NonNull EditText inputField) {
        this.rootView = rootView;
        this.divider = divider;
        this.avatar = avatar;
        this.nameText = nameText;
        this.inputContainer = inputContainer;
        this.hintText = hintText;
        this.inputField = inputField;
    }

    @NonNull
    public static EditFormBinding bind(@NonNull View source) {
        // id always holds the ID of the lookup in progress, so after a failed lookup it still
        // names the missing view for the error message below.
        int id = 2131362063;
        View divider = ViewBindings.findChildViewById(source, id);
        if (divider != null) {
            id = 2131362276;
            ImageView avatar = ViewBindings.findChildViewById(source, id);
            if (avatar != null) {
                id = 2131362843;
                CustomFontTextView nameText = ViewBindings.findChildViewById(source, id);
                if (nameText != null) {
                    id = 2131362957;
                    ConstraintLayout inputContainer = ViewBindings.findChildViewById(source, id);
                    if (inputContainer != null) {
                        id = 2131363109;
                        CustomFontTextView hintText = ViewBindings.findChildViewById(source, id);
                        if (hintText != null) {
                            id = 2131363213;
                            EditText inputField = ViewBindings.findChildViewById(source, id);
                            if (inputField != null) {
                                // The cast requires the root itself to be a LinearLayout; any
                                // other root type fails here with ClassCastException, even when
                                // all six children were found.
                                return new EditFormBinding((LinearLayout) source, divider, avatar, nameText,
                                        inputContainer, hintText, inputField);
                            }
                        }
                    }
                }
            }
        }
        // id is the first required view that was not found
        String missingId = source.getResources().getResourceName(id);
        // Thrown rather than returning null, so callers never receive a half-filled binding. For
        // example, if nameText is absent, the divider and avatar found earlier are dropped, and
        // the message carries nameText's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
