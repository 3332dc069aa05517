/*
 * Holds references to eight child views of a LinearLayout-rooted layout. inflate creates the
 * layout from a fixed layout resource and hands its root to bind. bind searches each child by ID
 * and creates the binding only when all are present, otherwise throwing a NullPointerException
 * that names the first missing resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class ItemRowBinding2 implements ViewBinding {
    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final ImageView iconView;

    /**
     * Private and returned by getRoot; it is the rootView given to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView tertiaryText;

    @NonNull
    public final TextView primaryText;

    /**
     * Checks nothing itself; every argument comes from bind after its search succeeded.
     */
    private ItemRowBinding2(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
            @NonNull TextView primaryText, @NonNull TextView secondaryText,
            @NonNull TextView tertiaryText, @NonNull TextView amountText, @NonNull TextView dateText,
            @NonNull TextView statusText, @NonNull TextView detailText) {
        this.rootLayout = rootView;
        this.iconView = iconView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.amountText = amountText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.detailText = detailText;
    }

    /**
     * id is updated before each search, so a null result leaves it naming the view that was not
     * found. Example: if iconView is found but primaryText is not, id is 2131363803 when the
     * exception is built.
     */
    @NonNull
    public static ItemRowBinding2 bind(@NonNull View rootView) {
        int id = 2131363742;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, 2131363742);
        if (iconView != null) {
            id = 2131363803;
            TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, 2131363803);
            if (primaryText != null) {
                id = 2131363804;
                TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, 2131363804);
                if (secondaryText != null) {
                    id = 2131363805;
                    TextView tertiaryText = (TextView) ViewBindings.findChildViewById(rootView, 2131363805);
                    if (tertiaryText != null) {
                        id = 2131364630;
                        TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, 2131364630);
                        if (amountText != null) {
                            // This step takes its ID from the constant R.id.text2 rather than a
                            // literal. id records it the same way, so a missing dateText is
                            // reported under that resource's name.
                            id = R.id.text2;
                            TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, R.id.text2);
                            if (dateText != null) {
                                id = 2131364632;
                                TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, 2131364632);
                                if (statusText != null) {
                                    id = 2131364998;
                                    TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, 2131364998);
                                    if (detailText != null) {
                                        // rootView is cast to LinearLayout only here, after all
                                        // eight searches succeed.
                                        return new ItemRowBinding2((LinearLayout) rootView, iconView, primaryText, secondaryText, tertiaryText, amountText, dateText, statusText, detailText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a search returned null; getResourceName converts the recorded ID into
        // the resource name used in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates without attaching, so the inflated root, not viewGroup, is what reaches bind;
     * attaching happens afterward only when attachToParent is true.
     */
    @NonNull
    public static ItemRowBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = inflater.inflate(2131558809, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Narrows ViewBinding.getRoot to LinearLayout and returns the view that bind received.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
