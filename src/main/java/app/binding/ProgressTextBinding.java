/*
 * Binds a LinearLayout layout made of a title text, a ProgressBar and a status text, in that
 * lookup order. inflate creates the tree and passes its root to bind. bind either returns a
 * binding with all three views or throws a NullPointerException naming the first view it could not
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the private constructor, so the references never change
 * after bind returns.
 */
public final class ProgressTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView statusText;

    private ProgressTextBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
                                @NonNull ProgressBar progressBar, @NonNull TextView statusText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressTextBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach; attachToParent is applied by hand below, and the
        // parent must be non-null whenever it is true.
        View root = inflater.inflate(2131558584, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressTextBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A missing status text, for example, leaves id at the third value when the block ends,
        // and getResourceName below turns it into the message.
        missingId: {
            id = 2131362174;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131364051;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131364058;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new ProgressTextBinding((LinearLayout) rootView, titleText, progressBar,
                    statusText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
