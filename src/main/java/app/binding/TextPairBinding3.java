/*
 * Binds an existing ConstraintLayout holding two TextViews by finding both by id under the root.
 * If either is missing it throws a NullPointerException naming the first missing one, so a built
 * instance always has both fields set.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextPairBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    private TextPairBinding3(@NonNull ConstraintLayout rootView,
                             @NonNull TextView firstText,
                             @NonNull TextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextPairBinding3 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // id keeps the value being looked up, so a break here reports that exact view by resource
        // name.
        missingId: {
            id = 2131363511;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = 2131364613;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout only after both lookups succeeded; any other
            // root type fails with ClassCastException.
            return new TextPairBinding3((ConstraintLayout) rootView, firstText, secondText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
