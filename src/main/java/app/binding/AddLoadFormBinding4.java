/*
 * Wraps an already-inflated LinearLayout form and keeps typed, final references to its fifteen
 * required child views. The static bind method is the only way to build an instance. It looks up
 * each child by numeric id under the given root, and the private constructor only stores what bind
 * found. A missing child makes bind throw instead of returning a partly filled object. Callers can
 * therefore use every public field directly without null checks or further lookups.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.command.custom.AddLoadField;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class AddLoadFormBinding4 implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. It is the same view that was passed to bind, typed
     * as LinearLayout rather than plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AddLoadField firstField;

    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final CustomFontTextView secondText;

    @NonNull
    public final AddLoadField secondField;

    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final AddLoadField thirdField;

    @NonNull
    public final LinearLayout thirdRow;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final AddLoadField fourthField;

    @NonNull
    public final LinearLayout fourthRow;

    @NonNull
    public final AddLoadField fifthField;

    @NonNull
    public final LinearLayout fifthRow;

    @NonNull
    public final CustomFontTextView sixthText;

    @NonNull
    public final AddLoadField sixthField;

    @NonNull
    public final LinearLayout sixthRow;

    /**
     * Private, so instances only come from bind, which has already checked every argument against
     * null. The constructor stores the references and does no other work.
     */
    private AddLoadFormBinding4(@NonNull LinearLayout rootView, @NonNull AddLoadField firstField,
                                @NonNull LinearLayout firstRow, @NonNull CustomFontTextView secondText,
                                @NonNull AddLoadField secondField, @NonNull LinearLayout secondRow,
                                @NonNull AddLoadField thirdField, @NonNull LinearLayout thirdRow,
                                @NonNull ImageView icon, @NonNull AddLoadField fourthField,
                                @NonNull LinearLayout fourthRow, @NonNull AddLoadField fifthField,
                                @NonNull LinearLayout fifthRow, @NonNull CustomFontTextView sixthText,
                                @NonNull AddLoadField sixthField, @NonNull LinearLayout sixthRow) {
        this.rootView = rootView;
        this.firstField = firstField;
        this.firstRow = firstRow;
        this.secondText = secondText;
        this.secondField = secondField;
        this.secondRow = secondRow;
        this.thirdField = thirdField;
        this.thirdRow = thirdRow;
        this.icon = icon;
        this.fourthField = fourthField;
        this.fourthRow = fourthRow;
        this.fifthField = fifthField;
        this.fifthRow = fifthRow;
        this.sixthText = sixthText;
        this.sixthField = sixthField;
        this.sixthRow = sixthRow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the view given to bind. The ViewBinding interface uses it so a host can attach
        // or show the whole form as one view.
        return rootView;
    }

    /**
     * Resolves each required child under rootView in a fixed order. The order only decides which
     * missing view gets reported when several are absent. rootView must be a LinearLayout, or the
     * final cast throws ClassCastException, but only after all fifteen children were found.
     */
    @NonNull
    public static AddLoadFormBinding4 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Every success path returns from inside this block. Control reaches the code after it
        // only through a break, with id still holding the value whose lookup failed.
        missingId: {
            // id is assigned before each lookup rather than passed as a literal, so a break leaves
            // the failing id behind for the error message.
            id = 2131362095;
            // findChildViewById searches the views below rootView and returns null when none
            // carries the id. The result is cast to the local variable's type, so a view of
            // another class fails here with ClassCastException rather than taking the null branch.
            AddLoadField firstField = ViewBindings.findChildViewById(rootView, id);
            if (firstField == null) {
                break missingId;
            }

            id = 2131362096;
            LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                break missingId;
            }

            id = 2131362277;
            CustomFontTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = 2131362451;
            AddLoadField secondField = ViewBindings.findChildViewById(rootView, id);
            if (secondField == null) {
                break missingId;
            }

            id = 2131362452;
            LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }

            id = 2131362642;
            AddLoadField thirdField = ViewBindings.findChildViewById(rootView, id);
            if (thirdField == null) {
                break missingId;
            }

            id = 2131362644;
            LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
            if (thirdRow == null) {
                break missingId;
            }

            id = 2131362979;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = 2131363124;
            AddLoadField fourthField = ViewBindings.findChildViewById(rootView, id);
            if (fourthField == null) {
                break missingId;
            }

            id = 2131363125;
            LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
            if (fourthRow == null) {
                break missingId;
            }

            id = 2131363126;
            AddLoadField fifthField = ViewBindings.findChildViewById(rootView, id);
            if (fifthField == null) {
                break missingId;
            }

            id = 2131363127;
            LinearLayout fifthRow = ViewBindings.findChildViewById(rootView, id);
            if (fifthRow == null) {
                break missingId;
            }

            id = 2131364249;
            CustomFontTextView sixthText = ViewBindings.findChildViewById(rootView, id);
            if (sixthText == null) {
                break missingId;
            }

            id = 2131364393;
            AddLoadField sixthField = ViewBindings.findChildViewById(rootView, id);
            if (sixthField == null) {
                break missingId;
            }

            id = 2131364394;
            LinearLayout sixthRow = ViewBindings.findChildViewById(rootView, id);
            if (sixthRow == null) {
                break missingId;
            }

            // The cast of rootView and the constructor call run only after every lookup succeeded,
            // so no binding object exists with a missing field.
            return new AddLoadFormBinding4((LinearLayout) rootView, firstField, firstRow, secondText,
                    secondField, secondRow, thirdField, thirdRow, icon, fourthField, fourthRow,
                    fifthField, fifthRow, sixthText, sixthField, sixthRow);
        }
        // getResourceName turns the numeric id into its full package:type/entry name so the
        // message identifies the view by name. For an id unknown to these resources it throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout lacking a required view is reported as a NullPointerException whose message is
        // the fixed prefix followed by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
