/*
 * Wraps an already inflated actions_include root and looks up its count text and progress bar
 * once, at construction, so callers read the fields instead of searching the view tree again. The
 * class offers only bind and no inflate, so the layout is inflated elsewhere and handed in.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dralerex.truckloads.R;

/**
 * Binding of the included layout actions_include.xml: the novice task progress row (done/total count and bar).
 */
public final class ActionsIncludeBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView countText;

    @NonNull
    public final ProgressBar progressView;

    private ActionsIncludeBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.countText = rootView.findViewById(R.id.count_text);
        this.progressView = rootView.findViewById(R.id.progress_view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionsIncludeBinding bind(@NonNull View rootView) {
        // A null root fails here with the name rootView, before any child lookup is tried.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ActionsIncludeBinding(rootView);
    }
}
