/*
 * Gives typed access to the ten named children of a list screen whose root is a LinearLayout.
 * inflate builds the tree from list_screen_layout and passes its root to bind, which finds every
 * child by id and either returns a full binding or throws naming the first id it could not find.
 * Callers reach the views through the final fields, and getRoot gives the tree to place in a
 * container when inflate did not attach it.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.SwipeRefreshLayout;

/**
 * Holds the parts of a list screen: the container, the empty message, the RecyclerView, a custom
 * SwipeRefreshLayout, the toolbar, a subtitle, a back icon and three action texts.
 */
public final class ListScreenBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound to the child with id container, which is a descendant of the root, not the root that
     * getRoot returns.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView emptyMessage;

    /**
     * The RecyclerView found under recyclerList; any adapter or layout manager is set by callers,
     * since bind sets neither.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Bound to the view with id actionBarTitle, so text set through this field shows there.
     */
    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView footerText;

    private ListScreenBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull TextView emptyMessage, @NonNull RecyclerView list,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull Toolbar toolbar,
            @NonNull TextView subtitle, @NonNull ImageView back, @NonNull TextView primaryText,
            @NonNull TextView secondaryText, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.container = container;
        this.emptyMessage = emptyMessage;
        this.list = list;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.subtitle = subtitle;
        this.back = back;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflation always passes false, so LayoutInflater returns the layout's own root, which bind
     * needs; passing true would return the parent instead and break the cast in bind. The parent
     * still supplies layout params for the root. When attachToParent is true, parent must be
     * non-null, since addView is called on it.
     */
    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_screen_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ten lookups run in the order below and the first null exits the block, so later ids are not
     * checked. On success the root is cast to LinearLayout. Example: with toolbar missing,
     * container through refreshLayout resolve, id holds toolbar at the exit, and the message names
     * that id.
     */
    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // Any missing child leaves the block and reports the id that was looked up last.
        int id;
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.emptyMessage;
            TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
            if (emptyMessage == null) {
                break missingId;
            }

            id = R.id.recyclerList;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.actionBarTitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.primary_text;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.secondary_text;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            return new ListScreenBinding((LinearLayout) rootView, container, emptyMessage, list,
                    refreshLayout, toolbar, subtitle, back, primaryText, secondaryText, footerText);
        }
        // getResourceName gives the id's package:type/entry name, so the exception text points at
        // the XML id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
