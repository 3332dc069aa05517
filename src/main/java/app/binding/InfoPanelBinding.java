/*
 * Holds typed references to the views of one panel layout: a ConstraintLayout root with a
 * RelativeLayout, three TextViews and a CustomFontTextView found beneath it. Callers get an
 * instance from inflate, which builds the layout and hands its root to bind, or by calling bind on
 * an existing view. Both paths end in the same lookup sequence, and every reference is resolved
 * once, before construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class InfoPanelBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, which returns the same view that was passed to
     * bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout infoLayout;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final CustomFontTextView titleText;

    @NonNull
    public final TextView footerText;

    private InfoPanelBinding(@NonNull ConstraintLayout rootView,
                             @NonNull RelativeLayout infoLayout, @NonNull TextView labelText,
                             @NonNull TextView valueText, @NonNull CustomFontTextView titleText,
                             @NonNull TextView footerText) {
        this.rootView = rootView;
        this.infoLayout = infoLayout;
        this.labelText = labelText;
        this.valueText = valueText;
        this.titleText = titleText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InfoPanelBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent supply layout parameters without attaching, so attaching
        // happens at most once, in the branch below. The parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(2131558613, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoPanelBinding inflateWithoutParent(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to take layout parameters from, and the
        // result is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InfoPanelBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Any break skips the constructor and lands on the throw with id still set to the failed
        // lookup. A missing value text, for example, leaves id at the third value.
        missingId: {
            id = 2131362149;
            RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = 2131362175;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = 2131363703;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = 2131363704;
            CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131365107;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout, and it runs only after every
            // child lookup has succeeded.
            return new InfoPanelBinding((ConstraintLayout) rootView, infoLayout, labelText,
                    valueText, titleText, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
