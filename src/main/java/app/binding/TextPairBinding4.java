/*
 * Binds a small LinearLayout row with two text views and two images. bind resolves the four
 * children by id in order and throws a NullPointerException naming the first one that is missing.
 * There is no inflate helper, so the row must be inflated elsewhere and its root passed in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextPairBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBullBtm;

  @NonNull
  public final TextView tvBullTop;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final ImageView user;

  private TextPairBinding4(@NonNull LinearLayout rootView, @NonNull TextView tvBullBtm,
      @NonNull TextView tvBullTop, @NonNull ImageView trailingIcon, @NonNull ImageView user) {
    this.rootView = rootView;
    this.tvBullBtm = tvBullBtm;
    this.tvBullTop = tvBullTop;
    this.trailingIcon = trailingIcon;
    this.user = user;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPairBinding4 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362935;
      TextView tvBullBtm = ViewBindings.findChildViewById(rootView, id);
      if (tvBullBtm == null) {
        break missingId;
      }

      id = 2131362940;
      TextView tvBullTop = ViewBindings.findChildViewById(rootView, id);
      if (tvBullTop == null) {
        break missingId;
      }

      id = 2131362941;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = 2131364340;
      ImageView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      return new TextPairBinding4((LinearLayout) rootView, tvBullBtm, tvBullTop, trailingIcon,
          user);
    }
    // This is reached only through a break, with id left at the lookup that returned null. For
    // example, a missing trailingIcon makes the message name that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
