/*
 * Wraps the camera overlay layout. inflate builds the view tree from
 * R.layout.camera_activity_overlay and passes it to bind, which looks up seven required child
 * views and stores them, with the RelativeLayout root, in final fields. bind checks the children
 * one at a time and stops at the first one that is absent, throwing a NullPointerException that
 * names that resource. A returned binding therefore has every field set. Callers reach the widgets
 * through the public fields and the root through getRoot.
 */
package app.binding;

import com.dralerex.truckloads.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmerex.camera.DefaultFocusIndicator;

/**
 * Оверлей камеры с индикатором фокуса и кнопками управления.
 */
public final class CameraOverlayBinding implements ViewBinding {
    // Корневой контейнер оверлея
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds the view found under R.id.back_button.
     */
    @NonNull
    public final ImageButton backButton;

    // Индикатор фокуса
    @NonNull
    public final DefaultFocusIndicator focusIndicator;

    /**
     * Filled from R.id.flash_button. Several fields here differ from their ids: galleryIcon comes
     * from R.id.gallery_button, hintText from R.id.instructions_text, modeText from
     * R.id.scan_mode_text and countText from R.id.scan_pages_text.
     */
    @NonNull
    public final ImageView flashIcon;

    @NonNull
    public final ImageView galleryIcon;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView modeText;

    @NonNull
    public final TextView countText;

    /**
     * Parameters arrive in the same order as the lookups in bind, and the constructor only stores
     * them.
     */
    private CameraOverlayBinding(@NonNull RelativeLayout rootView,
                                 @NonNull ImageButton backButton,
                                 @NonNull DefaultFocusIndicator focusIndicator,
                                 @NonNull ImageView flashIcon,
                                 @NonNull ImageView galleryIcon,
                                 @NonNull TextView hintText,
                                 @NonNull TextView modeText,
                                 @NonNull TextView countText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.focusIndicator = focusIndicator;
        this.flashIcon = flashIcon;
        this.galleryIcon = galleryIcon;
        this.hintText = hintText;
        this.modeText = modeText;
        this.countText = countText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Создает макет оверлея камеры.
     */
    @NonNull
    public static CameraOverlayBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The layout is always inflated with attachToParent false, so parent only supplies layout
        // parameters; attaching, when asked, is done by hand on the next lines. When
        // attachToParent is true, parent must not be null, because addView is then called on it.
        View root = inflater.inflate(R.layout.camera_activity_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // The root goes to bind whether or not it was attached, so a missing child fails here
        // after the view may already sit in parent.
        return bind(root);
    }

    /**
     * Привязывает представления к описанию оверлея камеры.
     */
    @NonNull
    public static CameraOverlayBinding bind(@NonNull View rootView) {
        // id always holds the resource being looked up, so when a lookup returns null the nested
        // ifs fall through to the throw below with that id still set. Example: if back_button and
        // focus_indicator are found but flash_button is absent, the message names flash_button.
        int id = R.id.back_button;
        // findChildViewById searches the children of rootView, not rootView itself.
        ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = R.id.focus_indicator;
            DefaultFocusIndicator focusIndicator = ViewBindings.findChildViewById(rootView, id);
            if (focusIndicator != null) {
                id = R.id.flash_button;
                ImageView flashButton = ViewBindings.findChildViewById(rootView, id);
                if (flashButton != null) {
                    id = R.id.gallery_button;
                    ImageView galleryButton = ViewBindings.findChildViewById(rootView, id);
                    if (galleryButton != null) {
                        id = R.id.instructions_text;
                        TextView instructions = ViewBindings.findChildViewById(rootView, id);
                        if (instructions != null) {
                            id = R.id.scan_mode_text;
                            TextView modeText = ViewBindings.findChildViewById(rootView, id);
                            if (modeText != null) {
                                id = R.id.scan_pages_text;
                                TextView pagesText = ViewBindings.findChildViewById(rootView, id);
                                if (pagesText != null) {
                                    // The cast throws ClassCastException if the inflated root is
                                    // not a RelativeLayout.
                                    return new CameraOverlayBinding((RelativeLayout) rootView,
                                            backButton,
                                            focusIndicator,
                                            flashButton,
                                            galleryButton,
                                            instructions,
                                            modeText,
                                            pagesText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
