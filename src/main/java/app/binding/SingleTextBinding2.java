/*
 * Gives typed access to a LinearLayout-rooted layout holding a single TextView, either by
 * inflating the layout or from a view that already exists. inflate always ends in bind, which
 * throws if that TextView is absent.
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

public final class SingleTextBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView text;

    private SingleTextBinding2(@NonNull LinearLayout rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleTextBinding2 inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // There is no one-argument overload, so callers always pass parent and the flag. With
        // attachToParent true, a null parent throws at addView, and a non-null one receives the
        // view before bind checks its child.
        View root = inflater.inflate(2131558734, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleTextBinding2 bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = 2131361891;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast follows the lookup, so a root that has the TextView but is not a
            // LinearLayout still fails, with ClassCastException.
            return new SingleTextBinding2((LinearLayout) rootView, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
