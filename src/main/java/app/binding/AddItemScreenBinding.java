/*
 * Holds typed references to the views of one screen layout, resolved once by the static bind
 * method from a root that is already inflated. bind looks up each required child by resource id in
 * a fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names it. When every child is found, the private constructor stores each reference in a final
 * field. The root itself also fills the container field, and getRoot returns it to whoever owns
 * the view tree. There is no inflate helper here, so callers inflate the layout themselves before
 * binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class AddItemScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView add;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final ConstraintLayout ootdiv;

  @NonNull
  public final ConstraintLayout titlediv;

  @NonNull
  public final CustomFontTextView title;

  private AddItemScreenBinding(@NonNull ConstraintLayout rootView, @NonNull
      CustomFontTextView add, @NonNull ConstraintLayout container, @NonNull ImageView icon,
      @NonNull TextView label, @NonNull LinearLayout layoutTwo, @NonNull RecyclerView list,
      @NonNull LinearLayout llButton, @NonNull ConstraintLayout ootdiv,
      @NonNull ConstraintLayout titlediv, @NonNull CustomFontTextView title) {
    this.rootView = rootView;
    this.add = add;
    this.container = container;
    this.icon = icon;
    this.label = label;
    this.layoutTwo = layoutTwo;
    this.list = list;
    this.llButton = llButton;
    this.ootdiv = ootdiv;
    this.titlediv = titlediv;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddItemScreenBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the id just
    // sought, so the exception below names the first missing view in lookup order. For example, if
    // add is found but icon is not, the message names icon's resource.
    missingId: {
      id = R.id.add;
      // findChildViewById searches the root's children and their subtrees, not the root itself.
      // Its generic result is cast to the declared type at this assignment, so a view with the
      // right id but the wrong class throws ClassCastException instead of breaking out.
      CustomFontTextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, because a child search can never return the
      // root view itself.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = 2131362283;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362328;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = 2131362331;
      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = 2131362463;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131362808;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      id = 2131363086;
      ConstraintLayout ootdiv = ViewBindings.findChildViewById(rootView, id);
      if (ootdiv == null) {
        break missingId;
      }

      id = 2131363358;
      ConstraintLayout titlediv = ViewBindings.findChildViewById(rootView, id);
      if (titlediv == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AddItemScreenBinding((ConstraintLayout) rootView, add, container, icon, label,
          layoutTwo, list, llButton, ootdiv, titlediv, title);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
