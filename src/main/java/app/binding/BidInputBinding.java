/*
 * Gives typed access to seventeen required child views of one inflated layout whose root is a
 * LinearLayout, so callers can read them without calling findViewById again. inflate builds the
 * view tree from a layout resource and passes it to bind. bind looks up every child by ID and
 * stops with a NullPointerException that names the first ID it could not find. If every lookup
 * succeeds, bind builds the binding through the private constructor. The binding keeps the same
 * view objects that bind received, so getRoot and the public fields all refer to the live tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.bid.popup.MultipleLineInputView;

/**
 * The constructor is private, so instances come only from bind or inflate. Every field is final
 * and set once, so a binding always refers to the views of a single tree.
 */
public final class BidInputBinding implements ViewBinding {
    /**
     * The root is kept private and exposed only through getRoot, which returns it as a
     * LinearLayout so callers need no cast.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView labelView;
    @NonNull
    public final EditText inputField;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView detailText;
    /**
     * messageInput uses a custom view type, so the view under its ID must be that class. Any other
     * class fails with a ClassCastException at the lookup, not a NullPointerException.
     */
    @NonNull
    public final MultipleLineInputView messageInput;
    @NonNull
    public final TextView counterText;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final TextView titleText;

    /**
     * The constructor does no checking of its own. It relies on bind having already rejected every
     * null lookup, which is what makes the NonNull annotations hold.
     */
    private BidInputBinding(@NonNull LinearLayout rootLayout, @NonNull TextView labelView, @NonNull EditText inputField,
                            @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull TextView valueText,
                            @NonNull TextView subtitleText, @NonNull ImageView arrowIcon, @NonNull TextView infoText,
                            @NonNull ImageView closeIcon, @NonNull TextView priceText, @NonNull TextView detailText,
                            @NonNull MultipleLineInputView messageInput, @NonNull TextView counterText,
                            @NonNull ConstraintLayout contentLayout, @NonNull TextView footerText,
                            @NonNull TextView actionText, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.labelView = labelView;
        this.inputField = inputField;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.arrowIcon = arrowIcon;
        this.infoText = infoText;
        this.closeIcon = closeIcon;
        this.priceText = priceText;
        this.detailText = detailText;
        this.messageInput = messageInput;
        this.counterText = counterText;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
        this.actionText = actionText;
        this.titleText = titleText;
    }

    @NonNull
    public static BidInputBinding bind(@NonNull View rootView) {
        // id always holds the ID being searched right now. Each lookup reassigns it first, so when
        // the nested checks fall through, the throw reports the first missing view. For example,
        // if labelView is found but inputField is not, id is 2131362055 at the throw, and later
        // IDs are never tried.
        int id = 2131361896;
        // findChildViewById searches the descendants of rootView and returns a generic type, so
        // the result is cast to whatever type the local variable declares.
        TextView labelView = ViewBindings.findChildViewById(rootView, 2131361896);
        if (labelView != null) {
            id = 2131362055;
            EditText inputField = ViewBindings.findChildViewById(rootView, 2131362055);
            if (inputField != null) {
                id = 2131362283;
                ImageView leftIcon = ViewBindings.findChildViewById(rootView, 2131362283);
                if (leftIcon != null) {
                    id = 2131362461;
                    ImageView rightIcon = ViewBindings.findChildViewById(rootView, 2131362461);
                    if (rightIcon != null) {
                        id = 2131362504;
                        TextView valueText = ViewBindings.findChildViewById(rootView, 2131362504);
                        if (valueText != null) {
                            id = 2131363404;
                            TextView subtitleText = ViewBindings.findChildViewById(rootView, 2131363404);
                            if (subtitleText != null) {
                                id = 2131363406;
                                ImageView arrowIcon = ViewBindings.findChildViewById(rootView, 2131363406);
                                if (arrowIcon != null) {
                                    id = 2131363407;
                                    TextView infoText = ViewBindings.findChildViewById(rootView, 2131363407);
                                    if (infoText != null) {
                                        id = 2131363408;
                                        ImageView closeIcon = ViewBindings.findChildViewById(rootView, 2131363408);
                                        if (closeIcon != null) {
                                            id = 2131363434;
                                            TextView priceText = ViewBindings.findChildViewById(rootView, 2131363434);
                                            if (priceText != null) {
                                                id = 2131363510;
                                                TextView detailText = ViewBindings.findChildViewById(rootView, 2131363510);
                                                if (detailText != null) {
                                                    id = 2131363621;
                                                    MultipleLineInputView messageInput = ViewBindings.findChildViewById(rootView, 2131363621);
                                                    if (messageInput != null) {
                                                        id = 2131363938;
                                                        TextView counterText = ViewBindings.findChildViewById(rootView, 2131363938);
                                                        if (counterText != null) {
                                                            id = 2131364009;
                                                            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, 2131364009);
                                                            if (contentLayout != null) {
                                                                id = 2131364013;
                                                                TextView footerText = ViewBindings.findChildViewById(rootView, 2131364013);
                                                                if (footerText != null) {
                                                                    id = 2131364551;
                                                                    TextView actionText = ViewBindings.findChildViewById(rootView, 2131364551);
                                                                    if (actionText != null) {
                                                                        // The last lookup uses an ID constant from the app's
                                                                        // R class instead of a numeric literal. Failure
                                                                        // reporting works the same way, because id still
                                                                        // takes the value before the search.
                                                                        id = R.id.title;
                                                                        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title);
                                                                        if (titleText != null) {
                                                                            // The root is cast to LinearLayout only after all
                                                                            // seventeen children have been found. A root of
                                                                            // another type throws a ClassCastException here
                                                                            // rather than the missing-view error.
                                                                            return new BidInputBinding(
                                                                                    (LinearLayout) rootView,
                                                                                    labelView,
                                                                                    inputField,
                                                                                    leftIcon,
                                                                                    rightIcon,
                                                                                    valueText,
                                                                                    subtitleText,
                                                                                    arrowIcon,
                                                                                    infoText,
                                                                                    closeIcon,
                                                                                    priceText,
                                                                                    detailText,
                                                                                    messageInput,
                                                                                    counterText,
                                                                                    contentLayout,
                                                                                    footerText,
                                                                                    actionText,
                                                                                    titleText
                                                                            );
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when some lookup returned null. getResourceName turns the
        // integer ID into its package:type/entry name for the message. That call throws
        // Resources.NotFoundException instead if the ID is not a known resource.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }

    @NonNull
    public static BidInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params suited to it. attachToRoot
        // is false so inflate returns the layout's own root view rather than the parent. Attaching
        // is left to the explicit addView below.
        View view = inflater.inflate(2131558653, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any attach. The binding therefore wraps the same view that now sits in
        // the parent.
        return bind(view);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // getRoot returns the view that bind received, not a copy.
        return rootLayout;
    }
}
