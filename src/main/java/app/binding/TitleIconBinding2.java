/*
 * Binds a LinearLayout root to a header TextView, an icon ImageView and a subtitle TextView. Both
 * inflate overloads go through the three-argument form, which ends in bind. bind either returns a
 * binding with all three fields set or throws naming the missing ID.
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

public final class TitleIconBinding2 implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView header;

  public final ImageView headerIcon;

  public final TextView subtitle;

  private TitleIconBinding2(@NonNull LinearLayout rootView, @NonNull TextView header,
      @NonNull ImageView headerIcon, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.header = header;
    this.headerIcon = headerIcon;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleIconBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view stays detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleIconBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false returns the inflated root itself instead of parent.
    View root = inflater.inflate(2131558611, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleIconBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // header, headerIcon and subtitle are tried in that order. For example, with header present
      // and headerIcon absent, the break happens while id holds the headerIcon ID, and subtitle is
      // never searched.
      id = 2131363587;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = 2131363588;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = 2131363589;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new TitleIconBinding2((LinearLayout) rootView, header, headerIcon, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
