/*
 * Binds a photo-viewer layout rooted at a FrameLayout. inflate creates it from a fixed layout
 * resource and passes the root to bind. bind checks four children in turn and wraps one of them,
 * an included control, in its own IconLabelBinding3. The first absent child stops bind with a
 * NullPointerException naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.dralerex.truckloads.view.message.view.TLCircleProgressView;

public final class PhotoViewerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final IconLabelBinding3 control;

    @NonNull
    public final ImageView noPhoto;

    @NonNull
    public final PhotoView photo;

    @NonNull
    public final TLCircleProgressView progress;

    /**
     * The parameters put noPhoto before control, unlike the field order; bind is the only caller
     * and passes them in this order.
     */
    private PhotoViewerBinding(@NonNull FrameLayout rootView, @NonNull ImageView noPhoto,
            @NonNull IconLabelBinding3 control, @NonNull PhotoView photo, @NonNull TLCircleProgressView progress) {
        this.rootView = rootView;
        this.control = control;
        this.noPhoto = noPhoto;
        this.photo = photo;
        this.progress = progress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout params without attaching the
        // view. The view is added only when attachToParent is true, and bind runs either way.
        View root = inflater.inflate(2131558812, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoViewerBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so the first missing view can be reported by name.
        int id;
        missingId: {
            id = 2131362632;
            ImageView noPhoto = ViewBindings.findChildViewById(rootView, id);
            if (noPhoto == null) {
                break missingId;
            }

            id = 2131362847;
            View control = ViewBindings.findChildViewById(rootView, id);
            if (control == null) {
                break missingId;
            }
            // The nested binding is built as soon as its root view is found, so anything its bind
            // throws surfaces before the photo and progress lookups run.
            IconLabelBinding3 viewControl = IconLabelBinding3.bind(control);

            id = 2131363918;
            PhotoView photo = ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }

            id = 2131364051;
            TLCircleProgressView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast to succeed.
            return new PhotoViewerBinding((FrameLayout) rootView, noPhoto, viewControl, photo, progress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
