/*
 * Binds a LinearLayout root that holds a RecyclerView; the root doubles as the content field, and
 * bind throws if the list is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView list;

  private ListContainerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.content = content;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // content is the root itself, so content and getRoot return the same LinearLayout; the cast
      // throws ClassCastException for any other root type.
      LinearLayout content = (LinearLayout) rootView;

      id = 2131362691;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new ListContainerBinding((LinearLayout) rootView, content, list);
    }
    // Reached only when the list lookup returned null; id still holds that list id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
