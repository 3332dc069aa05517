/*
 * Binds an included results panel: rate, distance and revenue texts, a hint button and a feedback
 * button. bind rejects only a null root. The constructor resolves the five views with findViewById
 * and keeps them in public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dralerex.truckloads.R;

/**
 * Binding of the included layout rate_check_results.xml: its root and the views the screen sets.
 */
public final class RateCheckResultsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView rateText;

    @NonNull
    public final TextView distanceText;

    @NonNull
    public final TextView revenueText;

    @NonNull
    public final ImageView hintButton;

    @NonNull
    public final TextView feedbackButton;

    /**
     * Each view is looked up once on construction; findViewById searches the whole subtree under
     * the root.
     */
    private RateCheckResultsBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.rateText = rootView.findViewById(R.id.rate_text);
        this.distanceText = rootView.findViewById(R.id.distance_text);
        this.revenueText = rootView.findViewById(R.id.revenue_text);
        this.hintButton = rootView.findViewById(R.id.hint_button);
        this.feedbackButton = rootView.findViewById(R.id.feedback_button);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RateCheckResultsBinding bind(@NonNull View rootView) {
        // A null root throws a NullPointerException whose message is "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new RateCheckResultsBinding(rootView);
    }
}
