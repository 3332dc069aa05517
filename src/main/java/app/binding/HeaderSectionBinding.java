package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the included layout header_section.xml: its root only, as the layout has no child views yet.
 */
public final class HeaderSectionBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private HeaderSectionBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderSectionBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new HeaderSectionBinding(rootView);
    }
}
