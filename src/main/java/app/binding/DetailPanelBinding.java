/*
 * Holds references to the views of one FrameLayout-rooted layout, all filled in one pass by the
 * static bind method from a view tree the caller has already created. No inflate method exists
 * here, so the caller must inflate the layout and pass its root. bind searches for nineteen
 * children by numeric ID and hands the included header's root to HeaderIncludeBinding.bind. It
 * calls the private constructor only once all searches succeed. The first missing view ends the
 * call with a NullPointerException naming its resource.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

/**
 * All fields are final and set once by the private constructor, whose only caller is bind. An
 * existing instance therefore always carries a full set of non-null references.
 */
public final class DetailPanelBinding implements ViewBinding {
    /**
     * Found by the sixteenth search; rootView is cast to FrameLayout directly after this lookup.
     */
    @NonNull
    public final CustomFontTextView origin;

    @NonNull
    public final ImageView iconCenter;

    @NonNull
    public final ImageView menu;

    @NonNull
    public final ImageView iconFinal;

    @NonNull
    public final ImageView iconLeft;

    @NonNull
    public final ImageView iconRight;

    /**
     * Nested binding built from the include root found under its own ID; its child searches happen
     * while this class's bind is still running.
     */
    @NonNull
    public final HeaderIncludeBinding loadInfo;

    /**
     * Private and returned by getRoot; it is the rootView given to bind, cast to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final ConstraintLayout firstLayout;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final ConstraintLayout driverDetails;

    @NonNull
    public final CustomFontTextView fifthText;

    @NonNull
    public final CustomFontTextView equipType;

    @NonNull
    public final CustomFontTextView sixthText;

    @NonNull
    public final CustomFontTextView destination;

    @NonNull
    public final CustomFontTextView fourthText;

    /**
     * bind performs no ID search for this field, so it can never be the cause of the missing-view
     * exception.
     */
    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final CustomFontTextView assign;

    /**
     * The nineteenth and last search in bind, so reaching the constructor call means every earlier
     * search succeeded.
     */
    @NonNull
    public final ConstraintLayout statusBg;

    @NonNull
    public final CustomFontTextView status;

    /**
     * Declared as plain View; bind stores whatever view carries this ID without casting it, so any
     * widget class is accepted here.
     */
    @NonNull
    public final View divider;

    /**
     * Stores the arguments as given and checks nothing. The non-null guarantee comes from bind,
     * which calls the constructor only after every search returned a view. Because two parameters
     * receive the same FrameLayout, getRoot and contentFrame return one object.
     */
    private DetailPanelBinding(@NonNull FrameLayout rootView, @NonNull CustomFontTextView assign,
            @NonNull ConstraintLayout firstLayout, @NonNull TextView secondText, @NonNull View divider,
            @NonNull CustomFontTextView destination, @NonNull CustomFontTextView fourthText,
            @NonNull ImageView iconLeft, @NonNull ImageView iconRight,
            @NonNull ConstraintLayout driverDetails, @NonNull CustomFontTextView fifthText,
            @NonNull ImageView iconCenter, @NonNull CustomFontTextView sixthText,
            @NonNull CustomFontTextView equipType, @NonNull ImageView menu,
            @NonNull HeaderIncludeBinding loadInfo, @NonNull CustomFontTextView origin,
            @NonNull FrameLayout contentFrame, @NonNull CustomFontTextView status,
            @NonNull ImageView iconFinal, @NonNull ConstraintLayout statusBg) {
        this.rootLayout = rootView;
        this.assign = assign;
        this.firstLayout = firstLayout;
        this.secondText = secondText;
        this.divider = divider;
        this.destination = destination;
        this.fourthText = fourthText;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.driverDetails = driverDetails;
        this.fifthText = fifthText;
        this.iconCenter = iconCenter;
        this.sixthText = sixthText;
        this.equipType = equipType;
        this.menu = menu;
        this.loadInfo = loadInfo;
        this.origin = origin;
        this.contentFrame = contentFrame;
        this.status = status;
        this.iconFinal = iconFinal;
        this.statusBg = statusBg;
    }

