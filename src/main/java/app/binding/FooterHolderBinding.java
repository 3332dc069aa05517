/*
 * Binds a LinearLayout-rooted layout that has one text view and one included sub-layout, wrapping
 * the included view in its own ProgressBinding instead of exposing it raw. inflate creates the
 * tree unattached, adds it to the parent on request and hands it to bind. bind fails with a
 * NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FooterHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBinding footer;

  private FooterHolderBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull ProgressBinding footer) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558962, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterHolderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = 2131362424;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363315;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The child found under the footer id is handed to ProgressBinding.bind, so any exception
      // that call raises for its own children propagates out of this bind unchanged.
      ProgressBinding binding_footer = ProgressBinding.bind(footer);

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new FooterHolderBinding((LinearLayout) rootView, titleText, binding_footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
