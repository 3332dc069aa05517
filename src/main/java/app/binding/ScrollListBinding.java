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

/**
 * Holds typed references to the views of one inflated layout, with a ConstraintLayout at the root.
 * All fourteen children must be present for bind to succeed.
 */
public final class ScrollListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final CustomFontTextView titleText;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final CustomFontTextView subtitleText;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final CustomFontTextView emptyText;
    @NonNull
    public final View topDivider;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final CustomFontTextView footerText;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    private ScrollListBinding(@NonNull ConstraintLayout rootLayout, @NonNull CustomFontTextView titleText,
                              @NonNull ImageView iconView, @NonNull LinearLayout headerLayout,
                              @NonNull CustomFontTextView subtitleText, @NonNull Guideline guideline,
                              @NonNull ConstraintLayout contentLayout, @NonNull CustomFontTextView emptyText,
                              @NonNull View topDivider, @NonNull View bottomDivider, @NonNull ImageView arrowIcon,
                              @NonNull CustomFontTextView footerText, @NonNull RecyclerView listView,
                              @NonNull LinearLayout footerLayout, @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconView = iconView;
        this.headerLayout = headerLayout;
        this.subtitleText = subtitleText;
        this.guideline = guideline;
        this.contentLayout = contentLayout;
        this.emptyText = emptyText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.arrowIcon = arrowIcon;
        this.footerText = footerText;
        this.listView = listView;
        this.footerLayout = footerLayout;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Looks up each child in a fixed order and returns a binding only if none is missing. The
     * first absent ID ends the chain with an exception naming it.
     */
    @NonNull
    public static ScrollListBinding bind(@NonNull View rootView) {
        // id is updated before every lookup, so after a failure it holds the ID that returned
        // null.
        int id = 2131361889;
        CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, 2131361889);
        if (titleText != null) {
            id = 2131362807;
            ImageView iconView = ViewBindings.findChildViewById(rootView, 2131362807);
            if (iconView != null) {
                id = 2131362814;
                LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, 2131362814);
                if (headerLayout != null) {
                    id = 2131362816;
                    CustomFontTextView subtitleText = ViewBindings.findChildViewById(rootView, 2131362816);
                    if (subtitleText != null) {
                        id = 2131363082;
                        // A Guideline is a view object in the tree, so it is found and required
                        // like any visible child.
                        Guideline guideline = ViewBindings.findChildViewById(rootView, 2131363082);
                        if (guideline != null) {
                            id = 2131363086;
                            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, 2131363086);
                            if (contentLayout != null) {
                                id = 2131363087;
                                CustomFontTextView emptyText = ViewBindings.findChildViewById(rootView, 2131363087);
                                if (emptyText != null) {
                                    id = 2131363088;
                                    // The two dividers are declared as plain View, so their
                                    // concrete type in the layout does not matter.
                                    View topDivider = ViewBindings.findChildViewById(rootView, 2131363088);
                                    if (topDivider != null) {
                                        id = 2131363089;
                                        View bottomDivider = ViewBindings.findChildViewById(rootView, 2131363089);
                                        if (bottomDivider != null) {
                                            id = 2131363091;
                                            ImageView arrowIcon = ViewBindings.findChildViewById(rootView, 2131363091);
                                            if (arrowIcon != null) {
                                                id = 2131363097;
                                                CustomFontTextView footerText = ViewBindings.findChildViewById(rootView, 2131363097);
                                                if (footerText != null) {
                                                    id = 2131363457;
                                                    // The list and the refresh layout are looked up
                                                    // independently. Whether one sits inside the other
                                                    // does not affect binding.
                                                    RecyclerView listView = ViewBindings.findChildViewById(rootView, 2131363457);
                                                    if (listView != null) {
                                                        id = 2131364051;
                                                        LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, 2131364051);
                                                        if (footerLayout != null) {
                                                            id = 2131364219;
                                                            // The refresh layout is a custom SwipeRefreshLayout
                                                            // class, so the layout must declare that class or a
                                                            // subclass.
                                                            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, 2131364219);
                                                            if (refreshLayout != null) {
                                                                // The root view must itself be a ConstraintLayout
                                                                // for this cast to succeed.
                                                                return new ScrollListBinding(
                                                                        (ConstraintLayout) rootView,
                                                                        titleText,
                                                                        iconView,
                                                                        headerLayout,
                                                                        subtitleText,
                                                                        guideline,
                                                                        contentLayout,
                                                                        emptyText,
                                                                        topDivider,
                                                                        bottomDivider,
                                                                        arrowIcon,
                                                                        footerText,
                                                                        listView,
                                                                        footerLayout,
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
        // Reached only when some lookup returned null. getResourceName throws instead if the ID
        // has no resource entry.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }

    /**
     * Inflates detached so bind receives the layout's own root. When attachToParent is true,
     * parent must be non-null.
     */
    @NonNull
    public static ScrollListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(2131558757, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
