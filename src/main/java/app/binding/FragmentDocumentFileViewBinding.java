/*
 * Gives typed access to an image view, a WebView and a second LinearLayout inside the
 * fragment_document_file_view layout, whose root must be a LinearLayout. Both inflate overloads
 * end in bind, which looks up the three children in a fixed order and either builds the binding or
 * throws a NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout fragment_document_file_view.
 */
public final class FragmentDocumentFileViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final WebView pdfView;

  @NonNull
  public final LinearLayout containerNoConnection;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private FragmentDocumentFileViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull WebView pdfView, @NonNull LinearLayout containerNoConnection) {
    this.rootView = rootView;
    this.image = image;
    this.pdfView = pdfView;
    this.containerNoConnection = containerNoConnection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentFileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentFileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when the caller asks to attach, so the parent only
    // supplies layout parameters; the root is added afterwards, and a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_document_file_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentFileViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.pdf_view;
      WebView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.container_no_connection;
      LinearLayout containerNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (containerNoConnection == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentDocumentFileViewBinding((LinearLayout) rootView, image, pdfView, containerNoConnection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
