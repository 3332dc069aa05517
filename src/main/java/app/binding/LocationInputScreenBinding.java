/*
 * Binds the loc_input_screen layout, which holds a location input view, a progress bar, a toolbar,
 * several result text views and a nested form. bind looks up thirteen children in order. The view
 * under R.id.progressToolbar is not stored directly; it is wrapped by CalculatorFormBinding2.bind,
 * and that nested binding is kept in the progressToolbar field. Any absent child stops bind with a
 * NullPointerException naming its resource. inflate only creates the tree and then delegates to
 * bind.
 */
package app.binding;

import com.dralerex.truckloads.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.tools.view.LocationInputView;

/**
 * Привязка экрана с полем ввода локации, индикатором прогресса и тулбаром.
 */
public final class LocationInputScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Filled from R.id.contentLayout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final CustomFontTextView headerText;
    /**
     * A plain View under R.id.overlay; its widget type is not checked.
     */
    @NonNull
    public final View overlay;
    @NonNull
    public final LocationInputView locationInput;
    /**
     * Holds a binding object, not a View; the nested layout's views are reached through this
     * binding.
     */
    @NonNull
    public final CalculatorFormBinding2 progressToolbar;
    /**
     * The constructor receives this view as progressIndicator.
     */
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Toolbar toolbar;
    /**
     * priceText, distanceText, timeText and addressText are filled from R.id.tvPrice, tvDistance,
     * tvDuration and tvAddress, so timeText holds the duration view.
     */
    @NonNull
    public final CustomFontTextView priceText;
    @NonNull
    public final CustomFontTextView distanceText;
    @NonNull
    public final CustomFontTextView timeText;
    @NonNull
    public final CustomFontTextView addressText;
    @NonNull
    public final TextView errorText;

    /**
     * Parameters follow the lookup order in bind, and the constructor only stores them.
     */
    private LocationInputScreenBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ConstraintLayout contentLayout,
                                       @NonNull ScrollView scrollView,
                                       @NonNull CustomFontTextView headerText,
                                       @NonNull View overlay,
                                       @NonNull LocationInputView locationInput,
                                       @NonNull CalculatorFormBinding2 progressToolbar,
                                       @NonNull ProgressBar progressIndicator,
                                       @NonNull Toolbar toolbar,
                                       @NonNull CustomFontTextView priceText,
                                       @NonNull CustomFontTextView distanceText,
                                       @NonNull CustomFontTextView timeText,
                                       @NonNull CustomFontTextView addressText,
                                       @NonNull TextView errorText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.headerText = headerText;
        this.overlay = overlay;
        this.locationInput = locationInput;
        this.progressToolbar = progressToolbar;
        this.progressBar = progressIndicator;
        this.toolbar = toolbar;
        this.priceText = priceText;
        this.distanceText = distanceText;
        this.timeText = timeText;
        this.addressText = addressText;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocationInputScreenBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // parent supplies layout params only. Attaching happens below and needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.loc_input_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static LocationInputScreenBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up, so the throw at the end can name the first one
        // missing.
        int id = R.id.contentLayout;
        ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
        if (content != null) {
            id = R.id.scrollView;
            ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll != null) {
                id = R.id.headerText;
                CustomFontTextView header = ViewBindings.findChildViewById(rootView, id);
                if (header != null) {
                    id = R.id.overlay;
                    View overlay = ViewBindings.findChildViewById(rootView, id);
                    if (overlay != null) {
                        id = R.id.locationInput;
                        LocationInputView input = ViewBindings.findChildViewById(rootView, id);
                        if (input != null) {
                            id = R.id.progressToolbar;
                            // Looked up as a plain View because it is the root of the nested
                            // layout handled by CalculatorFormBinding2.
                            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
                            if (toolbarLayout != null) {
                                // This nested bind runs before progressBar and the later views are
                                // looked up, so whatever it does happens first. Its result is not
                                // null-checked here.
                                CalculatorFormBinding2 formBinding = CalculatorFormBinding2.bind(toolbarLayout);
                                id = R.id.progressBar;
                                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                if (progressBar != null) {
                                    id = R.id.toolbar;
                                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                    if (toolbar != null) {
                                        // Each result text view from here on is required too. For
                                        // example, a layout without tvDuration ends with id set to
                                        // R.id.tvDuration, and that name appears in the message.
                                        id = R.id.tvPrice;
                                        CustomFontTextView price = ViewBindings.findChildViewById(rootView, id);
                                        if (price != null) {
                                            id = R.id.tvDistance;
                                            CustomFontTextView distance = ViewBindings.findChildViewById(rootView, id);
                                            if (distance != null) {
                                                id = R.id.tvDuration;
                                                CustomFontTextView duration = ViewBindings.findChildViewById(rootView, id);
                                                if (duration != null) {
                                                    id = R.id.tvAddress;
                                                    CustomFontTextView address = ViewBindings.findChildViewById(rootView, id);
                                                    if (address != null) {
                                                        id = R.id.errorText;
                                                        TextView error = ViewBindings.findChildViewById(rootView, id);
                                                        if (error != null) {
                                                            // The cast requires the screen root to be a
                                                            // ConstraintLayout; otherwise bind throws
                                                            // ClassCastException.
                                                            return new LocationInputScreenBinding((ConstraintLayout) rootView,
                                                                    content, scroll, header, overlay, input, formBinding,
                                                                    progressBar, toolbar, price, distance, duration, address, error);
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
                }
            }
        }
        // Reached only through a null lookup, with id left at the failed resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
