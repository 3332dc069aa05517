/*
 * Binds a LinearLayout holding a non-scrolling list, a header, two items of one layout, labels, a
 * summary and a question card, and exposes each as a typed field. bind looks up fifteen required
 * views under the given root in a fixed order. As it goes it turns three of them into nested
 * bindings, and it throws naming the first view not found. Only when all are present does it call
 * the private constructor; the resulting binding hands the root back through getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

import com.dralerex.truckloads.view.custom.NonScrollRecyclerView;

public final class NonScrollListBinding implements ViewBinding {
    /**
     * Root passed to bind, cast to LinearLayout; reachable only through getRoot().
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout summaryPanel;

    /**
     * Nested binding made from the included view found under its own id; the views inside it are
     * reached through DualRowBinding's fields.
     */
    @NonNull
    public final DualRowBinding header;

    @NonNull
    public final NonScrollRecyclerView itemList;

    @NonNull
    public final LinearLayout section;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView titleText;

    /**
     * topItem and bottomItem share the LinearTextBinding3 type but wrap two different included
     * views, each bound on its own.
     */
    @NonNull
    public final LinearTextBinding3 topItem;

    @NonNull
    public final LinearTextBinding3 bottomItem;

    @NonNull
    public final LinearLayout questionCard;

    @NonNull
    public final TextView askLink;

    @NonNull
    public final TextView askButton;

    @NonNull
    public final TextView answerText;

    /**
     * Parameter order differs from bind's lookup order; the call in bind lists arguments to match
     * this signature, so adding a view means changing both places in step.
     */
    private NonScrollListBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout summaryPanel, @NonNull DualRowBinding header,
            @NonNull NonScrollRecyclerView itemList, @NonNull LinearLayout section,
            @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView summaryText,
            @NonNull TextView labelThree, @NonNull TextView titleText,
            @NonNull LinearTextBinding3 topItem,
            @NonNull LinearTextBinding3 bottomItem, @NonNull LinearLayout questionCard,
            @NonNull TextView askLink, @NonNull TextView askButton, @NonNull TextView answerText) {
        this.rootView = rootView;
        this.summaryPanel = summaryPanel;
        this.header = header;
        this.itemList = itemList;
        this.section = section;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.summaryText = summaryText;
        this.labelThree = labelThree;
        this.titleText = titleText;
        this.topItem = topItem;
        this.bottomItem = bottomItem;
        this.questionCard = questionCard;
        this.askLink = askLink;
        this.askButton = askButton;
        this.answerText = answerText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NonScrollListBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Any break lands on the throw below with id left at the lookup that failed. Nested
        // bindings created before that point are simply dropped.
        missingId: {
            id = 2131361936;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131361937;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // Bound right after its root view is found; an exception from DualRowBinding.bind ends
            // bind before any later lookup.
            DualRowBinding viewBinding = DualRowBinding.bind(header);

            id = 2131361973;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = 2131362797;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = 2131362798;
            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = 2131362808;
            LinearLayout section = ViewBindings.findChildViewById(rootView, id);
            if (section == null) {
                break missingId;
            }

            id = 2131362812;
            View topItem = ViewBindings.findChildViewById(rootView, id);
            if (topItem == null) {
                break missingId;
            }

            LinearTextBinding3 viewBinding1 = LinearTextBinding3.bind(topItem);

            id = 2131364003;
            NonScrollRecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = 2131364104;
            View bottomItem = ViewBindings.findChildViewById(rootView, id);
            if (bottomItem == null) {
                break missingId;
            }

            // A second, independent LinearTextBinding3, built over a different view than
            // viewBinding1.
            LinearTextBinding3 viewBinding2 = LinearTextBinding3.bind(bottomItem);

            id = 2131364296;
            LinearLayout summaryPanel = ViewBindings.findChildViewById(rootView, id);
            if (summaryPanel == null) {
                break missingId;
            }

            id = 2131364346;
            TextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            // The last four lookups use named R.id constants instead of literal ids but keep the
            // same null check and break.
            id = R.id.question_card;
            LinearLayout questionCard = ViewBindings.findChildViewById(rootView, id);
            if (questionCard == null) {
                break missingId;
            }

            id = R.id.ask_link;
            TextView askLink = ViewBindings.findChildViewById(rootView, id);
            if (askLink == null) {
                break missingId;
            }

            id = R.id.ask_button;
            TextView askButton = ViewBindings.findChildViewById(rootView, id);
            if (askButton == null) {
                break missingId;
            }

            id = R.id.answer_text;
            TextView answerText = ViewBindings.findChildViewById(rootView, id);
            if (answerText == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only after every child was found, so a root of
            // another class fails here with ClassCastException, not with the missing-view message.
            return new NonScrollListBinding((LinearLayout) rootView, summaryPanel, viewBinding,
                    itemList, section, labelOne, labelTwo, summaryText, labelThree, titleText,
                    viewBinding1, viewBinding2, questionCard, askLink, askButton, answerText);
        }
        // Converts the failing id to its resource name so the NullPointerException message
        // identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
