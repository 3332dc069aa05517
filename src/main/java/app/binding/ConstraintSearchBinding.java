/*
 * Holds typed references to the views of a layout with a search field, a list, an image, headings
 * and empty, error and progress views, so callers need no lookups of their own. bind checks the
 * children under a given root in a fixed order. If a required view is absent it stops and throws
 * with that view's resource name; otherwise it passes every view to the private constructor.
 * getRoot returns the same root that bind received, and container refers to that root as well.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.TLSearchField;
import android.widget.ProgressBar;

public final class ConstraintSearchBinding implements ViewBinding {
    /**
     * Root passed to bind; kept private and handed out only through getRoot().
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout body;

    /**
     * Same object as rootView: bind casts the root itself into this field instead of looking up a
     * child, so changes made through container and through getRoot() reach one view.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView hint;

    @NonNull
    public final LinearLayout footerPanel;

    @NonNull
    public final CustomFontTextView heading;

    @NonNull
    public final LinearLayout panelEnd;

    @NonNull
    public final LinearLayout panelStart;

    @NonNull
    public final TLSearchField searchField;

    @NonNull
    public final CustomFontTextView subtitle;

    // The location search dialog also reads its empty, error and progress views.
    @NonNull
    public final LinearLayout emptySearchResult;

    @NonNull
    public final LinearLayout errorLayout;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Only bind calls this, and only after every argument was found non-null, so each field of an
     * instance refers to a view that existed under the root at bind time.
     */
    private ConstraintSearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout body, @NonNull ConstraintLayout container,
            @NonNull ImageView icon, @NonNull RecyclerView list, @NonNull TextView hint,
            @NonNull LinearLayout footerPanel, @NonNull CustomFontTextView heading,
            @NonNull LinearLayout panelEnd, @NonNull LinearLayout panelStart,
            @NonNull TLSearchField searchField, @NonNull CustomFontTextView subtitle, @NonNull LinearLayout emptySearchResult, @NonNull LinearLayout errorLayout, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.body = body;
        this.container = container;
        this.icon = icon;
        this.list = list;
        this.hint = hint;
        this.footerPanel = footerPanel;
        this.heading = heading;
        this.panelEnd = panelEnd;
        this.panelStart = panelStart;
        this.searchField = searchField;
        this.subtitle = subtitle;
        this.emptySearchResult = emptySearchResult;
        this.errorLayout = errorLayout;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById, whose result takes its class from the
     * variable it is assigned to. A view found under the id but of another class therefore throws
     * ClassCastException at the assignment, not the missing-view error below.
     */
    @NonNull
    public static ConstraintSearchBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // A failed lookup breaks out of this labeled block, skipping the constructor call and
        // falling to the throw below with id still holding the view not found. If several are
        // absent, only the first in this order is reported.
        missingId: {
            // Casting before any lookup means a root that is not a ConstraintLayout fails here
            // with ClassCastException, before any child is checked.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = 2131362283;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = 2131362815;
            LinearLayout panelStart = ViewBindings.findChildViewById(rootView, id);
            if (panelStart == null) {
                break missingId;
            }

            id = 2131362847;
            LinearLayout panelEnd = ViewBindings.findChildViewById(rootView, id);
            if (panelEnd == null) {
                break missingId;
            }

            id = 2131362849;
            CustomFontTextView heading = ViewBindings.findChildViewById(rootView, id);
            if (heading == null) {
                break missingId;
            }

            id = 2131363086;
            ConstraintLayout body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = 2131363486;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = 2131364051;
            LinearLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
            if (footerPanel == null) {
                break missingId;
            }

            id = 2131364252;
            TextView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            id = 2131364324;
            TLSearchField searchField = ViewBindings.findChildViewById(rootView, id);
            if (searchField == null) {
                break missingId;
            }

            id = R.id.title;
            CustomFontTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // The last three lookups use named R.id constants instead of literal ids but follow
            // the same null check and break.
            id = com.dralerex.truckloads.R.id.empty_search_result;
            LinearLayout emptySearchResult = ViewBindings.findChildViewById(rootView, id);
            if (emptySearchResult == null) {
              break missingId;
            }

            id = com.dralerex.truckloads.R.id.error_layout;
            LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
              break missingId;
            }

            id = com.dralerex.truckloads.R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
              break missingId;
            }

            // The root is cast again for the constructor; it is the object already held in
            // container.
            return new ConstraintSearchBinding((ConstraintLayout) rootView, body, container, icon,
                    list, hint, footerPanel, heading, panelEnd, panelStart, searchField,
                    subtitle, emptySearchResult, errorLayout, progressBar);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the message
        // identifies the view. The failure is raised as a NullPointerException rather than a
        // resource error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
