/*
 * Binds an included dock summary layout: a title, a rating shown both as a bar and as text, a
 * review count, the operation time, a call button and three average time values. bind receives the
 * root of an include that is already inflated. It resolves the children one by one, in the same
 * order as the constructor's parameters. If all are present it returns a binding whose public
 * fields are never null. Otherwise it throws a NullPointerException carrying the resource name of
 * the first view that could not be found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.RatingBar;

/**
 * Binding of the included layout menu.xml: the dock's title, rating and review count, operation
 * time, call button and the average waiting, loading and unloading times.
 */
public final class MenuBinding implements ViewBinding {
    /**
     * Returned unchanged by getRoot; bind never casts it, so the include's root may be any View
     * subclass.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView title;

    /**
     * Typed as the app's own RatingBar class from view.custom, not the platform widget, so callers
     * get that class's methods without a cast.
     */
    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final TextView ratingText;

    @NonNull
    public final TextView reviewCount;

    @NonNull
    public final TextView operationTime;

    @NonNull
    public final ImageView callButton;

    @NonNull
    public final TextView aveWaitingValue;

    @NonNull
    public final TextView aveLoadingValue;

    @NonNull
    public final TextView aveUnloadingValue;

    private MenuBinding(@NonNull View rootView, @NonNull TextView title, @NonNull RatingBar ratingBar, @NonNull TextView ratingText, @NonNull TextView reviewCount, @NonNull TextView operationTime, @NonNull ImageView callButton, @NonNull TextView aveWaitingValue, @NonNull TextView aveLoadingValue, @NonNull TextView aveUnloadingValue) {
        this.rootView = rootView;
        this.title = title;
        this.ratingBar = ratingBar;
        this.ratingText = ratingText;
        this.reviewCount = reviewCount;
        this.operationTime = operationTime;
        this.callButton = callButton;
        this.aveWaitingValue = aveWaitingValue;
        this.aveLoadingValue = aveLoadingValue;
        this.aveUnloadingValue = aveUnloadingValue;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress; after a break it identifies the missing view
        // for the message built below.
        int id;
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.rating_bar;
            // findChildViewById returns its generic type through an unchecked cast, so a view
            // under rating_bar of a different class throws ClassCastException on this assignment
            // instead of being reported as missing.
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }
            id = R.id.rating_text;
            TextView ratingText = ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }
            id = R.id.review_count;
            TextView reviewCount = ViewBindings.findChildViewById(rootView, id);
            if (reviewCount == null) {
                break missingId;
            }
            id = R.id.operation_time;
            TextView operationTime = ViewBindings.findChildViewById(rootView, id);
            if (operationTime == null) {
                break missingId;
            }
            id = R.id.call_button;
            ImageView callButton = ViewBindings.findChildViewById(rootView, id);
            if (callButton == null) {
                break missingId;
            }
            id = R.id.ave_waiting_value;
            TextView aveWaitingValue = ViewBindings.findChildViewById(rootView, id);
            if (aveWaitingValue == null) {
                break missingId;
            }
            id = R.id.ave_loading_value;
            TextView aveLoadingValue = ViewBindings.findChildViewById(rootView, id);
            if (aveLoadingValue == null) {
                break missingId;
            }
            id = R.id.ave_unloading_value;
            TextView aveUnloadingValue = ViewBindings.findChildViewById(rootView, id);
            if (aveUnloadingValue == null) {
                break missingId;
            }
            // Reached only when all nine lookups returned a view; the root is passed through
            // uncast.
            return new MenuBinding(rootView, title, ratingBar, ratingText, reviewCount, operationTime, callButton, aveWaitingValue, aveLoadingValue, aveUnloadingValue);
        }
        // For example, if every view up to call_button is found but ave_waiting_value is not, id
        // still holds R.id.ave_waiting_value and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
