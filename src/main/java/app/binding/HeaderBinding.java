/*
 * Binds two TextViews of a layout that is only attached to an existing view. There is no inflate
 * method, so callers must pass a root they already hold. The root is kept as a plain View, so it
 * need not be a LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binding of the included layout header.xml: the two figures of the ELD data header.
 */
public final class HeaderBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView hoursText;

    @NonNull
    public final TextView endText;

    private HeaderBinding(@NonNull View rootView, @NonNull TextView hoursText,
            @NonNull TextView endText) {
        this.rootView = rootView;
        this.hoursText = hoursText;
        this.endText = endText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
        // An explicit null check, so a null root fails with the message rootView before any
        // lookup.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        int id;
        missingId: {
            id = R.id.hours_text;
            TextView hoursText = ViewBindings.findChildViewById(rootView, id);
            if (hoursText == null) {
                break missingId;
            }

            id = R.id.end_text;
            TextView endText = ViewBindings.findChildViewById(rootView, id);
            if (endText == null) {
                break missingId;
            }

            return new HeaderBinding(rootView, hoursText, endText);
        }
        // If end_text is absent, the message names end_text. hours_text is checked first, so its
        // absence hides whether end_text is present.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