    /**
     * Before each search, id is set to the ID about to be searched, so a null result leaves id
     * naming the first missing view. Example: assign is found but firstLayout is not; id holds
     * 2131361997, and the exception message ends with that resource's name. The searches run in
     * ascending numeric order.
     */
    @NonNull
    public static DetailPanelBinding bind(@NonNull View rootView) {
        int id = 2131361974;
        // findChildViewById searches the descendants of rootView and returns null when nothing
        // matches. The cast makes a view of the wrong class fail with ClassCastException instead.
        CustomFontTextView assign = (CustomFontTextView) ViewBindings.findChildViewById(rootView, 2131361974);
        if (assign != null) {
            id = 2131361997;
            ConstraintLayout firstLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131361997);
            if (firstLayout != null) {
                id = 2131362511;
                TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, 2131362511);
                if (secondText != null) {
                    id = 2131362573;
                    // No cast follows this lookup, so only absence, not the view's class, can stop
                    // bind at this step.
                    View divider = ViewBindings.findChildViewById(rootView, 2131362573);
                    if (divider != null) {
                        id = 2131362652;
                        CustomFontTextView destination = (CustomFontTextView) ViewBindings.findChildViewById(rootView, 2131362652);
                        if (destination != null) {
                            id = 2131362653;
                            CustomFontTextView fourthText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, 2131362653);
                            if (fourthText != null) {
                                id = 2131362654;
                                ImageView iconLeft = (ImageView) ViewBindings.findChildViewById(rootView, 2131362654);
                                if (iconLeft != null) {
                                    id = 2131362655;
                                    ImageView iconRight = (ImageView) ViewBindings.findChildViewById(rootView, 2131362655);
                                    if (iconRight != null) {
                                        id = 2131362662;
                                        ConstraintLayout driverDetails = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131362662);
                                        if (driverDetails != null) {
                                            id = 2131362675;
                                            CustomFontTextView fifthText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, 2131362675);
                                            if (fifthText != null) {
                                                id = 2131362678;
                                                ImageView iconCenter = (ImageView) ViewBindings.findChildViewById(rootView, 2131362678);
                                                if (iconCenter != null) {
                                                    id = 2131362689;
                                                    CustomFontTextView sixthText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, 2131362689);
                                                    if (sixthText != null) {
                                                        id = 2131362702;
                                                        CustomFontTextView equipType = (CustomFontTextView) ViewBindings.findChildViewById(rootView, 2131362702);
                                                        if (equipType != null) {
                                                            id = 2131363599;
                                                            ImageView menu = (ImageView) ViewBindings.findChildViewById(rootView, 2131363599);
                                                            if (menu != null) {
                                                                id = 2131363806;
                                                                View loadInfo = ViewBindings.findChildViewById(rootView, 2131363806);
                                                                if (loadInfo != null) {
                                                                    // The nested bind runs immediately, before origin is
                                                                    // searched. Any exception it throws leaves this
                                                                    // method unchanged, and this method's own
                                                                    // missing-view message is then not reached.
                                                                    HeaderIncludeBinding includedHeaderBinding = HeaderIncludeBinding.bind(loadInfo);
                                                                    id = 2131363919;
                                                                    CustomFontTextView origin = (CustomFontTextView) ViewBindings.findChildViewById(rootView, 2131363919);
                                                                    if (origin != null) {
                                                                        // The cast sits after sixteen searches. A root that
                                                                        // is not a FrameLayout therefore raises
                                                                        // ClassCastException only when all of those views
                                                                        // exist; if an earlier view is missing, the
                                                                        // missing-view exception comes first.
                                                                        FrameLayout frameLayout = (FrameLayout) rootView;
                                                                        id = 2131364503;
                                                                        CustomFontTextView status = (CustomFontTextView) ViewBindings.findChildViewById(rootView, 2131364503);
                                                                        if (status != null) {
                                                                            id = 2131364505;
                                                                            ImageView iconFinal = (ImageView) ViewBindings.findChildViewById(rootView, 2131364505);
                                                                            if (iconFinal != null) {
                                                                                id = 2131364506;
                                                                                ConstraintLayout statusBg = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131364506);
                                                                                if (statusBg != null) {
                                                                                    // the root frame doubles as the content frame
                                                                                    return new DetailPanelBinding(frameLayout, assign, firstLayout, secondText, divider, destination, fourthText, iconLeft, iconRight, driverDetails, fifthText, iconCenter, sixthText, equipType, menu, includedHeaderBinding, origin, frameLayout, status, iconFinal, statusBg);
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
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some search returned null. getResourceName converts the recorded
        // numeric ID into the resource's full name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Narrows ViewBinding.getRoot to FrameLayout and returns the exact view that bind received.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootLayout;
    }
}
