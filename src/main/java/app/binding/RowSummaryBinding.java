/*
 * Binds a row whose FrameLayout root holds a label, a subtitle, a value, two images and nested
 * container and row layouts. inflate creates the tree and hands it to bind, which looks up seven
 * children by id in order, reuses the root as badgeFrame, and throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RowSummaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout badgeFrame;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout row;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView value;

  private RowSummaryBinding(@NonNull FrameLayout rootView, @NonNull TextView label,
      @NonNull RelativeLayout container, @NonNull TextView subtitle, @NonNull LinearLayout row,
      @NonNull ImageView icon, @NonNull FrameLayout badgeFrame, @NonNull TextView value,
      @NonNull ImageView avatar) {
    this.rootView = rootView;
    this.label = label;
    this.container = container;
    this.subtitle = subtitle;
    this.row = row;
    this.icon = icon;
    this.badgeFrame = badgeFrame;
    this.value = value;
    this.avatar = avatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root, which bind needs; parent still
    // supplies layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(2131558955, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSummaryBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it holds the id of the missing view.
    int id;
    missingId: {
      id = 2131363608;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = 2131363609;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131363610;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131363611;
      LinearLayout row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = 2131363612;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // badgeFrame is the root itself, not a child, so it needs no lookup or null check; the cast
      // throws ClassCastException if the root is not a FrameLayout.
      FrameLayout badgeFrame = (FrameLayout) rootView;

      id = 2131363614;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = 2131364213;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // rootView and badgeFrame refer to the same FrameLayout, so getRoot and badgeFrame return
      // one object.
      return new RowSummaryBinding((FrameLayout) rootView, label, container, subtitle, row, icon,
          badgeFrame, value, avatar);
    }
    // For example, if the avatar lookup returns null, id still holds the last value assigned, and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
