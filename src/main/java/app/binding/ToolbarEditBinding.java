/*
 * Binds a layout with a toolbar, several text views and two EditText fields. bind is the only
 * factory: it takes an already inflated view, finds seven children in order and returns the
 * binding only when all of them exist. The first missing view raises a NullPointerException naming
 * its resource. Six lookups share a single fall-through throw, while the mpg_field lookup has its
 * own check with the same message.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Макет с тулбаром и текстовым полем ввода.
 */
public final class ToolbarEditBinding implements ViewBinding {
    // Корневой контейнер
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from R.id.label.
     */
    @NonNull
    public final TextView labelText;

    /**
     * Filled from R.id.sub_label.
     */
    @NonNull
    public final TextView subtitleText;

    // Поле ввода данных
    @NonNull
    public final EditText inputField;

    /**
     * Filled from R.id.error, so this field holds the layout's error text view.
     */
    @NonNull
    public final TextView helperText;

    /**
     * Filled from R.id.title.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final Toolbar toolbar;

    // The truck MPG task also reads the MPG input.
    @NonNull
    public final EditText mpgField;

    /**
     * Stores the views in lookup order; bind guarantees none of them is null.
     */
    private ToolbarEditBinding(@NonNull ConstraintLayout rootView,
                               @NonNull TextView labelText,
                               @NonNull TextView subtitleText,
                               @NonNull EditText inputField,
                               @NonNull TextView helperText,
                               @NonNull TextView titleText,
                               @NonNull Toolbar toolbar, @NonNull EditText mpgField) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.subtitleText = subtitleText;
        this.inputField = inputField;
        this.helperText = helperText;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.mpgField = mpgField;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Создает привязку к макету тулбара.
     */
    @NonNull
    public static ToolbarEditBinding bind(@NonNull View rootView) {
        // id holds the current lookup, so the fall-through throw at the end names the first absent
        // view.
        int id = R.id.label;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label != null) {
            id = R.id.sub_label;
            TextView subLabel = ViewBindings.findChildViewById(rootView, id);
            if (subLabel != null) {
                id = R.id.input;
                EditText input = ViewBindings.findChildViewById(rootView, id);
                if (input != null) {
                    id = R.id.error;
                    TextView error = ViewBindings.findChildViewById(rootView, id);
                    if (error != null) {
                        id = R.id.title;
                        TextView title = ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            id = R.id.toolbar;
                            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                // Written with the fully qualified R class, which is the same R
                                // imported above.
                                id = com.dralerex.truckloads.R.id.mpg_field;
                                EditText mpgField = ViewBindings.findChildViewById(rootView, id);
                                if (mpgField == null) {
                                  throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                }

                                // The cast needs a ConstraintLayout root; any other root type
                                // fails with ClassCastException.
                                return new ToolbarEditBinding((ConstraintLayout) rootView,
                                        label,
                                        subLabel,
                                        input,
                                        error,
                                        title,
                                        toolbar, mpgField);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the first six lookups returns null. For example, without R.id.title
        // the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
