package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the included layout detail_row2.xml: its root only, as the layout has no child views yet.
 */
public final class DetailRowBinding2 implements ViewBinding {
    @NonNull
    private final View rootView;

    private DetailRowBinding2(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailRowBinding2 bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new DetailRowBinding2(rootView);
    }
}
