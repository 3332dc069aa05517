/*
 * Binds a screen rooted at a ConstraintLayout that combines four direct children (an icon, a
 * RelativeLayout header, a title and a NestedScrollView) with five nested bindings for included
 * sections. For each section, bind first finds its container view by id under the root. It then
 * passes that view to the section's own bind and keeps the returned binding object instead of the
 * view. Lookups run strictly in order, so a failure stops everything after it, and the finished
 * object holds the root plus nine references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class ScrollDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RelativeLayout assignedLoad;

    @NonNull
    public final CustomFontTextView titleText;

    @NonNull
    public final NestedScrollView contentLayout;

    /**
     * Holds the nested binding built from the view at secondOriginFillerLayout, not a View.
     */
    @NonNull
    public final NestedListBinding2 driverActivityLayout;

    @NonNull
    public final IconRowBinding emptyLayout;

    @NonNull
    public final RecyclerPanelBinding3 summarySection;

    @NonNull
    public final ThreeTextBinding3 paymentSection;

    @NonNull
    public final MapPanelBinding footerSection;

    private ScrollDetailBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView icon,
            @NonNull RelativeLayout assignedLoad, @NonNull CustomFontTextView titleText,
            @NonNull NestedScrollView contentLayout, @NonNull NestedListBinding2 driverActivityLayout,
            @NonNull IconRowBinding emptyLayout, @NonNull RecyclerPanelBinding3 summarySection,
            @NonNull ThreeTextBinding3 paymentSection, @NonNull MapPanelBinding footerSection) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.assignedLoad = assignedLoad;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.driverActivityLayout = driverActivityLayout;
        this.emptyLayout = emptyLayout;
        this.summarySection = summarySection;
        this.paymentSection = paymentSection;
        this.footerSection = footerSection;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the inflated root that bind expects. If
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(2131558743, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollDetailBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.secondIconImageView;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.secondHeaderView;
            RelativeLayout assignedLoad = ViewBindings.findChildViewById(rootView, id);
            if (assignedLoad == null) {
                break missingId;
            }

            id = R.id.secondHeaderTextView;
            CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.secondParentScrollView;
            NestedScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.secondOriginFillerLayout;
            // Only the container's presence is checked here, under this method's missing-id
            // handling.
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            // The nested bind runs immediately, before the next id is looked up. Anything it
            // throws propagates straight out of this method and skips the missing-id message
            // below.
            NestedListBinding2 driverActivityLayout = NestedListBinding2.bind(headerView);

            id = R.id.secondTruckerFillerLayout;
            View detailView = ViewBindings.findChildViewById(rootView, id);
            if (detailView == null) {
                break missingId;
            }
            // Same two-step pattern as above: the container must exist under the root, then the
            // nested binding is built from it.
            IconRowBinding emptyLayout = IconRowBinding.bind(detailView);

            id = R.id.secondPointFillerLayout;
            View summaryView = ViewBindings.findChildViewById(rootView, id);
            if (summaryView == null) {
                break missingId;
            }
            RecyclerPanelBinding3 summarySection = RecyclerPanelBinding3.bind(summaryView);

            id = R.id.secondRpcFillerLayout;
            View paymentView = ViewBindings.findChildViewById(rootView, id);
            if (paymentView == null) {
                break missingId;
            }
            ThreeTextBinding3 paymentSection = ThreeTextBinding3.bind(paymentView);

            id = R.id.secondSchedFillerLayout;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }
            // The last section is bound before the root cast, so a missing or failing section is
            // reported ahead of a wrong root type.
            MapPanelBinding footerSection = MapPanelBinding.bind(footerView);

            return new ScrollDetailBinding((ConstraintLayout) rootView, icon, assignedLoad, titleText,
                    contentLayout, driverActivityLayout, emptyLayout, summarySection, paymentSection,
                    footerSection);
        }
        // id names only failures found by this method's own lookups. For example, if
        // secondPointFillerLayout is absent, the message reports that id after the first two
        // sections have already been bound.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
