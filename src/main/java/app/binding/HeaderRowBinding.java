/*
 * Gives typed access to five views inside a row whose root is a ConstraintLayout. The inflate
 * overloads create that layout and delegate to bind, which finds each child by id and constructs
 * the binding only when all five are present. A single binding instance therefore always holds
 * non-null references to views from one inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class HeaderRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView titleText;

  private HeaderRowBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView labelText,
      @NonNull TextView contentText, @NonNull ImageView iconImage, @NonNull TextView valueText,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.labelText = labelText;
    this.contentText = contentText;
    this.iconImage = iconImage;
    this.valueText = valueText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HeaderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView means the parent, when given, only
    // supplies layout params during inflation.
    View root = inflater.inflate(2131558615, parent, false);
    // With attachToParent true the root joins the parent before bind runs, so lookups search an
    // already attached tree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is label, content, icon, value, title. The first child that is not found ends
    // the search, and its id is the one reported.
    missingId: {
      id = 2131362141;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = 2131363497;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131363903;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here,
      // after all lookups succeeded.
      return new HeaderRowBinding((ConstraintLayout) rootView, labelText, contentText, iconImage,
          valueText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
