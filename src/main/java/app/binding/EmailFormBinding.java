/*
 * Binds an existing ConstraintLayout screen and keeps a typed reference to each of its nine
 * required children. These include a RecyclerView, an EditText, three DocumentEmailField views and
 * a footer with its TextView. bind looks up each child by id under the given root and hands the
 * results to the private constructor, which only stores them. The root plays two roles: getRoot
 * returns it, and it is also exposed as contentLayout, so both names refer to one view. Any
 * missing child makes bind throw, so a built instance always has every field set.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.document.custom.DocumentEmailField;

public final class EmailFormBinding implements ViewBinding {
    /**
     * Holds the same object as contentLayout, because bind passes the cast root for both
     * parameters.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not looked up by id: this is the root itself, so changes made through it affect the whole
     * screen returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView logoView;

    @NonNull
    public final DocumentEmailField firstEmailField;

    @NonNull
    public final DocumentEmailField secondEmailField;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final DocumentEmailField thirdEmailField;

    @NonNull
    public final LinearLayout actionRow;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private; only bind calls it, after every child lookup has succeeded. Each argument is
     * assigned unchanged.
     */
    private EmailFormBinding(@NonNull ConstraintLayout rootView,
                             @NonNull ConstraintLayout contentLayout,
                             @NonNull ImageView logoView,
                             @NonNull DocumentEmailField firstEmailField,
                             @NonNull DocumentEmailField secondEmailField,
                             @NonNull EditText emailInput,
                             @NonNull DocumentEmailField thirdEmailField,
                             @NonNull LinearLayout actionRow,
                             @NonNull ConstraintLayout footerLayout,
                             @NonNull TextView footerText,
                             @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.logoView = logoView;
        this.firstEmailField = firstEmailField;
        this.secondEmailField = secondEmailField;
        this.emailInput = emailInput;
        this.thirdEmailField = thirdEmailField;
        this.actionRow = actionRow;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Checks the RecyclerView first, then casts rootView, then looks up the remaining eight
     * children. If the RecyclerView is missing, the missing-view error wins. Only when it is
     * present does a root that is not a ConstraintLayout fail with ClassCastException.
     */
    @NonNull
    public static EmailFormBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Each id is stored before its lookup, so a break out of this block leaves the missing one
        // in id.
        missingId: {
            id = 2131361980;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root view itself is the content layout.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = 2131362063;
            EditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = 2131362283;
            ImageView logoView = ViewBindings.findChildViewById(rootView, id);
            if (logoView == null) {
                break missingId;
            }

            id = 2131362356;
            LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
            if (actionRow == null) {
                break missingId;
            }

            id = 2131362773;
            DocumentEmailField firstEmailField = ViewBindings.findChildViewById(rootView, id);
            if (firstEmailField == null) {
                break missingId;
            }

            id = 2131362788;
            DocumentEmailField secondEmailField = ViewBindings.findChildViewById(rootView, id);
            if (secondEmailField == null) {
                break missingId;
            }

            id = 2131363086;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = 2131364358;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = 2131364534;
            DocumentEmailField thirdEmailField = ViewBindings.findChildViewById(rootView, id);
            if (thirdEmailField == null) {
                break missingId;
            }

            // contentLayout is passed for both rootView and contentLayout, matching the single
            // cast made above; no second lookup is involved.
            return new EmailFormBinding(contentLayout, contentLayout, logoView,
                    firstEmailField, secondEmailField, emailInput, thirdEmailField, actionRow,
                    footerLayout, footerText, recyclerView);
        }
        // Reached only by a break. The id becomes its resource name for the message, and
        // getResourceName throws Resources.NotFoundException if these resources do not know the
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
