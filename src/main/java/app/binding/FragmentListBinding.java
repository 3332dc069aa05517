/*
 * Binds a list screen's views. inflate builds the layout from a fixed layout resource and passes
 * its root to bind, which finds eight required children by ID and returns them wrapped with the
 * RelativeLayout root. One child, panelState, is not kept as a view: it is handed to
 * FourLabelBinding.bind, so the result nests that binding. Children are checked in field order,
 * and a missing one ends bind with a NullPointerException naming the first ID not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final LinearLayout extraLayout;

  /**
   * A nested binding built from the child view with this ID, not the view itself.
   */
  @NonNull
  public final FourLabelBinding panelState;

  @NonNull
  public final ImageView badgeImage;

  private FragmentListBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView itemList,
      @NonNull LinearLayout listContainer, @NonNull ImageView imageView,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel,
      @NonNull LinearLayout extraLayout, @NonNull FourLabelBinding panelState,
      @NonNull ImageView badgeImage) {
    this.rootView = rootView;
    this.itemList = itemList;
    this.listContainer = listContainer;
    this.imageView = imageView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.extraLayout = extraLayout;
    this.panelState = panelState;
    this.badgeImage = badgeImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false because LayoutInflater would otherwise return the parent
   * instead of the new layout root, and bind needs that root. Passing parent still lets the
   * inflater derive layout params from it. The view is then added to parent by hand only when
   * attachToParent is true.
   */
  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558561, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the lookups in field order, itemList first and badgeImage last. The labeled block is left
   * at the first null with id set to that view's ID, so the later views are never searched.
   */
  @NonNull
  public static FragmentListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = 2131362035;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = 2131362082;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = 2131362283;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362531;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131362543;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = 2131363194;
      LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
        break missingId;
      }

      id = 2131364150;
      // Found as a plain View because only the ID is checked here. The view is then passed to
      // FourLabelBinding.bind, and only the binding it returns is kept.
      View panelState = ViewBindings.findChildViewById(rootView, id);
      if (panelState == null) {
        break missingId;
      }
      // Runs before badgeImage is looked up, so anything this call throws comes before a missing
      // badgeImage could be reported.
      FourLabelBinding binding_panelState = FourLabelBinding.bind(panelState);

      id = 2131364741;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      return new FragmentListBinding((RelativeLayout) rootView, itemList, listContainer, imageView,
          firstLabel, secondLabel, extraLayout, binding_panelState, badgeImage);
    }
    // Resolves the ID left by the failed lookup into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
