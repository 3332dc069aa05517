/*
 * Gives direct field access to a RecyclerView and three text views inside a ConstraintLayout root.
 * bind, the only factory, looks them up by id in order. It leaves at the first missing one so the
 * exception names its resource, and otherwise builds an instance whose fields never change.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerSectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    /**
     * The three TextView parameters share a type, so their order here must match the call in bind;
     * a swap would compile yet bind the wrong views.
     */
    private RecyclerSectionBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView itemList,
            @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText) {
        this.rootView = rootView;
        this.itemList = itemList;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerSectionBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with its id, which is reported below.
        int id;
        missingId: {
            // If itemList exists but 2131363107 does not, id is 2131363107 when the block is left.
            // A view found under an id but of the wrong type throws ClassCastException instead.
            id = 2131362463;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = 2131363107;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = 2131363504;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = 2131363568;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout top view and happens only after all four
            // lookups succeed.
            return new RecyclerSectionBinding((ConstraintLayout) rootView, itemList, firstText, secondText,
                    thirdText);
        }
        // getResourceName converts the failed id to its resource name for the message and throws
        // Resources.NotFoundException if the id has none.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
