/*
 * Binds a detail screen rooted in a NestedScrollView, exposing its text, image and layout children
 * plus three nested bindings for included sub-layouts. inflate builds the tree and hands it to
 * bind, which looks up each child by ID in a fixed order. For each included section, bind first
 * finds the container view, then passes it to the matching nested binding's bind, which resolves
 * the section within its own subtree. The root is also exposed as scrollView, and the first ID
 * that cannot be found is named in a NullPointerException.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollDetailBinding2 implements ViewBinding {
  @NonNull
  private final NestedScrollView scrollRoot;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  /**
   * Holds a binding over the summaryRow subtree rather than the raw view; that binding's own
   * fields reach the section's children.
   */
  @NonNull
  public final ItemGroupBinding summaryRow;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final IconTextBinding detailSection;

  /**
   * Held as a plain View with no nested binding, unlike the three included sections.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ProgressItemBinding footerSection;

  /**
   * Same object as scrollRoot, assigned from rootView in bind.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView thumbnailImage;

  private ScrollDetailBinding2(@NonNull NestedScrollView rootView, @NonNull TextView titleText,
      @NonNull ImageView iconImage, @NonNull LinearLayout contentLayout,
      @NonNull ImageView photoImage, @NonNull ImageView badgeImage,
      @NonNull ConstraintLayout headerLayout, @NonNull TextView subtitleText,
      @NonNull TextView priceText, @NonNull ItemGroupBinding summaryRow,
      @NonNull TextView dateText, @NonNull IconTextBinding detailSection,
      @NonNull View dividerView, @NonNull ProgressItemBinding footerSection,
      @NonNull NestedScrollView scrollView, @NonNull ImageView thumbnailImage) {
    this.scrollRoot = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.photoImage = photoImage;
    this.badgeImage = badgeImage;
    this.headerLayout = headerLayout;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.summaryRow = summaryRow;
    this.dateText = dateText;
    this.detailSection = detailSection;
    this.dividerView = dividerView;
    this.footerSection = footerSection;
    this.scrollView = scrollView;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return scrollRoot;
  }

  @NonNull
  public static ScrollDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching, if requested, happens in the
    // next branch and needs a non-null parent.
    View root = inflater.inflate(2131558820, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollDetailBinding2 bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every break from here carries the ID that failed. For example, if dividerView, the twelfth
    // lookup, is missing, the earlier eleven succeeded and id names the divider's resource.
    missingId: {
      id = 2131362211;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362212;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362213;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363090;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = 2131363092;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131363093;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131363095;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363097;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131363561;
      // Found as a plain View so it can be handed to the nested binding; only the container's
      // presence is checked here.
      View summaryRow = ViewBindings.findChildViewById(rootView, id);
      if (summaryRow == null) {
        break missingId;
      }
      // Nothing here catches exceptions from the nested bind, so any failure inside it propagates
      // out of this method unchanged.
      ItemGroupBinding binding_summaryRow = ItemGroupBinding.bind(summaryRow);

      id = 2131363562;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131363580;
      View detailSection = ViewBindings.findChildViewById(rootView, id);
      if (detailSection == null) {
        break missingId;
      }
      IconTextBinding binding_detailSection = IconTextBinding.bind(detailSection);

      id = 2131363797;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131363798;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      ProgressItemBinding binding_footerSection = ProgressItemBinding.bind(footerSection);

      // The cast runs after the footer lookup but before the thumbnail lookup, so a wrong root
      // type throws ClassCastException even if thumbnailImage is also missing.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = 2131365014;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // The nested bindings, not their container views, go into the constructor, while dividerView
      // is passed as found.
      return new ScrollDetailBinding2((NestedScrollView) rootView, titleText, iconImage,
          contentLayout, photoImage, badgeImage, headerLayout, subtitleText, priceText,
          binding_summaryRow, dateText, binding_detailSection, dividerView, binding_footerSection,
          scrollView, thumbnailImage);
    }
    // Resolves the failing ID back to its resource name, so the message identifies the view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
