/*
 * Holds typed references to the children of one layout whose root is a ConstraintLayout: four
 * AddLoadField inputs, a TLCheckbox and an inner ConstraintLayout. The static bind method looks
 * the six children up by id under the given root in a fixed order and stops at the first one that
 * is missing. Only when all six are present does it pass them, with the cast root, to the private
 * constructor. Callers then use the public final fields and getRoot, which returns the same view
 * object that was handed to bind.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.command.custom.AddLoadField;
import com.dralerex.truckloads.view.custom.TLCheckbox;

public final class AddLoadFieldsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final AddLoadField fieldOne;

    @NonNull
    public final AddLoadField fieldTwo;

    @NonNull
    public final AddLoadField fieldThree;

    @NonNull
    public final AddLoadField fieldFour;

    @NonNull
    public final TLCheckbox checkbox;

    @NonNull
    public final ConstraintLayout contentLayout;

    private AddLoadFieldsBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AddLoadField fieldOne, @NonNull AddLoadField fieldTwo,
            @NonNull AddLoadField fieldThree, @NonNull AddLoadField fieldFour,
            @NonNull TLCheckbox checkbox, @NonNull ConstraintLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.fieldOne = fieldOne;
        this.fieldTwo = fieldTwo;
        this.fieldThree = fieldThree;
        this.fieldFour = fieldFour;
        this.checkbox = checkbox;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AddLoadFieldsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.add_pnt;
            AddLoadField fieldOne = ViewBindings.findChildViewById(rootView, id);
            if (fieldOne == null) {
                break missingId;
            }

            id = R.id.avg_pnt;
            AddLoadField fieldTwo = ViewBindings.findChildViewById(rootView, id);
            if (fieldTwo == null) {
                break missingId;
            }

            id = R.id.rcp_pnt;
            AddLoadField fieldThree = ViewBindings.findChildViewById(rootView, id);
            if (fieldThree == null) {
                break missingId;
            }

            id = R.id.shp_pnt;
            AddLoadField fieldFour = ViewBindings.findChildViewById(rootView, id);
            if (fieldFour == null) {
                break missingId;
            }

            id = R.id.cbx;
            TLCheckbox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.title;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The cast runs only after every lookup has succeeded, so a root that is not a
            // ConstraintLayout fails with ClassCastException rather than with the missing-view
            // message.
            return new AddLoadFieldsBinding((ConstraintLayout) rootView, fieldOne, fieldTwo,
                    fieldThree, fieldFour, checkbox, contentLayout);
        }
        // id still holds the last value assigned before the break. For example, if add_pnt and
        // avg_pnt are found but rcp_pnt is not, the message carries the resource name of
        // R.id.rcp_pnt, and shp_pnt, cbx and title are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
