/*
 * Gives typed access to six required children of a form layout with a ConstraintLayout root: two
 * material TextInputLayouts, three text views and a Toolbar. inflate creates the tree and hands it
 * to bind. bind checks each ID in sequence and returns a binding only when every view is found,
 * otherwise it throws a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputFormBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextInputLayout firstInputLayout;
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final TextView secondLabel;
    @NonNull
    public final TextInputLayout secondInputLayout;
    @NonNull
    public final TextView thirdLabel;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The constructor only keeps the references it is given. Non-null arguments are ensured by
     * bind.
     */
    private TextInputFormBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextInputLayout firstInputLayout,
                                 @NonNull TextView firstLabel, @NonNull TextView secondLabel,
                                 @NonNull TextInputLayout secondInputLayout, @NonNull TextView thirdLabel,
                                 @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.firstInputLayout = firstInputLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.secondInputLayout = secondInputLayout;
        this.thirdLabel = thirdLabel;
        this.toolbar = toolbar;
    }

    @NonNull
    public static TextInputFormBinding bind(@NonNull View rootView) {
        // id is updated before every lookup, so a failure reports the first missing view. For
        // example, if both input layouts resolve but thirdLabel does not, the message names
        // 2131364725.
        int id = 2131362783;
        TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, 2131362783);
        if (firstInputLayout != null) {
            id = 2131363022;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, 2131363022);
            if (firstLabel != null) {
                id = 2131363490;
                TextView secondLabel = ViewBindings.findChildViewById(rootView, 2131363490);
                if (secondLabel != null) {
                    id = 2131363886;
                    TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, 2131363886);
                    if (secondInputLayout != null) {
                        id = 2131364725;
                        TextView thirdLabel = ViewBindings.findChildViewById(rootView, 2131364725);
                        if (thirdLabel != null) {
                            // The Toolbar lookup uses the same numeric literal as the Toolbar in
                            // TabPagerBinding2. The lookup only searches this binding's own tree,
                            // so the two do not interfere.
                            id = 2131364778;
                            Toolbar toolbar = ViewBindings.findChildViewById(rootView, 2131364778);
                            if (toolbar != null) {
                                // The root is cast to ConstraintLayout only after all six children
                                // have been found.
                                return new TextInputFormBinding(
                                        (ConstraintLayout) rootView,
                                        firstInputLayout,
                                        firstLabel,
                                        secondLabel,
                                        secondInputLayout,
                                        thirdLabel,
                                        toolbar
                                );
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failed ID into a readable name for the message and throws
        // Resources.NotFoundException if the ID is not a known resource.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }

    @NonNull
    public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root matching layout params and
        // still returns the root itself. A true attachToParent then needs a non-null parent for
        // addView.
        View view = inflater.inflate(2131558826, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
