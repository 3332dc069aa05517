/*
 * Gives typed access to a LinearLayout-rooted layout holding two LinearLayouts, one
 * InviteBorkersField and three TextViews. The inflate overloads inflate the layout and hand its
 * root to bind. bind finds each child by id in a fixed order and either returns a fully populated
 * binding or throws naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.profile.widget.InviteBorkersField;

public final class InviteBorkersBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout firstContainer;

    @NonNull
    public final LinearLayout secondContainer;

    @NonNull
    public final InviteBorkersField inviteField;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView value;

    private InviteBorkersBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout firstContainer,
                               @NonNull LinearLayout secondContainer, @NonNull InviteBorkersField inviteField,
                               @NonNull TextView firstLabel, @NonNull TextView title,
                               @NonNull TextView value) {
        this.rootView = rootView;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.inviteField = inviteField;
        this.firstLabel = firstLabel;
        this.title = title;
        this.value = value;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InviteBorkersBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, so the null parent never reaches
        // addView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InviteBorkersBinding2 inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false whatever the flag, so inflate returns the layout root that bind
        // expects, and attaching is done separately just below. When attachToParent is true,
        // parent must not be null.
        View root = inflater.inflate(2131558588, parent, false);
        if (attachToParent) {
            // This runs before bind, so if bind then throws, the inflated view has already been
            // added to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InviteBorkersBinding2 bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = 2131362573;
            LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
            if (firstContainer == null) {
                break missingId;
            }

            id = 2131362574;
            LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
            if (secondContainer == null) {
                break missingId;
            }

            id = 2131363737;
            InviteBorkersField inviteField = ViewBindings.findChildViewById(rootView, id);
            if (inviteField == null) {
                break missingId;
            }

            id = 2131363769;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = 2131365106;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all six lookups succeed; any other root
            // type throws ClassCastException here.
            return new InviteBorkersBinding2((LinearLayout) rootView, firstContainer, secondContainer,
                    inviteField, firstLabel, title, value);
        }
        // Example: if inviteField is absent, id still holds the value set just before that lookup,
        // so the message names that resource, and firstLabel, title and value are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
