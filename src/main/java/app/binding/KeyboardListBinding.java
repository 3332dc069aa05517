/*
 * Binds a list screen whose root is a KeyboardLinearLayout holding an image, a RecyclerView and
 * two CustomFontTextView labels. inflate builds the view tree and passes it to bind, which finds
 * each child by id, reuses the root as container, and throws naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.KeyboardLinearLayout;

public final class KeyboardListBinding implements ViewBinding {
  @NonNull
  private final KeyboardLinearLayout rootView;

  @NonNull
  public final KeyboardLinearLayout container;

  @NonNull
  public final CustomFontTextView firstText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final CustomFontTextView titleText;

  private KeyboardListBinding(@NonNull KeyboardLinearLayout rootView, @NonNull ImageView image,
      @NonNull RecyclerView list, @NonNull KeyboardLinearLayout container,
      @NonNull CustomFontTextView firstText, @NonNull CustomFontTextView titleText) {
    this.rootView = rootView;
    this.image = image;
    this.list = list;
    this.container = container;
    this.firstText = firstText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public KeyboardLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root while parent still supplies layout
    // params; when attachToParent is true, parent must not be null or addView fails.
    View root = inflater.inflate(2131558733, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362005;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131364211;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // container is the root itself rather than a looked-up child, so it needs no null check; the
      // cast throws ClassCastException if the root is another type.
      KeyboardLinearLayout container = (KeyboardLinearLayout) rootView;

      id = 2131364299;
      CustomFontTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // This lookup uses the named title id from R instead of a numeric literal; the failure path
      // reports it the same way.
      id = R.id.title;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new KeyboardListBinding((KeyboardLinearLayout) rootView, image, list, container,
          firstText, titleText);
    }
    // id holds the value of the failed step, so the message names that view through
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
