/*
 * Wraps a view tree that is already inflated as a typed binding, with no inflate step of its own.
 * bind rejects a null root with a NullPointerException. The private constructor then keeps the
 * root, which getRoot returns, and resolves list from beneath it by id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralerex.truckloads.R;

/**
 * Binding of the included layout rate_check_tab.xml: its root and the views the screen sets.
 */
public final class RateCheckTabBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RecyclerView list;

    private RateCheckTabBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // View.findViewById checks the root itself as well as all of its descendants for this id.
        this.list = rootView.findViewById(R.id.list);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RateCheckTabBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new RateCheckTabBinding(rootView);
    }
}
