/*
 * Binds a layout whose root LinearLayout carries an icon and two CustomFontTextViews, and exposes
 * that root a second time as the container field. bind checks the three children in order and
 * throws a NullPointerException naming the first absent one.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class IconSectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView icon;

    /**
     * Same object as rootLayout; see bind.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final CustomFontTextView primaryText;

    @NonNull
    public final CustomFontTextView secondaryText;

    private IconSectionBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView icon,
            @NonNull LinearLayout container, @NonNull CustomFontTextView primaryText,
            @NonNull CustomFontTextView secondaryText) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.container = container;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static IconSectionBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.str_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // container is the root view itself, not a looked-up child, so container and getRoot
            // return the same object. This cast sits after the icon check, so a missing icon is
            // reported before a non-LinearLayout root would throw ClassCastException.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.rcp_header;
            CustomFontTextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.rcp_text;
            CustomFontTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            return new IconSectionBinding((LinearLayout) rootView, icon, container, primaryText,
                    secondaryText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // id holds whichever of str_icon, rcp_header or rcp_text failed; the root cast never
        // changes it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
