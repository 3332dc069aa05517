package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a ConstraintLayout root with four required children.
 */
public final class ItemOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final LinearLayout llItemOverlay;

  @NonNull
  public final TextView textOverlay;

  @NonNull
  public final ImageView toll;

  private ItemOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout fl,
      @NonNull LinearLayout llItemOverlay, @NonNull TextView textOverlay, @NonNull ImageView toll) {
    this.rootView = rootView;
    this.fl = fl;
    this.llItemOverlay = llItemOverlay;
    this.textOverlay = textOverlay;
    this.toll = toll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind works on the layout root; the parent only supplies layout params.
    View root = inflater.inflate(2131558718, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOverlayBinding bind(@NonNull View rootView) {
    // A missing child view ends the lookup and reports its resource name.
    int id;
    // Each child's ID is stored in id before its lookup, so the error names the first one not
    // found.
    missingId: {
      id = 2131363741;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = 2131364778;
      LinearLayout llItemOverlay = ViewBindings.findChildViewById(rootView, id);
      if (llItemOverlay == null) {
        break missingId;
      }

      id = 2131364783;
      TextView textOverlay = ViewBindings.findChildViewById(rootView, id);
      if (textOverlay == null) {
        break missingId;
      }

      id = 2131364847;
      ImageView toll = ViewBindings.findChildViewById(rootView, id);
      if (toll == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the root cast can still throw
      // ClassCastException.
      return new ItemOverlayBinding((ConstraintLayout) rootView, fl, llItemOverlay, textOverlay,
          toll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
