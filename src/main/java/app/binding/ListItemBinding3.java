/*
 * Gives typed access to a LinearLayout-rooted item holding a plain View, a LinearLayout and eight
 * TextViews. bind looks them up by id in ten steps, one after another; each step either keeps the
 * found view or leaves the block at once. The private constructor is reached only after all ten
 * succeed, and any failure becomes a NullPointerException naming the absent id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemBinding3 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final TextView fourthLabel;

    @NonNull
    public final TextView fifthLabel;

    @NonNull
    public final TextView sixthLabel;

    @NonNull
    public final TextView seventhLabel;

    @NonNull
    public final TextView eighthLabel;

    /**
     * There are eight TextView parameters in a row, so the compiler cannot catch a swapped pair;
     * the argument order in bind must follow this signature exactly.
     */
    private ListItemBinding3(@NonNull LinearLayout rootView, @NonNull View divider,
                             @NonNull LinearLayout container, @NonNull TextView firstLabel,
                             @NonNull TextView secondLabel, @NonNull TextView thirdLabel,
                             @NonNull TextView fourthLabel, @NonNull TextView fifthLabel,
                             @NonNull TextView sixthLabel, @NonNull TextView seventhLabel,
                             @NonNull TextView eighthLabel) {
        this.rootView = rootView;
        this.divider = divider;
        this.container = container;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.seventhLabel = seventhLabel;
        this.eighthLabel = eighthLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView must be a LinearLayout, and this is checked only by the cast after
     * all ten lookups.
     */
    @NonNull
    public static ListItemBinding3 bind(@NonNull View rootView) {
        int id;
        // Every break from this block carries the current id to the throw below, and no views from
        // a partial run are kept.
        missingId:
        {
            id = 2131362407;
            // Typed as plain View, so any view class carrying this id passes the lookup.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131362408;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131362409;
            // The generic result is cast to TextView on assignment, so a view with this id that is
            // not a TextView fails with ClassCastException rather than reaching the null check.
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = 2131362410;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = 2131362411;
            TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            id = 2131362413;
            TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fourthLabel == null) {
                break missingId;
            }

            id = 2131362416;
            TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fifthLabel == null) {
                break missingId;
            }

            id = 2131362924;
            TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
            if (sixthLabel == null) {
                break missingId;
            }

            id = 2131365109;
            TextView seventhLabel = ViewBindings.findChildViewById(rootView, id);
            if (seventhLabel == null) {
                break missingId;
            }

            id = 2131365112;
            TextView eighthLabel = ViewBindings.findChildViewById(rootView, id);
            if (eighthLabel == null) {
                break missingId;
            }

            return new ListItemBinding3((LinearLayout) rootView, divider, container, firstLabel,
                    secondLabel, thirdLabel, fourthLabel, fifthLabel, sixthLabel, seventhLabel,
                    eighthLabel);
        }
        // Example: if the view for fifthLabel is absent, the six earlier lookups succeeded but id
        // now holds fifthLabel's value, so that is the resource named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
