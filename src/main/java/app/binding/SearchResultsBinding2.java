/*
 * Inflates or binds a layout rooted in a ConstraintLayout and exposes its twenty-five identified
 * children as final fields. These are two RecyclerViews, two ProgressBars, an EditText, a
 * NestedScrollView, five nested ConstraintLayouts, two LinearLayouts, six ImageViews and six
 * TextViews. inflate creates the view tree and hands it to bind. bind checks each child in
 * ascending id order and throws on the first absent one, so an instance exists only when every
 * view was found. The root is held privately and reached through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class that provides direct access to all views with an ID in its layout.
 */
public final class SearchResultsBinding2 implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    /**
     * This class sets no adapter or layout manager on either RecyclerView; callers must do so
     * before any items can show.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The nested ConstraintLayouts are exposed separately from root; any ConstraintLayout found at
     * the id satisfies the check.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView tertiaryText;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final ImageView fourthIcon;

    @NonNull
    public final LinearLayout buttonRow;

    /**
     * Two ProgressBars are bound, and this class changes the visibility of neither, so showing or
     * hiding them is left to callers.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ProgressBar secondProgressBar;

    @NonNull
    public final LinearLayout actionRow;

    @NonNull
    public final RecyclerView secondRecyclerView;

    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * This is the only editable field; any EditText subclass found at this id passes the
     * assignment cast in bind.
     */
    @NonNull
    public final EditText searchInput;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final ConstraintLayout inputLayout;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView footerText;

    /**
     * Twenty-six positional parameters in id order, with several same-typed neighbours such as the
     * four icons; a swap in the call from bind would compile and bind the wrong view.
     */
    private SearchResultsBinding2(@NonNull ConstraintLayout root,
                                   @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout contentLayout,
                                   @NonNull NestedScrollView scrollView, @NonNull ImageView imageView,
                                   @NonNull ConstraintLayout headerLayout, @NonNull TextView primaryText,
                                   @NonNull TextView secondaryText, @NonNull TextView tertiaryText,
                                   @NonNull ConstraintLayout footerLayout, @NonNull ImageView firstIcon,
                                   @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
                                   @NonNull ImageView fourthIcon, @NonNull LinearLayout buttonRow,
                                   @NonNull ProgressBar progressBar, @NonNull ProgressBar secondProgressBar,
                                   @NonNull LinearLayout actionRow, @NonNull RecyclerView secondRecyclerView,
                                   @NonNull ConstraintLayout bottomLayout, @NonNull EditText searchInput,
                                   @NonNull ImageView clearIcon, @NonNull ConstraintLayout inputLayout,
                                   @NonNull TextView summaryText, @NonNull TextView detailText,
                                   @NonNull TextView footerText) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.imageView = imageView;
        this.headerLayout = headerLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.footerLayout = footerLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.buttonRow = buttonRow;
        this.progressBar = progressBar;
        this.secondProgressBar = secondProgressBar;
        this.actionRow = actionRow;
        this.secondRecyclerView = secondRecyclerView;
        this.bottomLayout = bottomLayout;
        this.searchInput = searchInput;
        this.clearIcon = clearIcon;
        this.inputLayout = inputLayout;
        this.summaryText = summaryText;
        this.detailText = detailText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    public static @NonNull SearchResultsBinding2 inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so inflate returns this layout's root, which bind
        // needs, while the parent still supplies layout params. A true attachToParent with a null
        // parent throws at addView.
        View root = inflater.inflate(2131558871, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull SearchResultsBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is reassigned before every lookup so that, after a break, it names the view that
            // failed. Example: if the search input is missing, id is 2131364327 at the break; the
            // nineteen lookups before it have succeeded and the five after it never run.
            id = 2131361900;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, 2131361900);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131361946;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, 2131361946);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131362063;
            // The generic lookup result is cast to NestedScrollView on assignment, so a view of
            // another type at this id fails with ClassCastException before the null check runs,
            // and its id is never reported.
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, 2131362063);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131362276;
            ImageView imageView = ViewBindings.findChildViewById(rootView, 2131362276);
            if (imageView == null) {
                break missingId;
            }

            id = 2131362433;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, 2131362433);
            if (headerLayout == null) {
                break missingId;
            }

            id = 2131362513;
            TextView primaryText = ViewBindings.findChildViewById(rootView, 2131362513);
            if (primaryText == null) {
                break missingId;
            }

            id = 2131362514;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, 2131362514);
            if (secondaryText == null) {
                break missingId;
            }

            id = 2131362850;
            TextView tertiaryText = ViewBindings.findChildViewById(rootView, 2131362850);
            if (tertiaryText == null) {
                break missingId;
            }

            id = 2131363115;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, 2131363115);
            if (footerLayout == null) {
                break missingId;
            }

            id = 2131363141;
            // The four icons are looked up back to back; an absent icon stops the sequence there,
            // so later icons are not checked on that call.
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, 2131363141);
            if (firstIcon == null) {
                break missingId;
            }

            id = 2131363143;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, 2131363143);
            if (secondIcon == null) {
                break missingId;
            }

            id = 2131363149;
            ImageView thirdIcon = ViewBindings.findChildViewById(rootView, 2131363149);
            if (thirdIcon == null) {
                break missingId;
            }

            id = 2131363150;
            ImageView fourthIcon = ViewBindings.findChildViewById(rootView, 2131363150);
            if (fourthIcon == null) {
                break missingId;
            }

            id = 2131363475;
            LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, 2131363475);
            if (buttonRow == null) {
                break missingId;
            }

            id = 2131363482;
            // Both progress bars must be present in the tree even if one is hidden at runtime. A
            // view set to GONE is still found; only a view missing from the hierarchy fails.
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, 2131363482);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131364051;
            ProgressBar secondProgressBar = ViewBindings.findChildViewById(rootView, 2131364051);
            if (secondProgressBar == null) {
                break missingId;
            }

            id = 2131364199;
            LinearLayout actionRow = ViewBindings.findChildViewById(rootView, 2131364199);
            if (actionRow == null) {
                break missingId;
            }

            id = 2131364202;
            RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, 2131364202);
            if (secondRecyclerView == null) {
                break missingId;
            }

            id = 2131364324;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, 2131364324);
            if (bottomLayout == null) {
                break missingId;
            }

            id = 2131364327;
            // No listener or text watcher is attached here, so input handling is up to the caller.
            EditText searchInput = ViewBindings.findChildViewById(rootView, 2131364327);
            if (searchInput == null) {
                break missingId;
            }

            id = 2131364329;
            ImageView clearIcon = ViewBindings.findChildViewById(rootView, 2131364329);
            if (clearIcon == null) {
                break missingId;
            }

            id = 2131364335;
            ConstraintLayout inputLayout = ViewBindings.findChildViewById(rootView, 2131364335);
            if (inputLayout == null) {
                break missingId;
            }

            id = 2131364729;
            TextView summaryText = ViewBindings.findChildViewById(rootView, 2131364729);
            if (summaryText == null) {
                break missingId;
            }

            id = 2131364732;
            TextView detailText = ViewBindings.findChildViewById(rootView, 2131364732);
            if (detailText == null) {
                break missingId;
            }

            id = 2131364740;
            TextView footerText = ViewBindings.findChildViewById(rootView, 2131364740);
            if (footerText == null) {
                break missingId;
            }

            // The constructor call must list the found views in parameter order. The root cast
            // throws ClassCastException for a root that is not a ConstraintLayout, after all
            // twenty-five lookups have already run.
            return new SearchResultsBinding2((ConstraintLayout) rootView, recyclerView, contentLayout,
                    scrollView, imageView, headerLayout, primaryText, secondaryText, tertiaryText,
                    footerLayout, firstIcon, secondIcon, thirdIcon, fourthIcon, buttonRow, progressBar,
                    secondProgressBar, actionRow, secondRecyclerView, bottomLayout, searchInput, clearIcon,
                    inputLayout, summaryText, detailText, footerText);
        }
        // getResourceName turns the saved id into its package:type/entry form for the message; for
        // an id these resources lack, it throws Resources.NotFoundException instead. Only the
        // first missing view is ever named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
