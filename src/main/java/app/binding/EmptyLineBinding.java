/*
 * Holds typed references to an empty-state layout: a message line, a button label, an image and a
 * text. The inflate methods create the empty_line layout and pass its root to bind, which also
 * accepts a root that is already inflated. bind returns a binding only when all four views are
 * present, and otherwise throws naming the first missing one.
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
 * Empty state with a message line and a button.
 */
public final class EmptyLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Text under id empty_line. It is separate from emptyText, and both are required.
   */
  @NonNull
  public final TextView emptyLine;

  @NonNull
  public final TextView emptyBtn;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  private EmptyLineBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyLine, @NonNull TextView emptyBtn,
      @NonNull ImageView emptyImage, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.emptyLine = emptyLine;
    this.emptyBtn = emptyBtn;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument leaves attaching to addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.empty_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLineBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    missingId: {
      // Lookups run in field order, so if several views are missing, the message names the
      // earliest one in this sequence.
      id = R.id.empty_line;
      TextView emptyLine = ViewBindings.findChildViewById(rootView, id);
      if (emptyLine == null) {
        break missingId;
      }

      id = R.id.empty_btn;
      TextView emptyBtn = ViewBindings.findChildViewById(rootView, id);
      if (emptyBtn == null) {
        break missingId;
      }

      id = R.id.empty_image;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // All four views were found. The root must be a LinearLayout or the cast throws.
      return new EmptyLineBinding((LinearLayout) rootView, emptyLine, emptyBtn, emptyImage, emptyText);
    }
    // id holds the failed lookup. For example, a missing empty_btn gives a message ending in
    // id/empty_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
