/*
 * Inflates or binds a RelativeLayout row made of an ImageView and two TextViews, and keeps typed
 * references to them. inflate creates the row from a fixed layout id and then calls bind. bind
 * finds the three children under the root and throws if any is absent. getRoot hands the row back
 * for display.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class IconTextItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView subtitleText;

    private IconTextItemBinding(@NonNull RelativeLayout rootView,
                                @NonNull TextView titleText,
                                @NonNull ImageView iconView,
                                @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout parameters, then adds
     * the view itself when attachToParent is set. A true flag with a null parent makes addView
     * throw NullPointerException. bind runs after the view has been added.
     */
    @NonNull
    public static IconTextItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558484, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconTextItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = 2131362404;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // This child is found through the R.id.icon constant rather than a literal number. The
            // lookup and the failure path are otherwise the same as for the other two.
            id = R.id.icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = 2131363738;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, and this cast happens only after all three
            // children were found.
            return new IconTextItemBinding((RelativeLayout) rootView, titleText, iconView,
                    subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
