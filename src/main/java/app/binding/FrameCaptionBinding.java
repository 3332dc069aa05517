/*
 * Gives named access to two text views and an image inside a FrameLayout root. bind looks them up
 * in a fixed order and either returns a fully populated instance or throws a NullPointerException
 * naming the first ID it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class FrameCaptionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout frameRoot;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView captionText;

    private FrameCaptionBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
            @NonNull ImageView iconImage, @NonNull TextView captionText) {
        this.frameRoot = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return frameRoot;
    }

    @NonNull
    public static FrameCaptionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = 2131362338;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363497;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // captionText, not titleText, is the view bound to R.id.title; titleText comes from
            // the numeric ID above.
            id = R.id.title;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after all three children are found, so a missing
            // child is reported before a wrong root type.
            return new FrameCaptionBinding((FrameLayout) rootView, titleText, iconImage, captionText);
        }
        // id holds the lookup that failed, which is always the first missing view because each
        // failure breaks out at once.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
