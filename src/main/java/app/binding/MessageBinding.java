/*
 * Binds a LinearLayout with a title and a message TextView; bind looks up the title first, then
 * the message, and throws naming whichever one it finds missing first.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class MessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private MessageBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.title = title;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131361862;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The message view is looked up by the named id from R, unlike the numeric id used for
      // title.
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Both lookups succeeded here; the root cast requires a LinearLayout.
      return new MessageBinding((LinearLayout) rootView, title, message);
    }
    // getResourceName turns the failing id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
