package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the included layout rate_check_results.xml: its root only, as the layout has no child views yet.
 */
public final class RateCheckResultsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private RateCheckResultsBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RateCheckResultsBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new RateCheckResultsBinding(rootView);
    }
}
