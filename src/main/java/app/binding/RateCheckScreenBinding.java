/*
 * Binds the rate-check screen layout, whose root is a RelativeLayout. inflate builds it from a
 * fixed layout resource and hands the root to bind, which resolves thirty-two required children in
 * a set order. For nine of those children, bind wraps the found view in the matching nested
 * binding. The first child that cannot be found ends bind with a NullPointerException carrying its
 * resource name. Otherwise the private constructor stores everything and also pulls three text
 * views, van, flatbed and reefer, straight from the root. RateCheckStateBinding is used for two
 * different panels, so both expose the same structure through separate instances.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.tools.view.LocationInputView;
import com.dralerex.truckloads.view.tools.view.RateCheckChartView;

/**
 * Instances are built only by bind, and all fields are final, so the set of views a binding refers
 * to is fixed for its lifetime.
 */
public final class RateCheckScreenBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout headerContainer;

    /**
     * For an included section the field holds the nested binding built over that section's root,
     * not the view itself. The section's children are reached through this object.
     */
    @NonNull
    public final RateCheckSummaryBinding summaryCard;

    @NonNull
    public final RateCheckDetailsBinding detailsCard;

    @NonNull
    public final RateCheckChartView chart;

    @NonNull
    public final ScrollView scrollView;

    /**
     * statePanel and secondStatePanel are two instances of the same binding type, each built over
     * a different included view.
     */
    @NonNull
    public final RateCheckStateBinding statePanel;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout contentPanel;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final LinearLayout resultsLayout;

    @NonNull
    public final RateCheckResultsBinding resultsSection;

    @NonNull
    public final RateCheckFilterBinding filterBar;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final RateCheckRouteBinding routeSection;

    /**
     * Typed as LocationInputView, so bind's lookup throws ClassCastException rather than the
     * missing-view message if the view under this ID is some other class.
     */
    @NonNull
    public final LocationInputView load;

    @NonNull
    public final RateCheckStateBinding secondStatePanel;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ProgressBar tabProgressBar;

    @NonNull
    public final RateCheckTabBinding tabContent;

    @NonNull
    public final ConstraintLayout tabContainer;

    @NonNull
    public final TextView tabTitle;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ConstraintLayout toolbarContent;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView bottomText;

    @NonNull
    public final RateCheckFooterBinding footer;

    /**
     * van, flatbed and reefer are set in the constructor by findViewById, not checked in bind;
     * findViewById yields null for an ID absent from the tree.
     */
    @NonNull
    public final TextView van;

    @NonNull
    public final TextView flatbed;

    @NonNull
    public final TextView reefer;

    /**
     * bind must pass arguments in exactly this order. Many parameters share a type (several
     * TextViews, LinearLayouts and ConstraintLayouts), so swapping two of them would still compile
     * while wiring fields to the wrong views.
     */
    private RateCheckScreenBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout headerContainer,
            @NonNull RateCheckSummaryBinding summaryCard, @NonNull RateCheckDetailsBinding detailsCard,
            @NonNull RateCheckChartView chart, @NonNull ScrollView scrollView,
            @NonNull RateCheckStateBinding statePanel, @NonNull ProgressBar progressBar,
            @NonNull LinearLayout contentLayout, @NonNull TextView titleText, @NonNull ConstraintLayout contentPanel,
            @NonNull FrameLayout frameContainer, @NonNull LinearLayout resultsLayout,
            @NonNull RateCheckResultsBinding resultsSection, @NonNull RateCheckFilterBinding filterBar,
            @NonNull TextView labelText, @NonNull TextView infoText, @NonNull ImageView iconView,
            @NonNull RateCheckRouteBinding routeSection, @NonNull LocationInputView load,
            @NonNull RateCheckStateBinding secondStatePanel, @NonNull TabLayout tabLayout,
            @NonNull ProgressBar tabProgressBar, @NonNull RateCheckTabBinding tabContent,
            @NonNull ConstraintLayout tabContainer, @NonNull TextView tabTitle, @NonNull TextView messageText,
            @NonNull TextView subtitleText, @NonNull Toolbar toolbar, @NonNull ConstraintLayout toolbarContent,
            @NonNull LinearLayout bottomLayout, @NonNull TextView bottomText,
            @NonNull RateCheckFooterBinding footer) {
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.summaryCard = summaryCard;
        this.detailsCard = detailsCard;
        this.chart = chart;
        this.scrollView = scrollView;
        this.statePanel = statePanel;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.contentPanel = contentPanel;
        this.frameContainer = frameContainer;
        this.resultsLayout = resultsLayout;
        this.resultsSection = resultsSection;
        this.filterBar = filterBar;
        this.labelText = labelText;
        this.infoText = infoText;
        this.iconView = iconView;
        this.routeSection = routeSection;
        this.load = load;
        this.secondStatePanel = secondStatePanel;
        this.tabLayout = tabLayout;
        this.tabProgressBar = tabProgressBar;
        this.tabContent = tabContent;
        this.tabContainer = tabContainer;
        this.tabTitle = tabTitle;
        this.messageText = messageText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
        this.toolbarContent = toolbarContent;
        this.bottomLayout = bottomLayout;
        this.bottomText = bottomText;
        this.footer = footer;
        // View.findViewById on the root searches the root itself and its whole subtree. It runs
        // after the required fields are stored, but neither step reads the other's results, so the
        // order carries no dependency.
        this.van = rootView.findViewById(R.id.van);
        this.flatbed = rootView.findViewById(R.id.flatbed);
        this.reefer = rootView.findViewById(R.id.reefer);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same RelativeLayout object that bind received, cast but not copied.
        return rootView;
    }

    @NonNull
    public static RateCheckScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, parent only supplies layout params during inflation. The view
        // is then added explicitly when attachToParent is true, and bind runs on it in both cases.
        View root = inflater.inflate(2131558855, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RateCheckScreenBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so the first missing view can be reported by name.
        int id;
        // Labeled block: any failed lookup breaks to the code after it, where id still holds the
        // ID that was just tried. Reaching the return inside means all thirty-two lookups
        // succeeded.
        missingId: {
            id = 2131361917;
            LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = 2131361947;
            // Included sections are fetched as plain View and null-checked before being handed to
            // the nested bind, so a missing section is reported by this binding's own message.
            View summaryCard = ViewBindings.findChildViewById(rootView, id);
            if (summaryCard == null) {
                break missingId;
            }
            // The nested bind runs at once, before any later lookup. If it throws, this bind stops
            // here and later children are never looked up.
            RateCheckSummaryBinding viewSummaryCard = RateCheckSummaryBinding.bind(summaryCard);

            id = 2131361952;
            View detailsCard = ViewBindings.findChildViewById(rootView, id);
            if (detailsCard == null) {
                break missingId;
            }
            RateCheckDetailsBinding viewDetailsCard = RateCheckDetailsBinding.bind(detailsCard);

            id = 2131362237;
            // Cast to the custom chart type on assignment; a view of another class under this ID
            // fails with ClassCastException instead of returning null.
            RateCheckChartView chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }

            id = 2131362272;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131362435;
            View statePanel = ViewBindings.findChildViewById(rootView, id);
            if (statePanel == null) {
                break missingId;
            }
            RateCheckStateBinding viewStatePanel = RateCheckStateBinding.bind(statePanel);

            id = 2131362436;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131362437;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131362438;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362439;
            ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
            if (contentPanel == null) {
                break missingId;
            }

            id = 2131362440;
            // Each of the plain lookups follows the same pattern: record the ID, search beneath
            // the root, break on null, otherwise keep the typed view for the constructor.
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = 2131362441;
            LinearLayout resultsLayout = ViewBindings.findChildViewById(rootView, id);
            if (resultsLayout == null) {
                break missingId;
            }

            id = 2131362442;
            View resultsSection = ViewBindings.findChildViewById(rootView, id);
            if (resultsSection == null) {
                break missingId;
            }
            RateCheckResultsBinding viewResultsSection = RateCheckResultsBinding.bind(resultsSection);

            id = 2131362545;
            View filterBar = ViewBindings.findChildViewById(rootView, id);
            if (filterBar == null) {
                break missingId;
            }
            RateCheckFilterBinding viewFilterBar = RateCheckFilterBinding.bind(filterBar);

            id = 2131362816;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = 2131363009;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = 2131363288;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = 2131363360;
            View routeSection = ViewBindings.findChildViewById(rootView, id);
            if (routeSection == null) {
                break missingId;
            }
            RateCheckRouteBinding viewRouteSection = RateCheckRouteBinding.bind(routeSection);

            id = 2131363479;
            LocationInputView load = ViewBindings.findChildViewById(rootView, id);
            if (load == null) {
                break missingId;
            }

            id = 2131364145;
            View secondStatePanel = ViewBindings.findChildViewById(rootView, id);
            if (secondStatePanel == null) {
                break missingId;
            }
            // Same binding type as statePanel but a different ID and view, so the two instances
            // share no state.
            RateCheckStateBinding viewSecondStatePanel = RateCheckStateBinding.bind(secondStatePanel);

            id = 2131364149;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = 2131364154;
            ProgressBar tabProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (tabProgressBar == null) {
                break missingId;
            }

            id = 2131364155;
            View tabContent = ViewBindings.findChildViewById(rootView, id);
            if (tabContent == null) {
                break missingId;
            }
            // The tab section is wrapped before its sibling container and title are looked up.
            // That matches the order the constructor expects them in.
            RateCheckTabBinding viewTabContent = RateCheckTabBinding.bind(tabContent);

            id = 2131364156;
            ConstraintLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }

            id = 2131364214;
            TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
            if (tabTitle == null) {
                break missingId;
            }

            id = 2131364575;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = 2131364579;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131364778;
            // Typed as the AndroidX appcompat Toolbar, so the layout under this ID has to use that
            // class for the cast to succeed.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131364826;
            ConstraintLayout toolbarContent = ViewBindings.findChildViewById(rootView, id);
            if (toolbarContent == null) {
                break missingId;
            }

            id = 2131364972;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = 2131365013;
            TextView bottomText = ViewBindings.findChildViewById(rootView, id);
            if (bottomText == null) {
                break missingId;
            }

            id = 2131365094;
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            // The footer is the last required lookup. Once its nested binding is built, every
            // child has been found and only the root cast remains.
            RateCheckFooterBinding viewFooter = RateCheckFooterBinding.bind(footer);

            // The root must be a RelativeLayout for this cast to succeed. The nine nested bindings
            // are passed in place of their raw section views.
            return new RateCheckScreenBinding((RelativeLayout) rootView, headerContainer, viewSummaryCard,
                    viewDetailsCard, chart, scrollView, viewStatePanel, progressBar, contentLayout, titleText,
                    contentPanel, frameContainer, resultsLayout, viewResultsSection, viewFilterBar, labelText,
                    infoText, iconView, viewRouteSection, load, viewSecondStatePanel, tabLayout, tabProgressBar,
                    viewTabContent, tabContainer, tabTitle, messageText, subtitleText, toolbar, toolbarContent,
                    bottomLayout, bottomText, viewFooter);
        }
        // Converts the last tried numeric ID into its package:type/entry name for the message. For
        // example, a missing tabLayout leaves id at the tabLayout ID, and the thrown message names
        // that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
