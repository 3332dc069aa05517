/*
 * Binds a LinearLayout section with an info icon, a caption, a RecyclerView and an included
 * sub-layout, which is wrapped by IconSectionBinding. bind resolves the direct children by id and
 * passes the included view to IconSectionBinding.bind, giving one object that reaches both levels.
 * Any child that is missing stops binding with a NullPointerException naming its id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerIncludeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView caption;

  /**
   * Holds the nested binding; the included view itself is that binding's root.
   */
  @NonNull
  public final IconSectionBinding includedContent;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerIncludeBinding(@NonNull LinearLayout rootView, @NonNull TextView caption,
      @NonNull IconSectionBinding includedContent, @NonNull ImageView infoIcon,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.caption = caption;
    this.includedContent = includedContent;
    this.infoIcon = infoIcon;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerIncludeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = 2131362283;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = 2131362808;
      View includedContent = ViewBindings.findChildViewById(rootView, id);
      if (includedContent == null) {
        break missingId;
      }
      IconSectionBinding binding_includedContent = IconSectionBinding.bind(includedContent);

      id = 2131363355;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364485;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // Casting to LinearLayout only happens here, after every lookup has succeeded, so a wrongly
      // typed root that has all its children throws ClassCastException, not the missing-view
      // error.
      return new RecyclerIncludeBinding((LinearLayout) rootView, caption, binding_includedContent,
          infoIcon, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
