/*
 * Gives typed access to the views of a layout with a RecyclerView, a NestedScrollView, a
 * ProgressBar, an image and several panels and text views. inflate builds the tree from a fixed
 * layout and hands its root to bind. bind checks eleven required children in order. It either
 * throws with the resource name of the first one missing or constructs the binding, whose getRoot
 * returns that root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class ScrollableListBinding implements ViewBinding {
    /**
     * Root passed to bind, cast to ConstraintLayout; exposed only through getRoot().
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout overlay;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final CustomFontTextView emptyTitle;

    @NonNull
    public final LinearLayout bottomPanel;

    @NonNull
    public final LinearLayout emptyPanel;

    @NonNull
    public final CustomFontTextView message;

    @NonNull
    public final NestedScrollView scroll;

    @NonNull
    public final LinearLayout topPanel;

    /**
     * Arguments are taken in a different order from bind's lookups, so keep the call in bind
     * aligned with this signature when adding a view.
     */
    private ScrollableListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout overlay, @NonNull ImageView image,
            @NonNull RecyclerView recycler, @NonNull TextView errorText,
            @NonNull ProgressBar progress, @NonNull CustomFontTextView emptyTitle,
            @NonNull LinearLayout bottomPanel, @NonNull LinearLayout emptyPanel,
            @NonNull CustomFontTextView message, @NonNull NestedScrollView scroll,
            @NonNull LinearLayout topPanel) {
        this.rootView = rootView;
        this.overlay = overlay;
        this.image = image;
        this.recycler = recycler;
        this.errorText = errorText;
        this.progress = progress;
        this.emptyTitle = emptyTitle;
        this.bottomPanel = bottomPanel;
        this.emptyPanel = emptyPanel;
        this.message = message;
        this.scroll = scroll;
        this.topPanel = topPanel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollableListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout's own root for bind while the parent still supplies
        // layout params; when attachToParent is true, addView attaches it afterwards.
        View root = inflater.inflate(2131558720, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollableListBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // A failed lookup breaks out of this block to the throw below, leaving id at the view not
        // found; later views are not checked.
        missingId: {
            id = 2131362005;
            // Each lookup's class comes from its variable, so a view found under the id but of
            // another class throws ClassCastException at the assignment instead of the
            // missing-view error.
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131362059;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = 2131362377;
            NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = 2131362814;
            LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
            if (topPanel == null) {
                break missingId;
            }

            id = 2131362847;
            LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = 2131362849;
            CustomFontTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = 2131364051;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = 2131364252;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = 2131364337;
            LinearLayout emptyPanel = ViewBindings.findChildViewById(rootView, id);
            if (emptyPanel == null) {
                break missingId;
            }

            id = R.id.title;
            CustomFontTextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
            if (emptyTitle == null) {
                break missingId;
            }

            id = 2131364778;
            ConstraintLayout overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            // The root is cast only here, after all eleven lookups passed, so a root of another
            // class fails with ClassCastException at this point.
            return new ScrollableListBinding((ConstraintLayout) rootView, overlay, image,
                    recycler, errorText, progress, emptyTitle, bottomPanel, emptyPanel, message,
                    scroll, topPanel);
        }
        // Resolves the failing numeric id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
