/*
 * Binds a layout rooted at a LinearLayout to eleven named children: an image, two plain views, two
 * FrameLayouts, an inner ConstraintLayout, three CustomFontTextViews, an AppCompatEditText and a
 * TextView. bind resolves them one by one against the root and aborts at the first missing id with
 * a NullPointerException that names it. On success the private constructor stores them and the
 * root in final fields. Nothing is computed afterwards; the object is a fixed set of references
 * for callers to read.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class FormPanelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView image;

    @NonNull
    public final View divider;

    @NonNull
    public final FrameLayout leftFrame;

    @NonNull
    public final FrameLayout rightFrame;

    @NonNull
    public final View separator;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final CustomFontTextView titleText;

    @NonNull
    public final CustomFontTextView subtitleText;

    @NonNull
    public final CustomFontTextView infoText;

    @NonNull
    public final AppCompatEditText inputField;

    @NonNull
    public final TextView labelText;

    /**
     * The parameter list puts titleText before contentLayout, the reverse of the field
     * declarations, so any call must follow this signature rather than the field order, as bind
     * does.
     */
    private FormPanelBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView image,
            @NonNull View divider, @NonNull FrameLayout leftFrame,
            @NonNull FrameLayout rightFrame, @NonNull View separator,
            @NonNull CustomFontTextView titleText, @NonNull ConstraintLayout contentLayout,
            @NonNull CustomFontTextView subtitleText, @NonNull CustomFontTextView infoText,
            @NonNull AppCompatEditText inputField, @NonNull TextView labelText) {
        this.rootLayout = rootLayout;
        this.image = image;
        this.divider = divider;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.separator = separator;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.infoText = infoText;
        this.inputField = inputField;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The return type narrows ViewBinding's View to LinearLayout, so callers get the root's
        // concrete type without a cast.
        return rootLayout;
    }

    @NonNull
    public static FormPanelBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.divider;
            // Typed as plain View, so any widget carrying this id satisfies the lookup.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.left_frame;
            FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
            if (leftFrame == null) {
                break missingId;
            }

            id = R.id.right_frame;
            FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
            if (rightFrame == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.title_text;
            CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            CustomFontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.info;
            CustomFontTextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            // A raw numeric resource id stands where the other lookups use an R.id constant.
            // Lookup and failure handling are the same, and on a miss getResourceName still turns
            // the number into a readable name for the message.
            id = 2131363213;
            AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = 2131363214;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // The root cast to LinearLayout happens last, so a root of another type passes every
            // lookup and then fails here with ClassCastException.
            return new FormPanelBinding((LinearLayout) rootView, image, divider, leftFrame,
                    rightFrame, separator, titleText, contentLayout, subtitleText, infoText,
                    inputField, labelText);
        }
        // Reached only through a break, so id is the id of the first absent child. For example,
        // with image, divider and both frames present but separator absent, the message names
        // R.id.separator and the six later lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
