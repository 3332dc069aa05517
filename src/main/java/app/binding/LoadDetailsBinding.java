/*
 * Binds a load details layout rooted in a LinearLayout to twenty-two typed members: five
 * LinearLayout containers, an icon, a title, a RelativeLayout panel, nine value TextViews and five
 * row bindings. bind walks the children one at a time in a fixed order, and each lookup is nested
 * inside the success of the previous one. Only the innermost branch constructs the binding. The
 * first null lookup ends the walk, and id, updated before every lookup, supplies the resource name
 * for the exception. The row members are themselves bindings, built by handing each found row view
 * to SingleViewBinding.bind or RootViewBinding.bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadDetailsBinding implements ViewBinding {
    /**
     * The imported LinearLayout is the same class the container fields name with its full package;
     * getRoot returns this typed reference.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final android.widget.LinearLayout containerOne;
    @NonNull public final android.widget.LinearLayout containerTwo;
    @NonNull public final android.widget.LinearLayout containerThree;
    @NonNull public final ImageView icon;
    @NonNull public final android.widget.LinearLayout containerFour;
    @NonNull public final android.widget.LinearLayout containerFive;
    @NonNull public final TextView title;
    @NonNull public final RelativeLayout panel;
    @NonNull public final TextView valueOne;
    @NonNull public final TextView valueTwo;
    @NonNull public final TextView valueThree;
    @NonNull public final TextView valueFour;
    @NonNull public final TextView valueFive;
    @NonNull public final TextView valueSix;
    @NonNull public final TextView valueSeven;
    @NonNull public final TextView valueEight;
    @NonNull public final TextView valueNine;
    /**
     * Rows one, three and four use SingleViewBinding while rows two and five use RootViewBinding,
     * so the row fields do not share a type and cannot be assigned to one another.
     */
    @NonNull public final SingleViewBinding rowOne;
    @NonNull public final RootViewBinding rowTwo;
    @NonNull public final SingleViewBinding rowThree;
    @NonNull public final SingleViewBinding rowFour;
    @NonNull public final RootViewBinding rowFive;

    /**
     * Private, so a binding can only come from bind, which has already found every argument; the
     * constructor itself stores references and checks nothing.
     */
    private LoadDetailsBinding(@NonNull LinearLayout rootView,
                               @NonNull android.widget.LinearLayout containerOne, @NonNull android.widget.LinearLayout containerTwo,
                               @NonNull android.widget.LinearLayout containerThree, @NonNull ImageView icon,
                               @NonNull android.widget.LinearLayout containerFour, @NonNull android.widget.LinearLayout containerFive,
                               @NonNull TextView title,
                               @NonNull RelativeLayout panel, @NonNull TextView valueOne, @NonNull TextView valueTwo,
                               @NonNull TextView valueThree, @NonNull TextView valueFour, @NonNull TextView valueFive,
                               @NonNull TextView valueSix, @NonNull TextView valueSeven, @NonNull TextView valueEight,
                               @NonNull TextView valueNine, @NonNull SingleViewBinding rowOne, @NonNull RootViewBinding rowTwo,
                               @NonNull SingleViewBinding rowThree, @NonNull SingleViewBinding rowFour,
                               @NonNull RootViewBinding rowFive) {
        this.rootView = rootView;
        this.containerOne = containerOne;
        this.containerTwo = containerTwo;
        this.containerThree = containerThree;
        this.icon = icon;
        this.containerFour = containerFour;
        this.containerFive = containerFive;
        this.title = title;
        this.panel = panel;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.valueFive = valueFive;
        this.valueSix = valueSix;
        this.valueSeven = valueSeven;
        this.valueEight = valueEight;
        this.valueNine = valueNine;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
    }

    @NonNull
    public static LoadDetailsBinding bind(@NonNull View source) {
        // The walk order below is the order in which missing views are reported. With two children
        // absent, only the one looked up earlier appears in the exception; the second surfaces
        // only after the first is restored.
        int id = 2131362462;
        // findChildViewById searches inside source. Because of the cast, a view found under this
        // ID with another type throws ClassCastException rather than counting as missing.
        android.widget.LinearLayout containerOne = (android.widget.LinearLayout) ViewBindings.findChildViewById(source, id);
        if (containerOne != null) {
            id = 2131362566;
            android.widget.LinearLayout containerTwo = (android.widget.LinearLayout) ViewBindings.findChildViewById(source, id);
            if (containerTwo != null) {
                id = 2131363052;
                android.widget.LinearLayout containerThree = (android.widget.LinearLayout) ViewBindings.findChildViewById(source, id);
                if (containerThree != null) {
                    id = 2131363287;
                    // The icon is looked up between the third and fourth containers, so a missing
                    // icon is reported ahead of any missing later container.
                    ImageView icon = (ImageView) ViewBindings.findChildViewById(source, id);
                    if (icon != null) {
                        id = 2131363348;
                        android.widget.LinearLayout containerFour = (android.widget.LinearLayout) ViewBindings.findChildViewById(source, id);
                        if (containerFour != null) {
                            id = 2131364255;
                            android.widget.LinearLayout containerFive = (android.widget.LinearLayout) ViewBindings.findChildViewById(source, id);
                            if (containerFive != null) {
                                id = 2131364256;
                                TextView title = (TextView) ViewBindings.findChildViewById(source, id);
                                if (title != null) {
                                    id = 2131364274;
                                    // panel is the only RelativeLayout member; changing its view
                                    // type in the layout means changing the cast, the field and
                                    // the constructor parameter together.
                                    RelativeLayout panel = (RelativeLayout) ViewBindings.findChildViewById(source, id);
                                    if (panel != null) {
                                        id = 2131364532;
                                        // The nine value lookups run one after another. For
                                        // example, if valueSix is missing, valueOne through
                                        // valueFive have been found, id holds the valueSix ID, and
                                        // execution drops straight to the exception.
                                        TextView valueOne = (TextView) ViewBindings.findChildViewById(source, id);
                                        if (valueOne != null) {
                                            id = 2131364865;
                                            TextView valueTwo = (TextView) ViewBindings.findChildViewById(source, id);
                                            if (valueTwo != null) {
                                                id = 2131364902;
                                                TextView valueThree = (TextView) ViewBindings.findChildViewById(source, id);
                                                if (valueThree != null) {
                                                    id = 2131364909;
                                                    TextView valueFour = (TextView) ViewBindings.findChildViewById(source, id);
                                                    if (valueFour != null) {
                                                        id = 2131364911;
                                                        TextView valueFive = (TextView) ViewBindings.findChildViewById(source, id);
                                                        if (valueFive != null) {
                                                            id = 2131364912;
                                                            TextView valueSix = (TextView) ViewBindings.findChildViewById(source, id);
                                                            if (valueSix != null) {
                                                                id = 2131364921;
                                                                TextView valueSeven = (TextView) ViewBindings.findChildViewById(source, id);
                                                                if (valueSeven != null) {
                                                                    id = 2131364931;
                                                                    TextView valueEight = (TextView) ViewBindings.findChildViewById(source, id);
                                                                    if (valueEight != null) {
                                                                        id = 2131364935;
                                                                        TextView valueNine = (TextView) ViewBindings.findChildViewById(source, id);
                                                                        // valueNine is the last view stored directly; every
                                                                        // step after it goes through a nested row binding.
                                                                        if (valueNine != null) {
                                                                            id = 2131365035;
                                                                            // Row views are first found as plain View, since
                                                                            // they are handed on to a nested binding instead of
                                                                            // being stored themselves.
                                                                            View rowOneView = ViewBindings.findChildViewById(source, id);
                                                                            if (rowOneView != null) {
                                                                                // Each nested binding is created before the next row
                                                                                // is looked up, so rows are bound strictly in order
                                                                                // from one to five.
                                                                                SingleViewBinding rowOne = SingleViewBinding.bind(rowOneView);
                                                                                id = 2131365036;
                                                                                View rowTwoView = ViewBindings.findChildViewById(source, id);
                                                                                if (rowTwoView != null) {
                                                                                    RootViewBinding rowTwo = RootViewBinding.bind(rowTwoView);
                                                                                    id = 2131365037;
                                                                                    View rowThreeView = ViewBindings.findChildViewById(source, id);
                                                                                    if (rowThreeView != null) {
                                                                                        SingleViewBinding rowThree = SingleViewBinding.bind(rowThreeView);
                                                                                        id = 2131365038;
                                                                                        View rowFourView = ViewBindings.findChildViewById(source, id);
                                                                                        if (rowFourView != null) {
                                                                                            SingleViewBinding rowFour = SingleViewBinding.bind(rowFourView);
                                                                                            id = 2131365039;
                                                                                            View rowFiveView = ViewBindings.findChildViewById(source, id);
                                                                                            if (rowFiveView != null) {
                                                                                                // rowFive is the final lookup, and its success is
                                                                                                // the only path that reaches construction.
                                                                                                RootViewBinding rowFive = RootViewBinding.bind(rowFiveView);
                                                                                                // Only reached when all twenty-two child lookups
                                                                                                // succeeded. The root is cast here, so a root that
                                                                                                // is not a LinearLayout fails after the whole walk
                                                                                                // rather than at its start.
                                                                                                return new LoadDetailsBinding(
                                                                                                        (LinearLayout) source,
                                                                                                        containerOne,
                                                                                                        containerTwo,
                                                                                                        containerThree,
                                                                                                        icon,
                                                                                                        containerFour,
                                                                                                        containerFive,
                                                                                                        title,
                                                                                                        panel,
                                                                                                        valueOne,
                                                                                                        valueTwo,
                                                                                                        valueThree,
                                                                                                        valueFour,
                                                                                                        valueFive,
                                                                                                        valueSix,
                                                                                                        valueSeven,
                                                                                                        valueEight,
                                                                                                        valueNine,
                                                                                                        rowOne,
                                                                                                        rowTwo,
                                                                                                        rowThree,
                                                                                                        rowFour,
                                                                                                        rowFive);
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
                }
            }
        }
        // id is the first required view that was not found
        String missingId = source.getResources().getResourceName(id);
        // getResourceName turns the numeric ID into its resource name, so the exception identifies
        // the missing child by name rather than by number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same source view that bind received, so the root and every member field belong
     * to one view tree.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
