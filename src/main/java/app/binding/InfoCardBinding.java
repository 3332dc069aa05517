/*
 * Gives typed access to a ConstraintLayout-rooted card with one ImageView and six TextViews. bind
 * searches for each by id in field order, stops at the first one absent and throws with that id's
 * resource name. Only when all seven are found does it cast the root and call the private
 * constructor, so every public field on a returned binding is non-null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class InfoCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView amount;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView detail;

    /**
     * Six of the seven view arguments are TextViews, so swapping two here or in bind would compile
     * yet bind the wrong views; keep the order matched to the field list.
     */
    private InfoCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
                            @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView date,
                            @NonNull TextView amount, @NonNull TextView status, @NonNull TextView detail) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.date = date;
        this.amount = amount;
        this.status = status;
        this.detail = detail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InfoCardBinding bind(@NonNull View rootView) {
        int id;
        // Break target: each failed lookup leaves the block, skipping the return, and reaches the
        // throw with id set to that lookup's value.
        missingId:
        {
            id = 2131362042;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = 2131362501;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = 2131362632;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = 2131362749;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = 2131362769;
            TextView amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missingId;
            }

            // The status field is found under R.id.info. The field name and the id name differ, so
            // look for info in the layout when changing this view.
            id = R.id.info;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = 2131364186;
            TextView detail = ViewBindings.findChildViewById(rootView, id);
            if (detail == null) {
                break missingId;
            }

            // The cast comes last, so a root that is not a ConstraintLayout throws
            // ClassCastException only after all seven lookups have succeeded.
            return new InfoCardBinding((ConstraintLayout) rootView, icon, title, subtitle, date,
                    amount, status, detail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
