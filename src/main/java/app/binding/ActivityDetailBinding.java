/*
 * Holds direct references to every view of one FrameLayout-rooted layout, so callers can reach
 * them without their own ID lookups. inflate creates the layout from a fixed layout resource,
 * optionally adds it to a parent, and passes its root to bind. bind searches for twenty-three
 * children by numeric ID in a fixed sequence and wraps three include roots in their own binding
 * objects. It calls the private constructor only when every search succeeds. A single missing view
 * aborts the whole bind with a NullPointerException naming that view's resource, so no instance
 * ever holds a partial set of references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

/**
 * Instances never change after construction: every field is final and is set once by the private
 * constructor, whose only caller is bind.
 */
public final class ActivityDetailBinding implements ViewBinding {
    /**
     * Found under the seventh ID that bind searches; it must be a CustomFontTextView, because bind
     * casts to that class.
     */
    @NonNull
    public final CustomFontTextView amountText;

    /**
     * Binding for an included layout, created by ActionsIncludeBinding.bind from the view found
     * under its include ID. That nested bind therefore runs in the middle of this class's bind.
     */
    @NonNull
    public final ActionsIncludeBinding actionsInclude;

    @NonNull
    public final ImageView badgeIcon;

    @NonNull
    public final CustomFontTextView bodyText;

    /**
     * bind casts the view found here to LinearLayout, so a view of another class under this ID
     * fails with ClassCastException rather than the missing-view message.
     */
    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final ImageView chevronIcon;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Found by the last search in bind, so obtaining any instance proves that all earlier searches
     * succeeded.
     */
    @NonNull
    public final TextView emptyText;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Binding for a second included layout, built by TripDetailBinding2.bind as soon as its
     * include root is found.
     */
    @NonNull
    public final TripDetailBinding2 footerInclude;

    /**
     * Holds an ImageView, whatever its name suggests; bind casts the found view to ImageView.
     */
    @NonNull
    public final ImageView headerLayout;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The first ID that bind searches; a layout missing it is reported under this ID before any
     * other view is checked.
     */
    @NonNull
    public final TextView titleView;

    @NonNull
    public final RelativeLayout iconHeader;

    @NonNull
    public final ImageView iconStart;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RelativeLayout rowLayout;

    @NonNull
    public final TextView labelText;

    /**
     * Private and exposed only through getRoot; it is the same object that bind received as
     * rootView, cast to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootFrame;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Binding for the first include root that bind meets; its nested bind runs before labelText is
     * searched.
     */
    @NonNull
    public final StatusIncludeBinding statusInclude;

    @NonNull
    public final TextView valueText;

    /**
     * Performs no checks of its own. bind supplies non-null values because it calls the
     * constructor only after every search has returned a view. The parameter order differs from
     * the field order, so any new caller must follow this signature exactly.
     */
    private ActivityDetailBinding(@NonNull FrameLayout rootView, @NonNull CustomFontTextView amountText,
            @NonNull ActionsIncludeBinding actionsInclude, @NonNull ImageView badgeIcon, @NonNull CustomFontTextView bodyText,
            @NonNull LinearLayout bodyLayout, @NonNull ImageView chevronIcon,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView emptyText,
            @NonNull LinearLayout footerLayout, @NonNull TripDetailBinding2 footerInclude,
            @NonNull ImageView headerLayout, @NonNull TextView messageText,
            @NonNull ConstraintLayout infoLayout, @NonNull Toolbar toolbar, @NonNull TextView titleView,
            @NonNull RelativeLayout iconHeader, @NonNull ImageView iconStart,
            @NonNull NestedScrollView scrollView, @NonNull RelativeLayout rowLayout,
            @NonNull TextView labelText, @NonNull ProgressBar progressBar,
            @NonNull StatusIncludeBinding statusInclude, @NonNull TextView valueText) {
        this.rootFrame = rootView;
        this.amountText = amountText;
        this.actionsInclude = actionsInclude;
        this.badgeIcon = badgeIcon;
        this.bodyText = bodyText;
        this.bodyLayout = bodyLayout;
        this.chevronIcon = chevronIcon;
        this.contentLayout = contentLayout;
        this.emptyText = emptyText;
        this.footerLayout = footerLayout;
        this.footerInclude = footerInclude;
        this.headerLayout = headerLayout;
        this.messageText = messageText;
        this.infoLayout = infoLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.iconHeader = iconHeader;
        this.iconStart = iconStart;
        this.scrollView = scrollView;
        this.rowLayout = rowLayout;
        this.labelText = labelText;
        this.progressBar = progressBar;
        this.statusInclude = statusInclude;
        this.valueText = valueText;
    }

