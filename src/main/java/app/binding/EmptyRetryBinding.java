/*
 * Holds typed references to an empty-state layout with an image, a try-again label and a text. The
 * inflate methods create the empty_retry layout and pass its root to bind, which is also the entry
 * point for roots that are already inflated. bind throws on the first of the three views that is
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Empty state with an image and a try-again button.
 */
public final class EmptyRetryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emptyImg;

  /**
   * Label used as the try-again button. This binding sets no click listener on it.
   */
  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView emptyText;

  private EmptyRetryBinding(@NonNull LinearLayout rootView, @NonNull ImageView emptyImg, @NonNull TextView tryAgainButton,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.emptyImg = emptyImg;
    this.tryAgainButton = tryAgainButton;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyRetryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root. When attachToParent is true, addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.empty_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyRetryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    missingId: {
      // The image is looked up first, so a layout lacking both the image and the text reports
      // empty_img.
      id = R.id.empty_img;
      ImageView emptyImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.try_again_button;
      TextView tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // All three views were found. The root must be a LinearLayout or the cast throws.
      return new EmptyRetryBinding((LinearLayout) rootView, emptyImg, tryAgainButton, emptyText);
    }
    // id holds the failed lookup. For example, a missing try_again_button gives a message ending
    // in id/try_again_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
