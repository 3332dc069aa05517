/*
 * Binds a rating section rooted in a LinearLayout to seven members: a custom RatingBar, four child
 * layouts each wrapped in a LabelPairBinding, a LinearLayout container and a count TextView. bind
 * finds them in that order and creates each nested LabelPairBinding as soon as its view is found.
 * It constructs the binding only after all seven lookups succeed. On the first failed lookup it
 * throws, naming that ID.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.RatingBar;

public final class RatingSectionBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    /**
     * Typed as the imported custom RatingBar class rather than the platform widget, so the cast in
     * bind requires the layout to use that custom view.
     */
    @NonNull public final RatingBar ratingBar;
    /**
     * The four star rows share one binding type and are bound with identical steps, differing only
     * in the ID looked up.
     */
    @NonNull public final LabelPairBinding starOne;
    @NonNull public final LabelPairBinding starTwo;
    @NonNull public final LabelPairBinding starThree;
    @NonNull public final LabelPairBinding starFour;
    @NonNull public final android.widget.LinearLayout reviewsContainer;
    @NonNull public final TextView reviewCount;

    private RatingSectionBinding(@NonNull LinearLayout rootView,
                                 @NonNull RatingBar ratingBar, @NonNull LabelPairBinding starOne,
                                 @NonNull LabelPairBinding starTwo, @NonNull LabelPairBinding starThree,
                                 @NonNull LabelPairBinding starFour,
                                 @NonNull android.widget.LinearLayout reviewsContainer,
                                 @NonNull TextView reviewCount) {
        this.rootView = rootView;
        this.ratingBar = ratingBar;
        this.starOne = starOne;
        this.starTwo = starTwo;
        this.starThree = starThree;
        this.starFour = starFour;
        this.reviewsContainer = reviewsContainer;
        this.reviewCount = reviewCount;
    }

    @NonNull
    public static RatingSectionBinding bind(@NonNull View source) {
        // id always holds the ID of the current lookup, so the failure path can report exactly
        // which child was absent.
        int id = 2131364169;
        RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(source, id);
        if (ratingBar != null) {
            id = 2131364262;
            View starOneView = ViewBindings.findChildViewById(source, id);
            if (starOneView != null) {
                // Binding the nested row right after it is found means starOne's own bind runs
                // before starTwo is even looked up.
                LabelPairBinding starOne = LabelPairBinding.bind(starOneView);
                id = 2131364263;
                View starTwoView = ViewBindings.findChildViewById(source, id);
                if (starTwoView != null) {
                    LabelPairBinding starTwo = LabelPairBinding.bind(starTwoView);
                    id = 2131364264;
                    View starThreeView = ViewBindings.findChildViewById(source, id);
                    if (starThreeView != null) {
                        LabelPairBinding starThree = LabelPairBinding.bind(starThreeView);
                        id = 2131364265;
                        View starFourView = ViewBindings.findChildViewById(source, id);
                        if (starFourView != null) {
                            LabelPairBinding starFour = LabelPairBinding.bind(starFourView);
                            id = 2131364533;
                            // Written with the full package here, while rootView uses the imported
                            // name; both name the same LinearLayout class.
                            android.widget.LinearLayout reviewsContainer = (android.widget.LinearLayout) ViewBindings.findChildViewById(source, id);
                            if (reviewsContainer != null) {
                                id = 2131364857;
                                TextView reviewCount = (TextView) ViewBindings.findChildViewById(source, id);
                                if (reviewCount != null) {
                                    return new RatingSectionBinding((LinearLayout) source, ratingBar, starOne,
                                            starTwo, starThree, starFour, reviewsContainer, reviewCount);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id is the first required view that was not found
        String missingId = source.getResources().getResourceName(id);
        // Example: if the third star row is missing, ratingBar, starOne and starTwo were found and
        // bound, id holds the starThree ID, and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
