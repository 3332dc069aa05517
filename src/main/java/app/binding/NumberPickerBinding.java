/*
 * Wraps a LinearLayout row holding a title, a NumberPicker and an icon, and binds the three by id.
 * It offers only bind, so the caller must pass a view that already exists.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.command.custom.number_picker.NumberPicker;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

/**
 * Instances come only from bind, because the constructor is private and there is no inflate
 * method.
 */
public final class NumberPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomFontTextView titleText;

    @NonNull
    public final NumberPicker picker;

    @NonNull
    public final ImageView iconImage;

    private NumberPickerBinding(@NonNull LinearLayout rootView,
                                @NonNull CustomFontTextView titleText, @NonNull NumberPicker picker,
                                @NonNull ImageView iconImage) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.picker = picker;
        this.iconImage = iconImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NumberPickerBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A null from any of the three lookups breaks out with id naming that view. If the picker
        // is absent, for instance, the message comes from the second id and the icon is never
        // searched.
        missingId: {
            id = 2131362617;
            CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362645;
            NumberPicker picker = ViewBindings.findChildViewById(rootView, id);
            if (picker == null) {
                break missingId;
            }

            id = 2131362979;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // rootView must itself be a LinearLayout; otherwise this cast fails even though all
            // three children were found.
            return new NumberPickerBinding((LinearLayout) rootView, titleText, picker, iconImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
