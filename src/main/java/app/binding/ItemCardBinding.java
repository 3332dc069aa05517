/*
 * Binds a card whose root is a ConstraintLayout. inflate creates the view tree, and bind resolves
 * an included header through ProgressOverlayBinding, then a content layout, an image and four text
 * views. The lookups run in that order, and the first missing view ends the search with a
 * NullPointerException that names it. Callers then use the public final fields, and views inside
 * the included header are reached through its nested binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding of the included header, not the view itself; that binding's root is the view
   * bind finds by id.
   */
  @NonNull
  public final ProgressOverlayBinding headerBinding;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView secondaryText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView dateText;

  private ItemCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressOverlayBinding headerBinding, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView imageView, @NonNull AppCompatTextView primaryText,
      @NonNull AppCompatTextView secondaryText, @NonNull TextView valueText,
      @NonNull TextView dateText) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.valueText = valueText;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root is returned unattached, and parent only supplies its
    // layout params; this suits callers that add the view themselves.
    View root = inflater.inflate(2131559083, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      // The order of these lookups decides which missing view is reported when more than one is
      // absent.
      id = 2131363622;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // Binding the header before the remaining lookups means an error inside
      // ProgressOverlayBinding.bind is thrown first, even if a later view in this card is also
      // missing.
      ProgressOverlayBinding binding$headerBinding = ProgressOverlayBinding.bind(headerBinding);

      id = 2131363623;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363624;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363625;
      AppCompatTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = 2131363626;
      AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = 2131363627;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131363628;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout assumes that root type; any other root throws
      // ClassCastException here.
      return new ItemCardBinding((ConstraintLayout) rootView, binding$headerBinding, contentLayout,
          imageView, primaryText, secondaryText, valueText, dateText);
    }
    // id is always assigned on a break path, because every break follows an assignment to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
