/*
 * Binds the list_screen_3 layout. inflate creates the ConstraintLayout tree, and bind collects ten
 * required child views into final public fields: an add image, an icon, a RecyclerView, several
 * text views and a bar. The lookups run in a fixed order, and the first missing one ends bind with
 * a NullPointerException carrying that view's resource name, so no partly filled binding is ever
 * returned. getRoot returns the layout root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

/**
 * Привязка макета экрана со списком, кнопкой добавления и пустым состоянием.
 */
public final class ListScreenBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Taken from R.id.add.
     */
    @NonNull
    public final ImageView addButton;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ConstraintLayout container;
    /**
     * A generic View from R.id.divider, so a widget of any type under that id satisfies the
     * lookup.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout footer;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final CustomFontTextView titleText;
    /**
     * Filled from R.id.empty, not from a subtitle id; emptyText instead comes from R.id.tv_empty.
     */
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final CustomFontTextView emptyText;
    /**
     * Found under R.id.toolbar but declared as a ConstraintLayout, so a widget of another type
     * under that id fails at the assignment in bind with a ClassCastException.
     */
    @NonNull
    public final ConstraintLayout bottomBar;

    /**
     * Arguments arrive in the same order as the lookups in bind, and the constructor only stores
     * them.
     */
    private ListScreenBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView addButton,
                               @NonNull ImageView icon, @NonNull ConstraintLayout container,
                               @NonNull View divider, @NonNull LinearLayout footer,
                               @NonNull RecyclerView recyclerView, @NonNull CustomFontTextView titleText,
                               @NonNull TextView subtitleText, @NonNull CustomFontTextView emptyText,
                               @NonNull ConstraintLayout bottomBar) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.icon = icon;
        this.container = container;
        this.divider = divider;
        this.footer = footer;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.emptyText = emptyText;
        this.bottomBar = bottomBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so parent contributes only layout params. When
        // attachToParent is true, the caller must pass a non-null parent or addView throws.
        View root = inflater.inflate(R.layout.list_screen_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ListScreenBinding3 bind(@NonNull View rootView) {
        // id is overwritten before each lookup so that, when the chain falls through, it names the
        // first view that came back null.
        int id = R.id.add;
        ImageView add = ViewBindings.findChildViewById(rootView, id);
        if (add != null) {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = R.id.container;
                // Stored in the container field even though the local name differs.
                ConstraintLayout holder = ViewBindings.findChildViewById(rootView, id);
                if (holder != null) {
                    id = R.id.divider;
                    View divider = ViewBindings.findChildViewById(rootView, id);
                    if (divider != null) {
                        id = R.id.footer;
                        LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
                        if (footer != null) {
                            id = R.id.rv_list;
                            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
                            if (recycler != null) {
                                id = R.id.title_text;
                                CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
                                if (title != null) {
                                    id = R.id.empty;
                                    // Bound into subtitleText as a plain TextView.
                                    TextView empty = ViewBindings.findChildViewById(rootView, id);
                                    if (empty != null) {
                                        id = R.id.tv_empty;
                                        CustomFontTextView text = ViewBindings.findChildViewById(rootView, id);
                                        if (text != null) {
                                            // This is the last check; the binding is created only
                                            // when all ten views exist.
                                            id = R.id.toolbar;
                                            ConstraintLayout bar = ViewBindings.findChildViewById(rootView, id);
                                            if (bar != null) {
                                                // rootView is cast to ConstraintLayout, so bind
                                                // fails with ClassCastException for any other root
                                                // type.
                                                return new ListScreenBinding3((ConstraintLayout) rootView, add, icon, holder, divider,
                                                        footer, recycler, title, empty, text, bar);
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
        // Reached only after some lookup returned null. For example, if rv_list is absent, id
        // equals R.id.rv_list and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
