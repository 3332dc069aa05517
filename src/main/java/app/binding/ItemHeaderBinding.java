/*
 * Binds a LinearLayout row that mixes plain views with two included sections. bind resolves two
 * leading views, then the root view of each included section, wrapping it at once in that
 * section's own binding class, and finally a trailing text view. Construction happens only after
 * all five lookups succeed. No inflate method exists, so the view must already be inflated.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class ItemHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView title;

  @NonNull
  public final ImageView icon;

  /**
   * Nested binding for an included layout; its children are reached through this object, not
   * through fields of this class.
   */
  @NonNull
  public final ListContainerBinding headerSection;

  @NonNull
  public final ImageTextRowBinding2 footerSection;

  @NonNull
  public final CustomFontTextView value;

  private ItemHeaderBinding(@NonNull LinearLayout rootView, @NonNull CustomFontTextView title,
      @NonNull ImageView icon, @NonNull ListContainerBinding headerSection,
      @NonNull ImageTextRowBinding2 footerSection, @NonNull CustomFontTextView value) {
    this.rootView = rootView;
    this.title = title;
    this.icon = icon;
    this.headerSection = headerSection;
    this.footerSection = footerSection;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131362277;
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362979;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362981;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // The view found under this id is the included layout's root; the nested class does the
      // lookups inside it.
      ListContainerBinding binding_headerSection = ListContainerBinding.bind(headerSection);

      id = 2131362983;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      ImageTextRowBinding2 binding_footerSection = ImageTextRowBinding2.bind(footerSection);

      id = 2131364249;
      CustomFontTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new ItemHeaderBinding((LinearLayout) rootView, title, icon, binding_headerSection,
          binding_footerSection, value);
    }
    // Reached only through break missingId, with id set to the last lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
