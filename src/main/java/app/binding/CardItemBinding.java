package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

/**
 * Binding for a card row with an icon, an email icon beside a FrameLayout container, a phone
 * icon and two text views, all required.
 */
public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout badgeContainer;

  @NonNull
  public final CustomFontTextView edit;

  @NonNull
  public final ImageView email;

  @NonNull
  public final ImageView phone;

  @NonNull
  public final CustomFontTextView subtitle;

  private CardItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull FrameLayout badgeContainer, @NonNull CustomFontTextView edit,
      @NonNull ImageView email, @NonNull ImageView phone, @NonNull CustomFontTextView subtitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.badgeContainer = badgeContainer;
    this.edit = edit;
    this.email = email;
    this.phone = phone;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(2131558744, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131362005;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362524;
      FrameLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      // edit is found by a layout-specific id while subtitle uses the shared title id; the two must
      // stay distinct or both fields would hold the same view.
      id = 2131362749;
      CustomFontTextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = 2131362769;
      // email and badgeContainer are separate lookups, so each must keep its own id in the layout.
      ImageView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = 2131363903;
      ImageView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new CardItemBinding((LinearLayout) rootView, icon, badgeContainer, edit, email, phone,
          subtitle);
    }
    // The first missing view in lookup order is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
