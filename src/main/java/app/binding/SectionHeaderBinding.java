/*
 * Binds a LinearLayout with a caption text and an included panel, wrapping the panel in a
 * DetailPanelBinding. bind checks both children and throws naming the first one missing; the
 * nested binding is built before the caption is looked up.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SectionHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView caption;

    @NonNull
    public final DetailPanelBinding commandLoad;

    private SectionHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView caption,
            @NonNull DetailPanelBinding commandLoad) {
        this.rootView = rootView;
        this.caption = caption;
        this.commandLoad = commandLoad;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SectionHeaderBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = 2131362316;
            View commandLoad = ViewBindings.findChildViewById(rootView, id);
            if (commandLoad == null) {
                break missingId;
            }

            // Built before the caption lookup, so a missing caption is reported only after
            // DetailPanelBinding.bind has already run on the panel.
            DetailPanelBinding viewBinding = DetailPanelBinding.bind(commandLoad);

            id = 2131362447;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after both children were found.
            return new SectionHeaderBinding((LinearLayout) rootView, caption, viewBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
