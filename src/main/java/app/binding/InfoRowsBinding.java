/*
 * Binds one layout with a LinearLayout root to twelve typed child views: a header
 * ConstraintLayout, three ImageViews and eight TextViews. inflate creates the view tree and hands
 * it to bind, or a caller passes an existing tree to bind directly. bind checks each id in a fixed
 * order and returns a binding only when all twelve are present. Otherwise it reports the first
 * missing id by resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class InfoRowsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ConstraintLayout header;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final ImageView iconThree;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView valueOne;

    @NonNull
    public final TextView valueTwo;

    @NonNull
    public final TextView valueThree;

  /**
   * The only view whose id comes from the R.id constant rather than a numeric literal; bind looks
   * it up last.
   */
  @NonNull
  public final TextView textReviewAuthor;

    /**
     * Assignment order has no effect: each of the thirteen final fields is set exactly once before
     * the constructor returns.
     */
    private InfoRowsBinding(
            @NonNull LinearLayout root,
            @NonNull ConstraintLayout header,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull ImageView iconOne,
            @NonNull ImageView iconTwo,
            @NonNull ImageView iconThree,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull TextView valueOne,
            @NonNull TextView valueTwo,
            @NonNull TextView valueThree, @NonNull TextView textReviewAuthor) {
    this.textReviewAuthor = textReviewAuthor;
        this.root = root;
        this.header = header;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes attachToRoot false so that a given parent only shapes the layout parameters, then
     * adds the view itself when attachToParent is true. That case needs a non-null parent, or
     * addView throws a NullPointerException.
     */
    @NonNull
    public static InfoRowsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(2131558913, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoRowsBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out with its id for the error below
        do {
        // The lookup order decides which id the error names: if header and valueThree are both
        // absent, header's id is reported.
        id = 2131362205;
        ConstraintLayout header = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (header == null) {break;}
        id = 2131363488;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {break;}
        id = 2131363819;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {break;}
        id = 2131364109;
        ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconOne == null) {break;}
        id = 2131364110;
        ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconTwo == null) {break;}
        id = 2131364261;
        ImageView iconThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconThree == null) {break;}
        id = 2131364686;
        TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (labelOne == null) {break;}
        id = 2131364687;
        TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (labelTwo == null) {break;}
        id = 2131364688;
        TextView valueOne = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (valueOne == null) {break;}
        id = 2131364694;
        TextView valueTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (valueTwo == null) {break;}
        id = 2131364695;
        TextView valueThree = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (valueThree == null) {break;}
        // A view with this id must exist under rootView, just like the literal ids, or the break
        // reports it as missing.
        id = R.id.text_review_author;
        TextView textReviewAuthor = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textReviewAuthor == null) {break;}

        // rootView is cast only at this point, so a root that is not a LinearLayout throws
        // ClassCastException after every child was found.
        return new InfoRowsBinding(
                (LinearLayout) rootView,
                header,
                titleText,
                subtitleText,
                iconOne,
                iconTwo,
                iconThree,
                labelOne,
                labelTwo,
                valueOne,
                valueTwo,
                valueThree, textReviewAuthor);
        } while (false);
        // Runs only after a break; id holds the last id tried, which is the one that returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
