/*
 * Binds a LinearLayout-rooted search bar by looking up three child views by resource ID, while the
 * root itself also serves as the contentLayout field. If any lookup returns null, bind throws with
 * that ID's resource name, so a returned binding has no null fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The assignment in bind casts to this type, so a view of another class under this ID throws
   * ClassCastException rather than breaking out.
   */
  @NonNull
  public final AppCompatEditText inputField;

  @NonNull
  public final ImageView searchIcon;

  private SearchBarBinding3(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull ImageView searchIcon, @NonNull AppCompatEditText inputField,
      @NonNull ImageView clearIcon) {
    this.rootView = rootView;
    this.clearIcon = clearIcon;
    this.contentLayout = contentLayout;
    this.inputField = inputField;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type fails with ClassCastException before a
      // missing child can be reported.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = 2131363638;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = 2131363639;
      AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = 2131363641;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      // rootView is cast again for the root parameter; it is the same object as contentLayout.
      return new SearchBarBinding3((LinearLayout) rootView, contentLayout, searchIcon, inputField,
          clearIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
