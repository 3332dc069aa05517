/*
 * Wraps the caption layout, whose FrameLayout root holds one CustomFontTextView, and gives typed
 * access to both. The inflate overloads build the view and then call bind. bind can also take a
 * view inflated elsewhere; it looks up the text view or throws NullPointerException naming the
 * missing id.
 */
package app.binding;

import com.dralerex.truckloads.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class CaptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomFontTextView captionText;

  private CaptionBinding(@NonNull FrameLayout rootView, @NonNull CustomFontTextView captionText) {
    this.rootView = rootView;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so layout params declared on the XML root are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false stops the inflater from attaching, so parent only supplies layout params and
    // the root is added by hand below. Calling with attachToParent true and a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.captionText;
      CustomFontTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after the lookup succeeds, so a root of another type
      // throws ClassCastException instead of the missing-view error.
      return new CaptionBinding((FrameLayout) rootView, captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
