/*
 * Wraps an included header view and reads its upgrade button and upgrade title once at
 * construction. bind is the only way to get an instance and rejects a null root by throwing a
 * NullPointerException with the message rootView.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.widget.TextView;
import com.dralerex.truckloads.R;

/**
 * Binding of the included layout content_header.xml: the upgrade header with its title and button.
 */
public final class ContentHeaderBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView upgradeButton;

    @NonNull
    public final TextView upgradeTitle;

    /**
     * findViewById checks the root and its descendants. An id not present leaves the field null,
     * because no missing-view check is made here.
     */
    private ContentHeaderBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.upgradeButton = rootView.findViewById(R.id.upgrade_button);
        this.upgradeTitle = rootView.findViewById(R.id.upgrade_title);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentHeaderBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ContentHeaderBinding(rootView);
    }
}
