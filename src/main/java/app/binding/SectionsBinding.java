/*
 * Ties six included section layouts to one LinearLayout root. inflate builds the tree from the
 * sections layout, and bind then finds each include's root by id and hands it to that section's
 * own bind, so all nested bindings exist before this one is built. A missing include ends the walk
 * and throws with its id; an exception from a nested bind is not caught and leaves this bind as it
 * is.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Holds the bindings of six included section layouts.
 */
public final class SectionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Binding built from the include whose root has id recyclerListView; the other five fields
     * follow the same pattern with their own ids.
     */
    @NonNull
    public final RecyclerListBinding recyclerList;

    @NonNull
    public final SummaryTableBinding summaryTable;

    @NonNull
    public final MapTouchBinding mapTouch;

    @NonNull
    public final NonScrollListBinding nonScrollList;

    @NonNull
    public final WrapperBinding wrapper;

    @NonNull
    public final MenuBinding menu;

    private SectionsBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerListBinding recyclerList, @NonNull SummaryTableBinding summaryTable,
            @NonNull MapTouchBinding mapTouch, @NonNull NonScrollListBinding nonScrollList,
            @NonNull WrapperBinding wrapper, @NonNull MenuBinding menu) {
        this.rootView = rootView;
        this.recyclerList = recyclerList;
        this.summaryTable = summaryTable;
        this.mapTouch = mapTouch;
        this.nonScrollList = nonScrollList;
        this.wrapper = wrapper;
        this.menu = menu;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so the returned view is the layout's root that bind casts;
     * the root is added to parent afterwards only when asked, which needs a non-null parent.
     */
    @NonNull
    public static SectionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sections, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each section is found and bound before the next is looked up, in the order recyclerList,
     * summaryTable, mapTouch, nonScrollList, wrapper, menu. Example: if the mapTouch root is
     * missing, the first two nested bindings are already built, then dropped, and the message
     * names mapTouch.
     */
    @NonNull
    public static SectionsBinding bind(@NonNull View rootView) {
        // Any missing child leaves the block and reports the id that was looked up last.
        int id;
        missingId: {
            id = R.id.recyclerListView;
            View recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }
            // The nested bind runs at once; if it throws, the remaining sections are never looked
            // up.
            RecyclerListBinding binding__recyclerList = RecyclerListBinding.bind(recyclerList);

            id = R.id.summaryTableView;
            View summaryTable = ViewBindings.findChildViewById(rootView, id);
            if (summaryTable == null) {
                break missingId;
            }
            SummaryTableBinding binding__summaryTable = SummaryTableBinding.bind(summaryTable);

            id = R.id.mapTouch;
            View mapTouch = ViewBindings.findChildViewById(rootView, id);
            if (mapTouch == null) {
                break missingId;
            }
            MapTouchBinding binding__mapTouch = MapTouchBinding.bind(mapTouch);

            id = R.id.nonScrollListView;
            View nonScrollList = ViewBindings.findChildViewById(rootView, id);
            if (nonScrollList == null) {
                break missingId;
            }
            NonScrollListBinding binding__nonScrollList = NonScrollListBinding.bind(nonScrollList);

            id = R.id.wrapperView;
            View wrapper = ViewBindings.findChildViewById(rootView, id);
            if (wrapper == null) {
                break missingId;
            }
            WrapperBinding binding__wrapper = WrapperBinding.bind(wrapper);

            id = R.id.menuView;
            View menu = ViewBindings.findChildViewById(rootView, id);
            if (menu == null) {
                break missingId;
            }
            MenuBinding binding__menu = MenuBinding.bind(menu);

            // The root must be a LinearLayout; each nested binding was built from a view inside
            // this same tree.
            return new SectionsBinding((LinearLayout) rootView, binding__recyclerList, binding__summaryTable, binding__mapTouch, binding__nonScrollList, binding__wrapper, binding__menu);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
