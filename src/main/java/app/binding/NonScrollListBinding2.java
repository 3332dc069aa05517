/*
 * Binds a LinearLayout section with a search field, a clear icon, an item count label, two
 * NonScrollRecyclerViews and an empty-state area (container, title and message), all resolved by
 * id from a root view the caller provides. bind is the only factory here. It requires all eleven
 * children, and when one cannot be found it throws a NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.NonScrollRecyclerView;

public final class NonScrollListBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView itemCountLabel;

  /**
   * recyclerView and recyclerView2 are different views with different ids, so each can take its
   * own adapter.
   */
  @NonNull
  public final NonScrollRecyclerView recyclerView;

  @NonNull
  public final NonScrollRecyclerView recyclerView2;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvEmptyTitle;

  private NonScrollListBinding2(@NonNull LinearLayout rootView, @NonNull TextView firstText,
      @NonNull ImageView clearIcon,
      @NonNull FrameLayout emptyContainer, @NonNull ImageView iconImage,
      @NonNull TextView itemCountLabel, @NonNull NonScrollRecyclerView recyclerView,
      @NonNull NonScrollRecyclerView recyclerView2, @NonNull EditText searchInput,
      @NonNull TextView titleText, @NonNull TextView tvEmptyMessage,
      @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.clearIcon = clearIcon;
    this.emptyContainer = emptyContainer;
    this.iconImage = iconImage;
    this.itemCountLabel = itemCountLabel;
    this.recyclerView = recyclerView;
    this.recyclerView2 = recyclerView2;
    this.searchInput = searchInput;
    this.titleText = titleText;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NonScrollListBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = 2131362170;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131362283;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131363830;
      NonScrollRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363893;
      NonScrollRecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = 2131364117;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = 2131364136;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = 2131364144;
      TextView itemCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemCountLabel == null) {
        break missingId;
      }

      id = 2131364150;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = 2131364299;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364783;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = 2131364966;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      // The constructor takes firstText before clearIcon and emptyContainer, which differs from
      // the lookup order, so the arguments are listed by name and not in the sequence they were
      // found.
      return new NonScrollListBinding2((LinearLayout) rootView, firstText, clearIcon, emptyContainer,
          iconImage, itemCountLabel, recyclerView, recyclerView2, searchInput, titleText,
          tvEmptyMessage, tvEmptyTitle);
    }
    // Reached only through a break, and reports the resource name of the id that was set just
    // before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
