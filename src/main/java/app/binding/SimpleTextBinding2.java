/*
 * Binds a LinearLayout with a title, content, subtitle, footer and yes and no texts. Both inflate
 * overloads end in bind, which checks all six children under the root in order. It throws with the
 * resource name of the first one absent; otherwise it builds the binding, whose getRoot returns
 * the inflated or given root.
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
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class SimpleTextBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final CustomFontTextView title;

    @NonNull
    public final TextView footer;

  @NonNull
  public final TextView yes;

  @NonNull
  public final TextView no;

    /**
     * The order of the assignments has no effect; each final field is set once from its matching
     * argument.
     */
    private SimpleTextBinding2(@NonNull LinearLayout rootView, @NonNull TextView content,
                              @NonNull TextView subtitle, @NonNull CustomFontTextView title,
                              @NonNull TextView footer, @NonNull TextView yes, @NonNull TextView no) {
    this.no = no;
    this.yes = yes;
        this.rootView = rootView;
        this.content = content;
        this.subtitle = subtitle;
        this.title = title;
        this.footer = footer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent and no attaching; with a null parent, LayoutInflater creates
     * no layout params for the root from its layout attributes.
     */
    @NonNull
    public static SimpleTextBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleTextBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root for bind; attaching, when
        // requested, is done by addView afterwards.
        View root = inflater.inflate(2131558603, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleTextBinding2 bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Each break skips the constructor and reaches the throw with id holding the first view
        // not found.
        missingId: {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = 2131363769;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = 2131365106;
            TextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // yes and no are checked last, so a layout lacking them fails only after the other
            // four were found.
            id = R.id.yes;
            TextView yes = ViewBindings.findChildViewById(rootView, id);
            if (yes == null) {
              break missingId;
            }
            id = R.id.no;
            TextView no = ViewBindings.findChildViewById(rootView, id);
            if (no == null) {
              break missingId;
            }

            // The root is cast to LinearLayout after all six lookups; another root class throws
            // ClassCastException here.
            return new SimpleTextBinding2((LinearLayout) rootView, content, subtitle,
                    title, footer, yes, no);
        }
        // Converts the failing id to its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
