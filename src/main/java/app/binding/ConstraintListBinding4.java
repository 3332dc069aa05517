/*
 * Binds the constraint_list4 layout: an icon, a title, an add button, a status icon, a divider, a
 * RecyclerView item list, a left panel and a footer label, all under a LinearLayout root. inflate
 * creates the tree detached, attaches it on request and passes it to bind, which also accepts a
 * tree inflated elsewhere. bind runs eight lookups in order and stops at the first view not found,
 * throwing a NullPointerException with its resource name. Otherwise every field holds a non-null
 * view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout constraint_list4.
 */
public final class ConstraintListBinding4 implements ViewBinding {
  /**
   * Root returned by getRoot. The cast in bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  /**
   * add_button is bound as a TextView, so the view with that id in the layout must be a TextView
   * or a subclass of it.
   */
  @NonNull
  public final TextView addButton;

  @NonNull
  public final ImageView statusIcon;

  /**
   * Typed as a plain View, so the lookup accepts any view class with this id.
   */
  @NonNull
  public final View dividerView;

  /**
   * The list is exposed without an adapter; this class sets none.
   */
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final TextView footerLabel;

  /**
   * Called only by bind after all eight views were found, so no field is ever null.
   */
  private ConstraintListBinding4(@NonNull LinearLayout rootView, @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull TextView addButton, @NonNull ImageView statusIcon, @NonNull View dividerView, @NonNull RecyclerView itemList, @NonNull LinearLayout leftPanel, @NonNull TextView footerLabel) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.addButton = addButton;
    this.statusIcon = statusIcon;
    this.dividerView = dividerView;
    this.itemList = itemList;
    this.leftPanel = leftPanel;
    this.footerLabel = footerLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintListBinding4 inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater builds no parent-derived layout parameters for the root
    // and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintListBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here, and addView does the attaching when
    // requested. That request with a null parent fails at addView.
    View root = inflater.inflate(R.layout.constraint_list4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintListBinding4 bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    missingId: {
      // The generic lookup result is cast at this assignment. A view of the wrong class with this
      // id throws ClassCastException here instead of reaching the missing-id message.
      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.add_button;
      TextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.divider_view;
      // The divider is looked up after the status icon. For example, if both are absent, only
      // status_icon is named because binding stops at the first failure.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.left_panel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.footer_label;
      TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. A root of another type than LinearLayout
      // makes the cast throw.
      return new ConstraintListBinding4((LinearLayout) rootView, iconImage, titleText, addButton, statusIcon, dividerView, itemList, leftPanel, footerLabel);
    }
    // id still holds the lookup that broke out, so its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
