/*
 * Holds typed references to the views of one card layout whose root is a ConstraintLayout. A
 * caller either calls inflate, which creates the view tree and passes it to bind, or calls bind on
 * a view tree it already has. bind looks up twelve child views by fixed ids in a set order and
 * builds the binding only when every lookup returns a view. Otherwise the first id that returned
 * null is turned into a resource name and reported in a NullPointerException. All fields are
 * final, so a binding never changes which views it points to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class DetailCardBinding4 implements ViewBinding {

    /**
     * Private and exposed only through getRoot; bind stores this same object in contentRoot as
     * well.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout frameContainer;

    @NonNull
    public final ConstraintLayout bottomSection;

    @NonNull
    public final CustomFontTextView titleText;

    @NonNull
    public final CustomFontTextView subtitleText;

    @NonNull
    public final ImageView driverPicImg;

    @NonNull
    public final ImageView driverPicImg2;

    @NonNull
    public final RelativeLayout leftCell;

    @NonNull
    public final RelativeLayout rightCell;

    @NonNull
    public final CustomFontTextView driverPicText;

    @NonNull
    public final CustomFontTextView driverPicText2;

    @NonNull
    public final CustomFontTextView labelOne;

    @NonNull
    public final CustomFontTextView labelTwo;

    /**
     * Not looked up by id: bind passes the root view here, so contentRoot and getRoot() return the
     * same object.
     */
    @NonNull
    public final ConstraintLayout contentRoot;

    private DetailCardBinding4(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout frameContainer,
            @NonNull ConstraintLayout bottomSection,
            @NonNull CustomFontTextView titleText,
            @NonNull CustomFontTextView subtitleText,
            @NonNull ImageView driverPicImg,
            @NonNull ImageView driverPicImg2,
            @NonNull RelativeLayout leftCell,
            @NonNull RelativeLayout rightCell,
            @NonNull CustomFontTextView driverPicText,
            @NonNull CustomFontTextView driverPicText2,
            @NonNull CustomFontTextView labelOne,
            @NonNull CustomFontTextView labelTwo,
            @NonNull ConstraintLayout contentRoot) {
        this.root = root;
        this.frameContainer = frameContainer;
        this.bottomSection = bottomSection;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.driverPicImg = driverPicImg;
        this.driverPicImg2 = driverPicImg2;
        this.leftCell = leftCell;
        this.rightCell = rightCell;
        this.driverPicText = driverPicText;
        this.driverPicText2 = driverPicText2;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.contentRoot = contentRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attachToRoot false, so a non-null parent only supplies layout parameters; the
     * view is then added by hand when attachToParent is true. A null parent with attachToParent
     * true throws a NullPointerException at addView. In both cases the result is bound through
     * bind.
     */
    @NonNull
    public static DetailCardBinding4 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(2131558456, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup result is cast to its declared type, so a view found under an id but of an
     * unrelated class throws ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public static DetailCardBinding4 bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out with its id for the error below
        do {
        // The lookups run in this order, so when several views are absent only the earliest one is
        // reported. For example, if frameContainer and labelOne are both missing, the message
        // names frameContainer's id, and id still holds that value at the break.
        id = 2131362667;
        ConstraintLayout frameContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (frameContainer == null) {break;}
        id = 2131362668;
        ConstraintLayout bottomSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (bottomSection == null) {break;}
        id = 2131362675;
        CustomFontTextView titleText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {break;}
        id = 2131362676;
        CustomFontTextView subtitleText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {break;}
        id = 2131362679;
        ImageView driverPicImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (driverPicImg == null) {break;}
        id = 2131362680;
        ImageView driverPicImg2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (driverPicImg2 == null) {break;}
        id = 2131362682;
        RelativeLayout leftCell = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (leftCell == null) {break;}
        id = 2131362683;
        RelativeLayout rightCell = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (rightCell == null) {break;}
        id = 2131362684;
        CustomFontTextView driverPicText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
        if (driverPicText == null) {break;}
        id = 2131362685;
        CustomFontTextView driverPicText2 = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
        if (driverPicText2 == null) {break;}
        id = 2131362693;
        CustomFontTextView labelOne = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
        if (labelOne == null) {break;}
        id = 2131362694;
        CustomFontTextView labelTwo = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
        if (labelTwo == null) {break;}

        // The cast comes only after all twelve lookups succeed, so a root that is not a
        // ConstraintLayout throws ClassCastException rather than the missing-view exception.
        ConstraintLayout root = (ConstraintLayout) rootView;
        return new DetailCardBinding4(
                root,
                frameContainer,
                bottomSection,
                titleText,
                subtitleText,
                driverPicImg,
                driverPicImg2,
                leftCell,
                rightCell,
                driverPicText,
                driverPicText2,
                labelOne,
                labelTwo,
                root);
        } while (false);
        // Reached only through a break, because the success path returns inside the loop.
        // getResourceName turns the int id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