    /**
     * Before each search, id is set to the ID about to be searched. When a search returns null,
     * control falls out of the nested ifs with id still naming the first missing view. Example:
     * titleView and iconStart are found but iconHeader is not, so id holds 2131362213 and the
     * exception reports that resource. The searches run in ascending numeric order.
     */
    @NonNull
    public static ActivityDetailBinding bind(@NonNull View rootView) {
        int id = 2131362211;
        // findChildViewById searches the descendants of rootView and returns null when none has
        // the ID. The cast then fixes the expected widget class.
        TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, 2131362211);
        if (titleView != null) {
            id = 2131362212;
            ImageView iconStart = (ImageView) ViewBindings.findChildViewById(rootView, 2131362212);
            if (iconStart != null) {
                id = 2131362213;
                RelativeLayout iconHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131362213);
                if (iconHeader != null) {
                    id = 2131363092;
                    ImageView headerLayout = (ImageView) ViewBindings.findChildViewById(rootView, 2131363092);
                    if (headerLayout != null) {
                        id = 2131363093;
                        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131363093);
                        if (contentLayout != null) {
                            id = 2131363094;
                            RelativeLayout rowLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131363094);
                            if (rowLayout != null) {
                                id = 2131363491;
                                CustomFontTextView amountText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, 2131363491);
                                if (amountText != null) {
                                    id = 2131363493;
                                    ConstraintLayout infoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131363493);
                                    if (infoLayout != null) {
                                        id = 2131363561;
                                        // Include roots are fetched as plain View with no cast,
                                        // because only the nested binding looks inside them.
                                        View statusInclude = ViewBindings.findChildViewById(rootView, 2131363561);
                                        if (statusInclude != null) {
                                            // The nested bind runs at once, before the remaining
                                            // searches. Any exception it throws propagates out of
                                            // this method unchanged, and the missing-view message
                                            // at the end is then never built.
                                            StatusIncludeBinding statusBinding = StatusIncludeBinding.bind(statusInclude);
                                            id = 2131363562;
                                            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, 2131363562);
                                            if (labelText != null) {
                                                id = 2131363580;
                                                View footerInclude = ViewBindings.findChildViewById(rootView, 2131363580);
                                                if (footerInclude != null) {
                                                    TripDetailBinding2 footerBinding = TripDetailBinding2.bind(footerInclude);
                                                    id = 2131363779;
                                                    TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, 2131363779);
                                                    if (valueText != null) {
                                                        id = 2131363780;
                                                        CustomFontTextView bodyText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, 2131363780);
                                                        if (bodyText != null) {
                                                            id = 2131363781;
                                                            LinearLayout bodyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131363781);
                                                            if (bodyLayout != null) {
                                                                id = 2131363798;
                                                                View actionsInclude = ViewBindings.findChildViewById(rootView, 2131363798);
                                                                if (actionsInclude != null) {
                                                                    ActionsIncludeBinding actionsBinding = ActionsIncludeBinding.bind(actionsInclude);
                                                                    id = 2131364318;
                                                                    NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, 2131364318);
                                                                    if (scrollView != null) {
                                                                        id = 2131364778;
                                                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, 2131364778);
                                                                        if (toolbar != null) {
                                                                            id = 2131364783;
                                                                            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, 2131364783);
                                                                            if (messageText != null) {
                                                                                id = 2131364987;
                                                                                ImageView badgeIcon = (ImageView) ViewBindings.findChildViewById(rootView, 2131364987);
                                                                                if (badgeIcon != null) {
                                                                                    id = 2131365014;
                                                                                    ImageView chevronIcon = (ImageView) ViewBindings.findChildViewById(rootView, 2131365014);
                                                                                    if (chevronIcon != null) {
                                                                                        id = 2131365016;
                                                                                        LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131365016);
                                                                                        if (footerLayout != null) {
                                                                                            id = 2131365017;
                                                                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, 2131365017);
                                                                                            if (progressBar != null) {
                                                                                                id = 2131365018;
                                                                                                TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, 2131365018);
                                                                                                if (emptyText != null) {
                                                                                                    // rootView is cast to FrameLayout only here, after
                                                                                                    // all searches. A root of another class can
                                                                                                    // therefore pass every search and still fail with
                                                                                                    // ClassCastException at this point.
                                                                                                    return new ActivityDetailBinding((FrameLayout) rootView, amountText, actionsBinding, badgeIcon, bodyText, bodyLayout, chevronIcon, contentLayout, emptyText, footerLayout, footerBinding, headerLayout, messageText, infoLayout, toolbar, titleView, iconHeader, iconStart, scrollView, rowLayout, labelText, progressBar, statusBinding, valueText);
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
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some search returned null. getResourceName turns the recorded numeric
        // ID into the resource's full name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with attachToRoot always false, so LayoutInflater returns the new layout's root
     * instead of parent, and that root is what bind needs. parent is still passed so the inflater
     * can derive layout params from it.
     */
    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(2131558851, parent, false);
        // Attaching by hand after inflation places the view in parent just as inflating into it
        // would, while keeping the inflated root as the value to bind.
        if (attachToParent) {
            parent.addView(view);
        }
        // A layout lacking any required ID fails here with the missing-view exception from bind.
        return bind(view);
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower FrameLayout return type and returns exactly
     * the view that bind received.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootFrame;
    }
}
