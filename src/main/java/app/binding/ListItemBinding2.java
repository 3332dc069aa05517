/*
 * Binds a LinearLayout list row with two ImageViews, two plain TextViews and two
 * CustomFontTextViews. inflate creates the row and delegates to bind, which looks up the six
 * children in order and constructs the binding only once every one is present. A row that lacks
 * any child fails with a NullPointerException naming that child, and a root of another type fails
 * with ClassCastException.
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

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class ListItemBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CustomFontTextView content;

  /**
   * icon2 is found through the shared icon id and icon through a layout-specific id, so the two
   * fields hold different views.
   */
  @NonNull
  public final ImageView icon2;

  @NonNull
  public final TextView title;

  /**
   * title2 is resolved through the shared title id and title through a layout-specific one; each
   * must exist under the root.
   */
  @NonNull
  public final CustomFontTextView title2;

  private ListItemBinding2(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull ImageView icon, @NonNull CustomFontTextView content, @NonNull ImageView icon2,
      @NonNull TextView title, @NonNull CustomFontTextView title2) {
    this.rootView = rootView;
    this.label = label;
    this.icon = icon;
    this.content = content;
    this.icon2 = icon2;
    this.title = title;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached even when attachToParent is true, then added with addView; parent must be
    // non-null in that case.
    View root = inflater.inflate(2131558566, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding2 bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131362174;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = 2131362284;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Declared as CustomFontTextView; a view with this id of another type would fail with
      // ClassCastException when assigned.
      id = R.id.content;
      CustomFontTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = 2131363814;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      return new ListItemBinding2((LinearLayout) rootView, label, icon, content, icon2, title,
          title2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
