package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the view included as loadingView: its root only, as its layout has no child views yet.
 */
public final class SingleTextView1 implements ViewBinding {
    @NonNull
    private final View rootView;

    private SingleTextView1(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleTextView1 bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new SingleTextView1(rootView);
    }
}
