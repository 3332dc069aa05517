/*
 * Binds a small title row rooted at a ConstraintLayout, holding an icon and a title text view.
 * There is no inflate method, so the layout must already exist. bind checks the icon and then the
 * title, and throws with the resource name of whichever is absent first.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class TitleImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clThread;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final CustomFontTextView title;

    /**
     * The icon parameter comes before clThread here, unlike the field order. clThread and rootView
     * end up referring to the same object.
     */
    private TitleImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
            @NonNull ConstraintLayout clThread, @NonNull CustomFontTextView title) {
        this.rootView = rootView;
        this.clThread = clThread;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleImageBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so the first missing view can be reported by name.
        int id;
        missingId: {
            id = 2131362239;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            // The root layout itself doubles as the clThread view.
            ConstraintLayout clThread = (ConstraintLayout) rootView;

            // Uses the generated R constant rather than a literal ID. It still goes through the
            // same labeled-block failure path.
            id = R.id.title;
            CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast a second time here. Since clThread was made by the same cast, both
            // arguments are one object.
            return new TitleImageBinding((ConstraintLayout) rootView, icon, clThread, title);
        }
        // getResourceName yields the package:type/entry name of whichever of the two IDs failed to
        // resolve.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
