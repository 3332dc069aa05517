/*
 * Wraps a layout whose root is a Toolbar with no bound children, so bind only rejects null and
 * casts the root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class ToolbarOnlyBinding implements ViewBinding {
    @NonNull
    private final Toolbar toolbar;

    private ToolbarOnlyBinding(@NonNull Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return toolbar;
    }

    @NonNull
    public static ToolbarOnlyBinding bind(@NonNull View rootView) {
        // The @NonNull annotation alone does not stop a null at run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ToolbarOnlyBinding((Toolbar) rootView);
    }
}
