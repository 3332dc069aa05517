/*
 * Wraps an existing LinearLayout root with no child lookups; bind only checks for null and casts.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RootLinearBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private RootLinearBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RootLinearBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time, so this check makes a null root fail at once with
        // the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a LinearLayout throws ClassCastException here.
        return new RootLinearBinding((LinearLayout) rootView);
    }
}
