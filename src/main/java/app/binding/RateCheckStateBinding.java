/*
 * Binds an included state layout whose only resolved child is a retry button;
 * RateCheckRouteBinding builds one for its error_handler view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dralerex.truckloads.R;

/**
 * Binding of the included layout rate_check_state.xml: its root and the views the screen sets.
 */
public final class RateCheckStateBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView retryButton;

    /**
     * retry_button is looked up once, anywhere under the root, by findViewById.
     */
    private RateCheckStateBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.retryButton = rootView.findViewById(R.id.retry_button);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RateCheckStateBinding bind(@NonNull View rootView) {
        // A null root throws a NullPointerException whose message is "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new RateCheckStateBinding(rootView);
    }
}
