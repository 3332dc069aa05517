/*
 * Binds an already inflated ConstraintLayout to three required children: a content LinearLayout, a
 * zoomable PhotoView and a WebView. Only bind exists, so callers pass the root. bind resolves the
 * three children in order and returns the binding or throws naming the first absent id.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class PhotoWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final WebView webView;

  private PhotoWebBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull PhotoView photoView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.photoView = photoView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoWebBinding bind(@NonNull View rootView) {
    // A missing required child fails with the name of its resource id.
    int id;
    missingId: {
      id = 2131362371;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // This lookup uses a symbolic R.id constant while the others use numeric ids. Either way the
      // value is kept in id, so a missing PhotoView is reported by its resource name.
      id = R.id.image;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = 2131363898;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Built only after all three lookups succeed, and the root cast requires a ConstraintLayout.
      return new PhotoWebBinding((ConstraintLayout) rootView, contentLayout, photoView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
