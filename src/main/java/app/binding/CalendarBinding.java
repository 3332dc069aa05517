/*
 * Turns an existing ConstraintLayout view tree into typed references. bind takes the root by cast,
 * then looks up fifteen child views by id one after another and builds the object only once every
 * lookup has returned a view. Each lookup first overwrites a shared local id, so a null result
 * drops through to the throw with id still naming the view that was absent. Callers read the
 * public final fields directly and reach the root through getRoot; the private constructor is
 * reachable only through bind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.datepicker.CalendarPickerView;

/**
 * Every field is final and assigned once in the constructor, so a binding keeps the views found at
 * bind time and never searches the tree again.
 */
public final class CalendarBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind passes the same object here and as calendarRoot, so both fields
     * refer to one view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not found by id but taken from the cast in bind, so it is set even though no lookup checks
     * it.
     */
    @NonNull
    public final ConstraintLayout calendarRoot;

    /**
     * The first lookup in bind; if it is absent, no other lookup runs and its id is the one
     * reported.
     */
    @NonNull
    public final CalendarPickerView calendarView;

    @NonNull
    public final CustomFontTextView titleText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final CustomFontTextView subtitleText;

    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final CustomFontTextView amountText;

    @NonNull
    public final LinearLayout rowLayout;

    @NonNull
    public final View rowDivider;

    @NonNull
    public final FrameLayout rowContainer;

    @NonNull
    public final CustomFontTextView titleLabel;

    @NonNull
    public final CustomFontTextView valueText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final View footerDivider;

    @NonNull
    public final FrameLayout footerContainer;

    /**
     * The only caller is bind, which passes values only after every null check has passed. Five
     * parameters share the CustomFontTextView type, so swapping two arguments would still compile
     * but bind the wrong views; keep bind's argument order matched to this signature.
     */
    private CalendarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout calendarRoot,
            @NonNull CalendarPickerView calendarView,
            @NonNull CustomFontTextView titleText,
            @NonNull ImageView iconView,
            @NonNull CustomFontTextView subtitleText,
            @NonNull View divider,
            @NonNull ConstraintLayout contentLayout,
            @NonNull CustomFontTextView amountText,
            @NonNull LinearLayout rowLayout,
            @NonNull View rowDivider,
            @NonNull FrameLayout rowContainer,
            @NonNull CustomFontTextView titleLabel,
            @NonNull CustomFontTextView valueText,
            @NonNull LinearLayout footerLayout,
            @NonNull View footerDivider,
            @NonNull FrameLayout footerContainer
    ) {
        this.rootView = rootView;
        this.calendarRoot = calendarRoot;
        this.calendarView = calendarView;
        this.titleText = titleText;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.contentLayout = contentLayout;
        this.amountText = amountText;
        this.rowLayout = rowLayout;
        this.rowDivider = rowDivider;
        this.rowContainer = rowContainer;
        this.titleLabel = titleLabel;
        this.valueText = valueText;
        this.footerLayout = footerLayout;
        this.footerDivider = footerDivider;
        this.footerContainer = footerContainer;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use layout
     * methods without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView must be a ConstraintLayout, or the cast below throws
     * ClassCastException before any lookup runs. Lookups follow a fixed order and stop at the
     * first null, so a layout lacking several of these views reports only the earliest one in that
     * order.
     */
    @NonNull
    public static CalendarBinding bind(@NonNull View rootView) {
        // The root view itself also serves as calendarRoot.
        ConstraintLayout calendarRoot = (ConstraintLayout) rootView;
        // Because id is overwritten just before each lookup, on failure it still holds the id of
        // the view that was not found.
        int id;
        id = 2131362161;
        // findChildViewById returns null rather than throwing when nothing matches, which is why
        // each result is tested before the next lookup.
        CalendarPickerView calendarView = ViewBindings.findChildViewById(rootView, id);
        if (calendarView != null) {
            id = 2131362277;
            CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = 2131362283;
                ImageView iconView = ViewBindings.findChildViewById(rootView, id);
                if (iconView != null) {
                    id = 2131362328;
                    CustomFontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = 2131362573;
                        View divider = ViewBindings.findChildViewById(rootView, id);
                        if (divider != null) {
                            id = 2131363018;
                            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                            if (contentLayout != null) {
                                id = 2131363033;
                                CustomFontTextView amountText = ViewBindings.findChildViewById(rootView, id);
                                if (amountText != null) {
                                    id = 2131363035;
                                    LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (rowLayout != null) {
                                        id = 2131363040;
                                        View rowDivider = ViewBindings.findChildViewById(rootView, id);
                                        if (rowDivider != null) {
                                            id = 2131363086;
                                            FrameLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
                                            if (rowContainer != null) {
                                                id = R.id.title;
                                                CustomFontTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
                                                if (titleLabel != null) {
                                                    id = 2131364767;
                                                    CustomFontTextView valueText = ViewBindings.findChildViewById(rootView, id);
                                                    if (valueText != null) {
                                                        id = 2131364770;
                                                        LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                                                        if (footerLayout != null) {
                                                            id = 2131365072;
                                                            View footerDivider = ViewBindings.findChildViewById(rootView, id);
                                                            if (footerDivider != null) {
                                                                id = 2131365071;
                                                                FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
                                                                if (footerContainer != null) {
                                                                    // Reached only when all fifteen lookups succeeded;
                                                                    // calendarRoot is passed twice because it fills both
                                                                    // rootView and calendarRoot.
                                                                    return new CalendarBinding(
                                                                            calendarRoot,
                                                                            calendarRoot,
                                                                            calendarView,
                                                                            titleText,
                                                                            iconView,
                                                                            subtitleText,
                                                                            divider,
                                                                            contentLayout,
                                                                            amountText,
                                                                            rowLayout,
                                                                            rowDivider,
                                                                            rowContainer,
                                                                            titleLabel,
                                                                            valueText,
                                                                            footerLayout,
                                                                            footerDivider,
                                                                            footerContainer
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
        // Every failed null check above falls through to here. For example, if titleText is
        // absent, id still holds the value set just before that lookup, so the message names that
        // resource and the thirteen later lookups never ran.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers need not declare it, and no partly filled binding is ever
        // returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
