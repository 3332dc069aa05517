/*
 * Wraps an included footer view, reading its join text, subscribe button and subscribe title once
 * at construction. bind is the only entry point and rejects a null root with a
 * NullPointerException whose message is rootView.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.widget.TextView;
import com.dralerex.truckloads.R;

/**
 * Binding of the included layout content_footer.xml: the subscribe footer with its join text.
 */
public final class ContentFooterBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView joinText;

    @NonNull
    public final TextView subscribeButton;

    @NonNull
    public final TextView subscribeTitle;

    /**
     * The lookups run here with findViewById, which also checks the root itself. A missing id
     * leaves that field null instead of raising an error.
     */
    private ContentFooterBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.joinText = rootView.findViewById(R.id.join_text);
        this.subscribeButton = rootView.findViewById(R.id.subscribe_button);
        this.subscribeTitle = rootView.findViewById(R.id.subscribe_title);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentFooterBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ContentFooterBinding(rootView);
    }
}
