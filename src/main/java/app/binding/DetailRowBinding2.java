/*
 * Wraps a row view that holds an icon child and a text child. bind looks each one up in turn and
 * either builds the binding or throws naming the first id it could not find. No inflate method is
 * declared, so the row must already be inflated before bind is called.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binding of the included layout detail_row2.xml: a status row with an icon and its text.
 */
public final class DetailRowBinding2 implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView text;

    /**
     * rootView is kept as passed, with no cast, so the row's root may be any View type.
     */
    private DetailRowBinding2(@NonNull View rootView, @NonNull ImageView icon, @NonNull TextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailRowBinding2 bind(@NonNull View rootView) {
        int id;
        // If icon is missing, the block exits with id equal to R.id.icon and text is never looked
        // up. The constructor runs only when both views are found.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            return new DetailRowBinding2(rootView, icon, text);
        }
        // getResourceName turns the integer id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
