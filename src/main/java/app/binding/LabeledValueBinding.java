/*
 * Binds a LinearLayout-rooted layout with a label, an icon, a value text and two further texts,
 * and can also inflate that layout itself. inflate builds the view tree, optionally adds it to a
 * parent, then hands the root to bind. bind looks up the five children in order and fails with a
 * NullPointerException naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class LabeledValueBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final CustomFontTextView valueText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView footerText;

    private LabeledValueBinding(@NonNull LinearLayout rootLayout, @NonNull TextView labelText,
            @NonNull ImageView icon, @NonNull CustomFontTextView valueText,
            @NonNull TextView detailText, @NonNull TextView footerText) {
        this.rootLayout = rootLayout;
        this.labelText = labelText;
        this.icon = icon;
        this.valueText = valueText;
        this.detailText = detailText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LabeledValueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater create layout params from the
        // parent but leaves the adding to the next step. The view given to bind is therefore the
        // inflated root rather than the parent.
        View root = inflater.inflate(2131558598, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, since addView is called on it
            // directly.
            parent.addView(root);
        }
        // The view is added before bind runs, so if a child is missing the exception is thrown
        // with the view already attached to parent.
        return bind(root);
    }

    @NonNull
    public static LabeledValueBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Numeric resource ids appear here and at the icon lookup in place of R.id constants,
            // and they are handled the same way.
            id = 2131362386;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = 2131363274;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.value_text;
            CustomFontTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.title;
            // The same R.id.title resolves to a ConstraintLayout in AddLoadFieldsBinding. Each
            // lookup searches only under its own root, so the two uses do not collide.
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            return new LabeledValueBinding((LinearLayout) rootView, labelText, icon, valueText,
                    detailText, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
