/*
 * Wraps an error-section view that is already inflated. bind finds the required retry button under
 * the given root and keeps both, and it fails at once if the button is absent.
 */
package app.binding;

import android.view.View;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binding of the included layout error_section.xml: its root and the retry button.
 */
public final class ErrorSectionBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final Button retryButton;

    private ErrorSectionBinding(@NonNull View rootView, @NonNull Button retryButton) {
        this.rootView = rootView;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorSectionBinding bind(@NonNull View rootView) {
        // @NonNull is not checked at run time, so a null root is rejected here with the parameter
        // name instead of failing later inside the lookup.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The id is kept in one variable so the same value drives the lookup and, on failure, the
        // resource name in the message.
        int id = R.id.retry_button;
        Button retryButton = ViewBindings.findChildViewById(rootView, id);
        if (retryButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ErrorSectionBinding(rootView, retryButton);
    }
}
