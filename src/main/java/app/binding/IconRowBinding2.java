/*
 * Binds a row layout holding an icon, two text views, an inner ConstraintLayout and an included
 * sub-layout that is wrapped by ProgressOverlayBinding. inflate creates the view and defers to
 * bind. bind resolves each child by id; for the included layout it first checks that the include's
 * root view exists and then hands that view to ProgressOverlayBinding.bind. The resulting nested
 * binding sits in includedRow beside the direct view references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconRowBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView iconImage;

    /**
     * A binding object rather than a view, created from the view found under the include's id.
     */
    @NonNull
    public final ProgressOverlayBinding includedRow;

    @NonNull
    public final ConstraintLayout contentPanel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private IconRowBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView iconImage,
            @NonNull ProgressOverlayBinding includedRow, @NonNull ConstraintLayout contentPanel,
            @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.includedRow = includedRow;
        this.contentPanel = contentPanel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconRowBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only shapes the layout params here; the view is added by hand when attachToParent
        // is true, which requires parent to be non-null.
        View root = inflater.inflate(2131559088, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconRowBinding2 bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with its id, which is reported below.
        int id;
        missingId: {
            id = 2131363620;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131363622;
            // Kept as a plain View and passed on whole to the nested binding. A missing include
            // leaves id at 2131363622 for the message below.
            View _includedRow = ViewBindings.findChildViewById(rootView, id);
            if (_includedRow == null) {
                break missingId;
            }
            // This block's break does not cover this call, so how ProgressOverlayBinding.bind
            // handles the inner views lies outside the message below. It runs before contentPanel
            // and the two texts are looked up.
            ProgressOverlayBinding includedRow = ProgressOverlayBinding.bind(_includedRow);

            id = 2131363623;
            // Unlike the root, this panel is a child found by id, so it must exist under rootView
            // as a ConstraintLayout.
            ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
            if (contentPanel == null) {
                break missingId;
            }

            id = 2131363627;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363628;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout top view and runs only after every child,
            // including the include, has been resolved.
            return new IconRowBinding2((ConstraintLayout) rootView, iconImage, includedRow, contentPanel, titleText,
                    subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
