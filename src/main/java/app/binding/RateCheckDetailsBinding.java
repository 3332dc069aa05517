/*
 * Binds an included layout with three matching groups, each made of a text view, a ratio view and
 * an icon, under the prefixes wow, mom and yoy. bind only rejects a null root. The constructor
 * then resolves all nine views with findViewById, which searches the root and all its descendants.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dralerex.truckloads.R;

/**
 * Binding of the included layout rate_check_details.xml: its root and the views the screen sets.
 */
public final class RateCheckDetailsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView wowText;

    @NonNull
    public final TextView wowRatio;

    @NonNull
    public final ImageView wowIcon;

    @NonNull
    public final TextView momText;

    @NonNull
    public final TextView momRatio;

    @NonNull
    public final ImageView momIcon;

    @NonNull
    public final TextView yoyText;

    @NonNull
    public final TextView yoyRatio;

    @NonNull
    public final ImageView yoyIcon;

    /**
     * Lookups run once, here; the fields keep these references, so views added under the root
     * later are not picked up.
     */
    private RateCheckDetailsBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.wowText = rootView.findViewById(R.id.wow_text);
        this.wowRatio = rootView.findViewById(R.id.wow_ratio);
        this.wowIcon = rootView.findViewById(R.id.wow_icon);
        this.momText = rootView.findViewById(R.id.mom_text);
        this.momRatio = rootView.findViewById(R.id.mom_ratio);
        this.momIcon = rootView.findViewById(R.id.mom_icon);
        this.yoyText = rootView.findViewById(R.id.yoy_text);
        this.yoyRatio = rootView.findViewById(R.id.yoy_ratio);
        this.yoyIcon = rootView.findViewById(R.id.yoy_icon);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RateCheckDetailsBinding bind(@NonNull View rootView) {
        // A null root is rejected with a NullPointerException whose message is "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new RateCheckDetailsBinding(rootView);
    }
}
