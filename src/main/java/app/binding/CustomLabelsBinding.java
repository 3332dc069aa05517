/*
 * Holds typed references to twelve CustomFontTextView children of a ConstraintLayout root, so
 * callers can reach them without repeating lookups. The static bind method is the only way to get
 * an instance. It looks up each label by resource ID in a fixed order and stops at the first one
 * it cannot find. It then reports that ID by resource name in a NullPointerException. Callers pass
 * an already inflated view tree to bind, and the instance afterwards only hands back the
 * references it was given.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class CustomLabelsBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it as the ViewBinding root.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final CustomFontTextView label1;

    @NonNull
    public final CustomFontTextView label2;

    @NonNull
    public final CustomFontTextView label3;

    @NonNull
    public final CustomFontTextView label4;

    @NonNull
    public final CustomFontTextView label5;

    @NonNull
    public final CustomFontTextView label6;

    @NonNull
    public final CustomFontTextView label7;

    @NonNull
    public final CustomFontTextView label8;

    @NonNull
    public final CustomFontTextView label9;

    @NonNull
    public final CustomFontTextView label10;

    @NonNull
    public final CustomFontTextView label11;

    @NonNull
    public final CustomFontTextView label12;

    /**
     * Private, so instances come only from bind, which passes a found, non-null view for every
     * argument.
     */
    private CustomLabelsBinding(@NonNull ConstraintLayout rootView, @NonNull CustomFontTextView label1,
            @NonNull CustomFontTextView label2, @NonNull CustomFontTextView label3,
            @NonNull CustomFontTextView label4, @NonNull CustomFontTextView label5,
            @NonNull CustomFontTextView label6, @NonNull CustomFontTextView label7,
            @NonNull CustomFontTextView label8, @NonNull CustomFontTextView label9,
            @NonNull CustomFontTextView label10, @NonNull CustomFontTextView label11,
            @NonNull CustomFontTextView label12) {
        this.rootLayout = rootView;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.label10 = label10;
        this.label11 = label11;
        this.label12 = label12;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Walks label1 through label12 in order, storing each ID in id before searching, so a break
     * leaves id naming exactly the first missing view. rootView is cast to ConstraintLayout only
     * after all twelve are found, so a wrong root type surfaces as a ClassCastException only when
     * every child exists.
     */
    @NonNull
    public static CustomLabelsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Any break out of this labeled block skips the return and falls through to the error path
        // below; the successful path returns from inside the block.
        missingId: {
            id = 2131362506;
            // Searches beneath rootView for a view with this ID; a null result means the layout
            // lacks it and ends the scan.
            CustomFontTextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = 2131362507;
            CustomFontTextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = 2131362571;
            CustomFontTextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = 2131362572;
            CustomFontTextView label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            id = 2131363944;
            CustomFontTextView label5 = ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                break missingId;
            }

            id = 2131363949;
            CustomFontTextView label6 = ViewBindings.findChildViewById(rootView, id);
            if (label6 == null) {
                break missingId;
            }

            id = 2131364257;
            CustomFontTextView label7 = ViewBindings.findChildViewById(rootView, id);
            if (label7 == null) {
                break missingId;
            }

            id = 2131364258;
            CustomFontTextView label8 = ViewBindings.findChildViewById(rootView, id);
            if (label8 == null) {
                break missingId;
            }

            id = 2131364521;
            CustomFontTextView label9 = ViewBindings.findChildViewById(rootView, id);
            if (label9 == null) {
                break missingId;
            }

            id = 2131364522;
            CustomFontTextView label10 = ViewBindings.findChildViewById(rootView, id);
            if (label10 == null) {
                break missingId;
            }

            id = 2131365076;
            CustomFontTextView label11 = ViewBindings.findChildViewById(rootView, id);
            if (label11 == null) {
                break missingId;
            }

            id = 2131365078;
            CustomFontTextView label12 = ViewBindings.findChildViewById(rootView, id);
            if (label12 == null) {
                break missingId;
            }

            return new CustomLabelsBinding((ConstraintLayout) rootView, label1, label2, label3, label4,
                    label5, label6, label7, label8, label9, label10, label11, label12);
        }
        // Example: if label1 through label4 are found but label5 is not, id still holds the fifth
        // ID here, so the message names that resource and no other.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
