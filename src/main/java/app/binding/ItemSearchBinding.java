/*
 * Binds a search result item whose root is a ConstraintLayout, either from an existing view via
 * bind or by inflating a layout via inflate, which then delegates to bind. bind finds seven
 * children in a fixed order. The first child is not kept as a raw view;
 * ProgressOverlayBinding.bind wraps it into a nested binding stored as header. Construction
 * succeeds only when every lookup returns a view; otherwise an exception names the first missing
 * ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSearchBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    /**
     * A nested binding for a child layout, not a view; reach that child's views through header
     * rather than through this class's fields.
     */
    @NonNull public final ProgressOverlayBinding header;
    @NonNull public final ConstraintLayout content;
    @NonNull public final ImageView icon;
    @NonNull public final AppCompatTextView titleText;
    @NonNull public final AppCompatTextView subtitleText;
    @NonNull public final TextView priceText;
    @NonNull public final TextView dateText;

    private ItemSearchBinding(@NonNull ConstraintLayout rootView,
                              @NonNull ProgressOverlayBinding header, @NonNull ConstraintLayout content,
                              @NonNull ImageView icon, @NonNull AppCompatTextView titleText,
                              @NonNull AppCompatTextView subtitleText, @NonNull TextView priceText,
                              @NonNull TextView dateText) {
        this.rootView = rootView;
        this.header = header;
        this.content = content;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.dateText = dateText;
    }

    @NonNull
    public static ItemSearchBinding bind(@NonNull View source) {
        // id is kept in step with each lookup, so the error below reports the child that was
        // missing.
        int id = 2131363622;
        View headerView = ViewBindings.findChildViewById(source, id);
        if (headerView != null) {
            // The nested bind runs as soon as the header view is found, before the remaining
            // lookups, so it runs even when a later child turns out to be missing.
            ProgressOverlayBinding header = ProgressOverlayBinding.bind(headerView);
            id = 2131363623;
            ConstraintLayout content = ViewBindings.findChildViewById(source, id);
            if (content != null) {
                id = 2131363624;
                ImageView icon = ViewBindings.findChildViewById(source, id);
                if (icon != null) {
                    id = 2131363625;
                    AppCompatTextView titleText = ViewBindings.findChildViewById(source, id);
                    if (titleText != null) {
                        id = 2131363626;
                        AppCompatTextView subtitleText = ViewBindings.findChildViewById(source, id);
                        if (subtitleText != null) {
                            id = 2131363627;
                            TextView priceText = ViewBindings.findChildViewById(source, id);
                            if (priceText != null) {
                                id = 2131363628;
                                TextView dateText = ViewBindings.findChildViewById(source, id);
                                if (dateText != null) {
                                    // The root is cast only at construction, after all seven child
                                    // lookups, so a root that is not a ConstraintLayout is
                                    // detected last.
                                    return new ItemSearchBinding((ConstraintLayout) source, header, content, icon,
                                            titleText, subtitleText, priceText, dateText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id is the first required view that was not found
        String missingId = source.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflated with attachToRoot false, so parent only supplies layout params and attaching
        // stays under this method's control; bind runs on the new root either way.
        View root = inflater.inflate(2131559087, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Because bind runs on the inflated root, an inflated layout that lacks a required child
        // fails here with the same exception as a direct bind call.
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
