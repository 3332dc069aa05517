/*
 * Holds references to nine child views of a ScrollView-rooted layout. inflate builds the layout
 * from a fixed layout resource and passes its root to bind. bind searches each child by numeric ID
 * and builds the binding only when all nine are present; otherwise it throws a
 * NullPointerException naming the first missing resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogTextBinding implements ViewBinding {
    @NonNull
    public final TextView firstDetailText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView secondDetailText;

    /**
     * Private and exposed only through getRoot; it is the rootView given to bind, cast to
     * ScrollView.
     */
    @NonNull
    private final ScrollView rootScroll;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView thirdDetailText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView fourthDetailText;

    @NonNull
    public final TextView valueText;

    /**
     * Does no checking; bind calls it only after all nine searches returned a view.
     */
    private DialogTextBinding(@NonNull ScrollView rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView labelText, @NonNull TextView valueText,
            @NonNull ImageView iconView, @NonNull TextView firstDetailText,
            @NonNull TextView secondDetailText, @NonNull TextView thirdDetailText,
            @NonNull TextView fourthDetailText) {
        this.rootScroll = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.iconView = iconView;
        this.firstDetailText = firstDetailText;
        this.secondDetailText = secondDetailText;
        this.thirdDetailText = thirdDetailText;
        this.fourthDetailText = fourthDetailText;
    }

    /**
     * Before each search, id is set to the ID about to be searched, so a failed search leaves id
     * naming the first missing view. Example: the first four TextViews are found but iconView is
     * not; id is 2131362284 when the exception is built. The searches run in ascending numeric
     * order.
     */
    @NonNull
    public static DialogTextBinding bind(@NonNull View rootView) {
        int id = 2131362064;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131362064);
        if (titleText != null) {
            id = 2131362065;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, 2131362065);
            if (subtitleText != null) {
                id = 2131362066;
                TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, 2131362066);
                if (labelText != null) {
                    id = 2131362067;
                    TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, 2131362067);
                    if (valueText != null) {
                        id = 2131362284;
                        ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, 2131362284);
                        if (iconView != null) {
                            id = 2131362495;
                            TextView firstDetailText = (TextView) ViewBindings.findChildViewById(rootView, 2131362495);
                            if (firstDetailText != null) {
                                id = 2131362937;
                                TextView secondDetailText = (TextView) ViewBindings.findChildViewById(rootView, 2131362937);
                                if (secondDetailText != null) {
                                    id = 2131364541;
                                    TextView thirdDetailText = (TextView) ViewBindings.findChildViewById(rootView, 2131364541);
                                    if (thirdDetailText != null) {
                                        id = 2131364747;
                                        TextView fourthDetailText = (TextView) ViewBindings.findChildViewById(rootView, 2131364747);
                                        if (fourthDetailText != null) {
                                            // rootView is cast to ScrollView only after every
                                            // search; a root of another class fails here with
                                            // ClassCastException.
                                            return new DialogTextBinding((ScrollView) rootView, titleText, subtitleText, labelText, valueText, iconView, firstDetailText, secondDetailText, thirdDetailText, fourthDetailText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a search returned null; the message carries the resource name of the
        // recorded ID.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * The inflater is always told not to attach, so it returns the new layout's root rather than
     * viewGroup. viewGroup still supplies layout params when it is non-null.
     */
    @NonNull
    public static DialogTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = inflater.inflate(2131558893, viewGroup, false);
        // Attaching by hand keeps the inflated root available for bind.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Narrows ViewBinding.getRoot to ScrollView and returns the view that bind received.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootScroll;
    }
}
