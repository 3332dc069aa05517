/*
 * Gives typed access to the fourteen required children of a list screen layout with a
 * ConstraintLayout root: a header area, a RecyclerView inside a custom SwipeRefreshLayout, an
 * empty-result group and a progress container. inflate creates the tree and hands it to bind. bind
 * resolves each ID in a fixed order and builds the binding only if all of them resolve. Otherwise
 * it throws a NullPointerException that names the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.SwipeRefreshLayout;

public final class ScrollListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final CustomFontTextView addLoad;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout emptyResult;
    @NonNull
    public final CustomFontTextView subtitleText;
    /**
     * A Guideline is a ConstraintLayout helper view. It still has to exist under its ID, or bind
     * throws like it does for any visible child.
     */
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ConstraintLayout header;
    @NonNull
    public final CustomFontTextView emptyText;
    /**
     * Both dividers are typed as plain View, so their lookups accept any view class and cannot
     * fail on type, only on absence.
     */
    @NonNull
    public final View topDivider;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final ImageView headerIcon;
    @NonNull
    public final CustomFontTextView headerTitle;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final LinearLayout progressBar;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * The constructor stores the given references unchanged. It can rely on every argument being
     * non-null because bind checks each one before calling it.
     */
    private ScrollListBinding(@NonNull ConstraintLayout rootLayout, @NonNull CustomFontTextView addLoad,
                              @NonNull ImageView iconView, @NonNull LinearLayout emptyResult,
                              @NonNull CustomFontTextView subtitleText, @NonNull Guideline guideline,
                              @NonNull ConstraintLayout header, @NonNull CustomFontTextView emptyText,
                              @NonNull View topDivider, @NonNull View bottomDivider, @NonNull ImageView headerIcon,
                              @NonNull CustomFontTextView headerTitle, @NonNull RecyclerView listView,
                              @NonNull LinearLayout progressBar, @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootLayout = rootLayout;
        this.addLoad = addLoad;
        this.iconView = iconView;
        this.emptyResult = emptyResult;
        this.subtitleText = subtitleText;
        this.guideline = guideline;
        this.header = header;
        this.emptyText = emptyText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.headerIcon = headerIcon;
        this.headerTitle = headerTitle;
        this.listView = listView;
        this.progressBar = progressBar;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static ScrollListBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so at the throw it names the first view that was
        // not found. For example, if addLoad and iconView resolve but emptyResult does not, the
        // message uses 2131362814, and the remaining eleven lookups are skipped.
        int id = 2131361889;
        // findChildViewById returns a generic type inferred from the variable. The view under each
        // ID must be an instance of the declared class, or a ClassCastException replaces the
        // missing-view error.
        CustomFontTextView addLoad = ViewBindings.findChildViewById(rootView, 2131361889);
        if (addLoad != null) {
            id = 2131362807;
            ImageView iconView = ViewBindings.findChildViewById(rootView, 2131362807);
            if (iconView != null) {
                id = 2131362814;
                LinearLayout emptyResult = ViewBindings.findChildViewById(rootView, 2131362814);
                if (emptyResult != null) {
                    id = 2131362816;
                    CustomFontTextView subtitleText = ViewBindings.findChildViewById(rootView, 2131362816);
                    if (subtitleText != null) {
                        id = 2131363082;
                        Guideline guideline = ViewBindings.findChildViewById(rootView, 2131363082);
                        if (guideline != null) {
                            id = 2131363086;
                            ConstraintLayout header = ViewBindings.findChildViewById(rootView, 2131363086);
                            if (header != null) {
                                id = 2131363087;
                                CustomFontTextView emptyText = ViewBindings.findChildViewById(rootView, 2131363087);
                                if (emptyText != null) {
                                    id = 2131363088;
                                    // Typed as View, this lookup succeeds for any class found
                                    // under the ID.
                                    View topDivider = ViewBindings.findChildViewById(rootView, 2131363088);
                                    if (topDivider != null) {
                                        id = 2131363089;
                                        View bottomDivider = ViewBindings.findChildViewById(rootView, 2131363089);
                                        if (bottomDivider != null) {
                                            id = 2131363091;
                                            ImageView headerIcon = ViewBindings.findChildViewById(rootView, 2131363091);
                                            if (headerIcon != null) {
                                                id = 2131363097;
                                                CustomFontTextView headerTitle = ViewBindings.findChildViewById(rootView, 2131363097);
                                                if (headerTitle != null) {
                                                    id = 2131363457;
                                                    RecyclerView listView = ViewBindings.findChildViewById(rootView, 2131363457);
                                                    if (listView != null) {
                                                        id = 2131364051;
                                                        LinearLayout progressBar = ViewBindings.findChildViewById(rootView, 2131364051);
                                                        if (progressBar != null) {
                                                            id = 2131364219;
                                                            // The refresh container uses a custom class from the
                                                            // app. The layout must declare exactly that type, or
                                                            // a subclass, under this ID.
                                                            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, 2131364219);
                                                            if (refreshLayout != null) {
                                                                // The root is cast to ConstraintLayout only after
                                                                // all fourteen children are found. A root of another
                                                                // type fails here with a ClassCastException.
                                                                return new ScrollListBinding(
                                                                        (ConstraintLayout) rootView,
                                                                        addLoad,
                                                                        iconView,
                                                                        emptyResult,
                                                                        subtitleText,
                                                                        guideline,
                                                                        header,
                                                                        emptyText,
                                                                        topDivider,
                                                                        bottomDivider,
                                                                        headerIcon,
                                                                        headerTitle,
                                                                        listView,
                                                                        progressBar,
                                                                        refreshLayout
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
        // The only way out of bind other than a complete binding. getResourceName turns the
        // integer in id into a readable resource name and throws Resources.NotFoundException if
        // the ID is unknown.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }

    @NonNull
    public static ScrollListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater derive layout params from the
        // parent while returning this layout's own root.
        View view = inflater.inflate(2131558757, parent, false);
        // If attachToParent is true, the caller must pass a non-null parent, because addView is
        // called on it unconditionally.
        if (attachToParent) {
            parent.addView(view);
        }
        // The view is bound after any attach, so the fields refer to the views now in the parent's
        // hierarchy.
        return bind(view);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // getRoot returns the exact view passed to bind.
        return rootLayout;
    }
}
