/*
 * Binds an included route picker: a city list, two progress bars, an empty text and a nested state
 * layout. The constructor resolves the views with findViewById and wraps the error_handler subtree
 * in a RateCheckStateBinding, so its retry button is reachable through errorHandler.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralerex.truckloads.R;

/**
 * Binding of the included layout rate_check_route.xml: its root and the views the screen sets.
 */
public final class RateCheckRouteBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RecyclerView cityList;

    @NonNull
    public final ProgressBar cityListProgress;

    @NonNull
    public final ProgressBar cityTextProgress;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RateCheckStateBinding errorHandler;

    private RateCheckRouteBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.cityList = rootView.findViewById(R.id.city_list);
        this.cityListProgress = rootView.findViewById(R.id.city_list_progress);
        this.cityTextProgress = rootView.findViewById(R.id.city_text_progress);
        this.emptyText = rootView.findViewById(R.id.empty_text);
        // If no view has id error_handler, findViewById returns null and
        // RateCheckStateBinding.bind throws a NullPointerException with message "rootView", so
        // building this binding fails.
        this.errorHandler = RateCheckStateBinding.bind(rootView.findViewById(R.id.error_handler));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RateCheckRouteBinding bind(@NonNull View rootView) {
        // A null root is rejected here with a NullPointerException, before the constructor's
        // lookups.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new RateCheckRouteBinding(rootView);
    }
}
