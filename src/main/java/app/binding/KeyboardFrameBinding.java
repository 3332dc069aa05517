/*
 * Binds a layout whose root is itself a KeyboardLinearLayout containing one FrameLayout, reachable
 * through inflate or directly through bind. Only the frame is looked up by id; the keyboard layout
 * field is the root view itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.KeyboardLinearLayout;

/**
 * A view binding class that provides direct access to all views with an ID in its layout.
 */
public final class KeyboardFrameBinding implements ViewBinding {

    @NonNull
    private final KeyboardLinearLayout root;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Refers to the same object as root, so getRoot() and keyboardLayout are interchangeable.
     */
    @NonNull
    public final KeyboardLinearLayout keyboardLayout;

    private KeyboardFrameBinding(@NonNull KeyboardLinearLayout root,
                                   @NonNull FrameLayout frameLayout,
                                   @NonNull KeyboardLinearLayout keyboardLayout) {
        this.root = root;
        this.frameLayout = frameLayout;
        this.keyboardLayout = keyboardLayout;
    }

    @Override
    @NonNull
    public KeyboardLinearLayout getRoot() {
        return root;
    }

    public static @NonNull KeyboardFrameBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed on here; the view is added to parent by hand below, which
        // needs a non-null parent.
        View root = inflater.inflate(2131558916, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull KeyboardFrameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131365082;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, 2131365082);
            if (frameLayout == null) {
                break missingId;
            }

            // There is no lookup and no null check here: the root is cast directly, and a root of
            // another type throws ClassCastException rather than the missing-view exception.
            // Because id is set only once, the frame is the only view the message can ever name.
            KeyboardLinearLayout keyboardLayout = (KeyboardLinearLayout) rootView;

            return new KeyboardFrameBinding((KeyboardLinearLayout) rootView, frameLayout,
                    keyboardLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
