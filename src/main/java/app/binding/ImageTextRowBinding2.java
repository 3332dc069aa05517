/*
 * Gives typed access to a LinearLayout-rooted row holding an ImageView, a RelativeLayout, two
 * TextViews and a CustomFontTextView. bind looks these up by id in a fixed order, with the root
 * itself filling container, and builds the binding only if every lookup returns a view. Otherwise
 * it throws a NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class ImageTextRowBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    /**
     * The same object that getRoot returns; bind fills it from the cast root rather than from a
     * lookup.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RelativeLayout textLayout;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final CustomFontTextView title;

    private ImageTextRowBinding2(@NonNull LinearLayout rootView, @NonNull ImageView icon,
                              @NonNull LinearLayout container, @NonNull RelativeLayout textLayout,
                              @NonNull TextView primaryText, @NonNull TextView secondaryText,
                              @NonNull CustomFontTextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.container = container;
        this.textLayout = textLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextRowBinding2 bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = 2131362977;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // A cast, not a lookup, so it can fail only with ClassCastException, and id keeps the
            // icon's value. A root that is not a LinearLayout therefore fails here, after the icon
            // lookup has already succeeded.
            LinearLayout container = (LinearLayout) rootView;

            id = 2131364620;
            RelativeLayout textLayout = ViewBindings.findChildViewById(rootView, id);
            if (textLayout == null) {
                break missingId;
            }

            id = 2131364621;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = 2131364622;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.title;
            CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root goes in twice, as rootView and as container, so both fields point at one
            // view.
            return new ImageTextRowBinding2((LinearLayout) rootView, icon, container, textLayout,
                    primaryText, secondaryText, title);
        }
        // Example: if secondaryText is absent, the three earlier lookups succeeded, id holds the
        // value set just before secondaryText, and title is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
