/*
 * Binds a ConstraintLayout-rooted layout with four TextViews, an icon, an EditText and a title
 * TextView, and can inflate the layout itself before binding. inflate inflates without attaching,
 * optionally adds the root to parent and calls bind. bind looks up the seven children in a fixed
 * order, stops at the first absent one and throws a NullPointerException with its resource name.
 * The field names describe position or role, not the ids from, to, trailer_length and content that
 * they are read from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class TitledInputBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final TextView titleText;

    private TitledInputBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull ImageView icon,
            @NonNull TextView fourthText, @NonNull EditText inputField,
            @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.icon = icon;
        this.fourthText = fourthText;
        this.inputField = inputField;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TitledInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the new root rather than parent, which is
        // what bind must receive.
        View root = inflater.inflate(2131558565, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitledInputBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.from;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.to;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.trailer_length;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            // Numeric resource ids here and at inputField are used in place of R.id constants and
            // go through the same check.
            id = 2131362283;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.content;
            TextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            id = 2131364008;
            EditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            // Title is checked last, so it is reported only when all six earlier children exist.
            id = R.id.title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The ConstraintLayout cast comes after the seven lookups, so a root of another type
            // reaches this point and throws ClassCastException.
            return new TitledInputBinding((ConstraintLayout) rootView, firstText, secondText,
                    thirdText, icon, fourthText, inputField, titleText);
        }
        // Example: with from, to and trailer_length present and the icon id absent, id holds the
        // icon's numeric id, and getResourceName turns it into the readable name shown in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
