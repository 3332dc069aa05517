/*
 * Gives typed access to the nine named children of a status item whose root is a ConstraintLayout:
 * two labels, two images, status texts, a heading and two action texts. inflate builds the tree
 * from status_item and passes the root to bind, which finds each child by id in a fixed order and
 * returns a full binding or throws naming the first missing id. Field names and ids differ for
 * several views, so the id behind each such field is noted where it is declared.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class StatusItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomFontTextView label;

    /**
     * Bound to id label_value, not label, which belongs to the field above.
     */
    @NonNull
    public final TextView text;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView badge;

    /**
     * Bound to id status_text, while the field named status below holds status_value.
     */
    @NonNull
    public final TextView value;

    @NonNull
    public final TextView status;

    /**
     * Bound to the shared id title.
     */
    @NonNull
    public final CustomFontTextView heading;

    @NonNull
    public final TextView shareButton;

    @NonNull
    public final TextView maybeLater;

    private StatusItemBinding(@NonNull ConstraintLayout rootView, @NonNull CustomFontTextView label,
            @NonNull TextView text, @NonNull ImageView image, @NonNull ImageView badge,
            @NonNull TextView value, @NonNull TextView status, @NonNull CustomFontTextView heading,
            @NonNull TextView shareButton, @NonNull TextView maybeLater) {
        this.rootView = rootView;
        this.label = label;
        this.text = text;
        this.image = image;
        this.badge = badge;
        this.value = value;
        this.status = status;
        this.heading = heading;
        this.shareButton = shareButton;
        this.maybeLater = maybeLater;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * attachToRoot is always false so the call returns the item's own root for bind; when
     * attachToParent is true the root is then added to parent, which must be non-null.
     */
    @NonNull
    public static StatusItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.status_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run label, label_value, image, status_icon, status_text, status_value, title,
     * share_button, maybe_later; the first null exits. Example: with status_icon missing, three
     * lookups succeed and the message names status_icon. The root must be a ConstraintLayout for
     * the cast.
     */
    @NonNull
    public static StatusItemBinding bind(@NonNull View rootView) {
        // Any missing child leaves the block and reports the id that was looked up last.
        int id;
        missingId: {
            id = R.id.label;
            CustomFontTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.label_value;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.status_icon;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            id = R.id.status_value;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.title;
            CustomFontTextView heading = ViewBindings.findChildViewById(rootView, id);
            if (heading == null) {
                break missingId;
            }

            id = R.id.share_button;
            TextView shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.maybe_later;
            TextView maybeLater = ViewBindings.findChildViewById(rootView, id);
            if (maybeLater == null) {
                break missingId;
            }

            return new StatusItemBinding((ConstraintLayout) rootView, label, text, image, badge,
                    value, status, heading, shareButton, maybeLater);
        }
        // Turns the numeric id into its package:type/entry name so the message shows the XML id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
