/*
 * Gives typed access to the six required child views of a layout whose root is a ConstraintLayout,
 * including a nested RecyclerView and a custom RatingBar. inflate creates the tree and passes it
 * to bind. bind looks up each child in turn and either builds the binding or throws a
 * NullPointerException that names the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.RatingBar;

public final class RatingItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TextView timeText;

    /**
     * The private constructor only stores references. Null checks happen in bind before this is
     * called.
     */
    private RatingItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconView,
                              @NonNull TextView nameText, @NonNull RecyclerView listView,
                              @NonNull TextView secondaryText, @NonNull RatingBar ratingBar,
                              @NonNull TextView timeText) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.nameText = nameText;
        this.listView = listView;
        this.secondaryText = secondaryText;
        this.ratingBar = ratingBar;
        this.timeText = timeText;
    }

    @NonNull
    public static RatingItemBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the exception reports the first ID that came back
        // null. For example, if the iconView lookup fails, 2131361996 is reported, and no later
        // lookups run.
        int id = 2131361996;
        ImageView iconView = ViewBindings.findChildViewById(rootView, 2131361996);
        if (iconView != null) {
            // This lookup mixes an R constant into the numeric IDs. Whatever view the layout
            // places under R.id.content must be a TextView, or the assignment fails with a
            // ClassCastException.
            id = R.id.content;
            TextView nameText = ViewBindings.findChildViewById(rootView, R.id.content);
            if (nameText != null) {
                id = 2131363173;
                RecyclerView listView = ViewBindings.findChildViewById(rootView, 2131363173);
                if (listView != null) {
                    id = 2131363736;
                    TextView secondaryText = ViewBindings.findChildViewById(rootView, 2131363736);
                    if (secondaryText != null) {
                        id = 2131364169;
                        RatingBar ratingBar = ViewBindings.findChildViewById(rootView, 2131364169);
                        if (ratingBar != null) {
                            id = R.id.time;
                            TextView timeText = ViewBindings.findChildViewById(rootView, R.id.time);
                            if (timeText != null) {
                                // The root cast runs only after every child was found. It requires
                                // the inflated root to be a ConstraintLayout.
                                return new RatingItemBinding(
                                        (ConstraintLayout) rootView,
                                        iconView,
                                        nameText,
                                        listView,
                                        secondaryText,
                                        ratingBar,
                                        timeText
                                );
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the failed integer ID into its resource name for the message.
        // It throws Resources.NotFoundException if the ID is not a known resource.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }

    @NonNull
    public static RatingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout params that match
        // the parent while still returning the root itself.
        View view = inflater.inflate(2131558697, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it with no
        // check.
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
