package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the included layout detail_card_header.xml: its root only, as the layout has no child views yet.
 */
public final class DetailCardHeaderBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private DetailCardHeaderBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailCardHeaderBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new DetailCardHeaderBinding(rootView);
    }
}
