/*
 * Binds an included summary layout whose only resolved child is an unlock button. bind rejects a
 * null root and the constructor looks the button up with findViewById.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dralerex.truckloads.R;

/**
 * Binding of the included layout rate_check_summary.xml: its root and the views the screen sets.
 */
public final class RateCheckSummaryBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView unlockButton;

    /**
     * The button reference is taken once, here, from anywhere in the root's subtree.
     */
    private RateCheckSummaryBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.unlockButton = rootView.findViewById(R.id.unlock_button);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RateCheckSummaryBinding bind(@NonNull View rootView) {
        // A null root throws a NullPointerException whose message is "rootView", before any
        // lookup.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new RateCheckSummaryBinding(rootView);
    }
}
