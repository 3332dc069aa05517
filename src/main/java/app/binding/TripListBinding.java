/*
 * Binds a view tree that the caller has already inflated, with a ConstraintLayout root, to nine
 * typed child views plus the root itself. The class has only bind, so the caller supplies the tree
 * and attaches it. bind casts the root first, then looks up the child ids in a fixed order. It
 * returns the binding only when all are present, and otherwise throws a NullPointerException
 * naming the first missing id. Both root and container end up referring to the same
 * ConstraintLayout.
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

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class TripListBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    /**
     * Not looked up by id: bind passes the root view for this field too, so container and
     * getRoot() are the same object.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final CustomFontTextView titleText;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final CustomFontTextView subtitleText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextView statusText;

    private TripListBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout container,
            @NonNull RecyclerView recyclerView,
            @NonNull ImageView imageView,
            @NonNull CustomFontTextView titleText,
            @NonNull LinearLayout leftPanel,
            @NonNull LinearLayout rightPanel,
            @NonNull CustomFontTextView subtitleText,
            @NonNull ConstraintLayout contentLayout,
            @NonNull LinearLayout footerLayout,
            @NonNull TextView statusText) {
        this.root = root;
        this.container = container;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Expects an already inflated tree; nothing here inflates or attaches it to a parent.
     */
    @NonNull
    public static TripListBinding bind(@NonNull View rootView) {
        int id;
        // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException before any child id is checked.
        ConstraintLayout root = (ConstraintLayout) rootView;
        // A missing view breaks out with its id for the error below
        do {
        // The lookups run in this order; when several views are absent, only the earliest one
        // reaches the error message.
        id = 2131362111;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {break;}
        id = 2131362283;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {break;}
        id = 2131362511;
        CustomFontTextView titleText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {break;}
        id = 2131362802;
        LinearLayout leftPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (leftPanel == null) {break;}
        id = 2131362847;
        LinearLayout rightPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (rightPanel == null) {break;}
        id = 2131362849;
        CustomFontTextView subtitleText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {break;}
        id = 2131363086;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {break;}
        id = 2131364051;
        LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (footerLayout == null) {break;}
        // statusText is typed as TextView, while the other two text views are CustomFontTextView,
        // so each cast must match the class used in the layout.
        id = 2131364252;
        TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (statusText == null) {break;}

        // root is passed twice, filling both the private root and the public container field.
        return new TripListBinding(
                root,
                root,
                recyclerView,
                imageView,
                titleText,
                leftPanel,
                rightPanel,
                subtitleText,
                contentLayout,
                footerLayout,
                statusText);
        } while (false);
        // Runs only after a break; getResourceName converts the failing id into its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
