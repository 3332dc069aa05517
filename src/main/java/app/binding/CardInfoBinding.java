/*
 * Holds direct references to the views of one card layout, so callers can reach them without
 * repeated lookups. inflate builds the layout from a resource, may attach it to a parent, and then
 * hands the new root to bind. bind finds each required child by id and stops at the first absent
 * one. Otherwise it wraps the views in an instance whose getRoot returns the root
 * ConstraintLayout. Callers that already hold an inflated view can call bind directly.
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

/**
 * Instances come only from bind, since the constructor is private, and every field is final, so
 * each binding is tied to the one view tree it was built from.
 */
public final class CardInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final ImageView iconImage;

    /**
     * Not looked up by id: bind stores the root view itself here, so contentPanel and getRoot()
     * return the same object.
     */
    @NonNull
    public final ConstraintLayout contentPanel;

    private CardInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView valueText, @NonNull TextView captionText,
            @NonNull ImageView iconImage, @NonNull ConstraintLayout contentPanel) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.iconImage = iconImage;
        this.contentPanel = contentPanel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params suited to
        // parent without adding the view, and the optional add below then happens before bind.
        // When attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(2131558939, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardInfoBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with its id, which is reported below.
        int id;
        missingId: {
            // Lookups run in field order. For example, if the title is found but the view with id
            // 2131362585 is not, id still holds 2131362585 when the block is left, and the
            // exception names that resource.
            id = 2131361810;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362585;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131362586;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = 2131362613;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = 2131363177;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout; any other type throws ClassCastException
            // here, after all five child lookups have passed.
            ConstraintLayout contentPanel = (ConstraintLayout) rootView;

            return new CardInfoBinding((ConstraintLayout) rootView, titleText, subtitleText, valueText, captionText,
                    iconImage, contentPanel);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message,
        // and throws Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
