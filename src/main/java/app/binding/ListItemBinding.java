/*
 * Binds a LinearLayout list row to typed references for its icon, texts, nested layouts and an
 * included four-text block. inflate builds the row detached from its parent, attaches it only when
 * asked, and passes it to bind. bind resolves each child by id in a fixed order and stops at the
 * first absent one with a NullPointerException naming it. The included child is wrapped by
 * FourTextBinding.bind rather than stored as a raw view, so item exposes that binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * Same object as the root; kept as a field so callers can reach the row under this name.
   */
  @NonNull
  public final LinearLayout row;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView status;

  @NonNull
  public final ConstraintLayout content;

  /**
   * A nested binding over the child found under its id, not the child view itself.
   */
  @NonNull
  public final FourTextBinding item;

  private ListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout container, @NonNull TextView title, @NonNull TextView subtitle,
      @NonNull LinearLayout row, @NonNull TextView price, @NonNull TextView status,
      @NonNull ConstraintLayout content, @NonNull FourTextBinding item) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
    this.row = row;
    this.price = price;
    this.status = status;
    this.content = content;
    this.item = item;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching the view; addView then attaches on
    // request and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558933, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = 2131361961;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363242;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131363243;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131363246;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The row is the root itself, so no lookup is made for it and it can never be the view
      // reported as missing.
      LinearLayout row = (LinearLayout) rootView;

      id = 2131363252;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = 2131363257;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = 2131364178;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = 2131364743;
      View item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }
      // Runs only after the child was found; anything this call throws propagates out of bind
      // unchanged.
      FourTextBinding itemBinding = FourTextBinding.bind(item);

      return new ListItemBinding((LinearLayout) rootView, icon, container, title, subtitle, row,
          price, status, content, itemBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
