/*
 * Wraps a ConstraintLayout-rooted view tree and exposes its children as final typed fields, so
 * callers never repeat view lookups. inflate builds the tree from a fixed layout id without
 * attaching it, optionally adds it to the parent, and hands the root to bind. bind looks up each
 * required child by id in a fixed order. It either returns a binding whose child fields are all
 * non-null or throws, naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

/**
 * View binding whose root is a ConstraintLayout with fifteen required children; one of them,
 * constraintLayout, is the root itself.
 */
public final class ConstraintCustomFontBinding implements ViewBinding {
  /**
   * Holds the root passed to bind and is exposed through getRoot. It is the same object as the
   * public constraintLayout field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView customFontTextView2;

  @NonNull
  public final ImageView iconObjectQuantity;

  @NonNull
  public final CustomFontTextView txtTitle;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final ImageView driverPicImg;

  @NonNull
  public final CustomFontTextView driverPicText;

  @NonNull
  public final ConstraintLayout driverSoloItem;

  @NonNull
  public final CustomFontTextView eldInfo;

  @NonNull
  public final CustomFontTextView txtDetail;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CustomFontTextView txtFooter;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final CustomFontTextView customFontTextView1;

  @NonNull
  public final CustomFontTextView customFontTextView4;

  @NonNull
  public final CustomFontTextView customFontTextView6;

  /**
   * Private, so instances come only from bind, which has already null-checked every looked-up
   * argument before calling this.
   */
  private ConstraintCustomFontBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView customFontTextView2, @NonNull ImageView iconObjectQuantity,
      @NonNull CustomFontTextView txtTitle, @NonNull RelativeLayout infoLayout,
      @NonNull ImageView driverPicImg, @NonNull CustomFontTextView driverPicText,
      @NonNull ConstraintLayout driverSoloItem, @NonNull CustomFontTextView eldInfo,
      @NonNull CustomFontTextView txtDetail, @NonNull ConstraintLayout constraintLayout,
      @NonNull CustomFontTextView txtFooter, @NonNull ImageView profileImage,
      @NonNull CustomFontTextView customFontTextView1, @NonNull CustomFontTextView customFontTextView4,
      @NonNull CustomFontTextView customFontTextView6) {
    this.rootView = rootView;
    this.customFontTextView2 = customFontTextView2;
    this.iconObjectQuantity = iconObjectQuantity;
    this.txtTitle = txtTitle;
    this.infoLayout = infoLayout;
    this.driverPicImg = driverPicImg;
    this.driverPicText = driverPicText;
    this.driverSoloItem = driverSoloItem;
    this.eldInfo = eldInfo;
    this.txtDetail = txtDetail;
    this.constraintLayout = constraintLayout;
    this.txtFooter = txtFooter;
    this.profileImage = profileImage;
    this.customFontTextView1 = customFontTextView1;
    this.customFontTextView4 = customFontTextView4;
    this.customFontTextView6 = customFontTextView6;
  }

  /**
   * Returns the narrower ConstraintLayout type instead of View, so callers need no cast to use
   * layout-specific methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, the view is added to parent before bind runs. If bind then
   * throws, the view stays attached. attachToParent true also needs a non-null parent, because
   * addView is called on it directly.
   */
  @NonNull
  public static ConstraintCustomFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself, while a non-null parent
    // still supplies layout params for the root.
    View root = inflater.inflate(2131558454, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child comes from ViewBindings.findChildViewById, which searches the root's descendants
   * but not the root itself. The expected class comes from the local variable the result is
   * assigned to. So a view found under an id but of another class throws ClassCastException, not
   * the missing-view error.
   */
  @NonNull
  public static ConstraintCustomFontBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // Lookups run in the order written. When several children are absent, the message names only
    // the first one in this order.
    missingId: {
      id = 2131362564;
      CustomFontTextView customFontTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (customFontTextView2 == null) {
        break missingId;
      }

      id = 2131362567;
      ImageView iconObjectQuantity = ViewBindings.findChildViewById(rootView, id);
      if (iconObjectQuantity == null) {
        break missingId;
      }

      id = 2131362675;
      CustomFontTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = 2131362678;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131362679;
      ImageView driverPicImg = ViewBindings.findChildViewById(rootView, id);
      if (driverPicImg == null) {
        break missingId;
      }

      id = 2131362684;
      CustomFontTextView driverPicText = ViewBindings.findChildViewById(rootView, id);
      if (driverPicText == null) {
        break missingId;
      }

      id = 2131362688;
      ConstraintLayout driverSoloItem = ViewBindings.findChildViewById(rootView, id);
      if (driverSoloItem == null) {
        break missingId;
      }

      id = 2131362696;
      CustomFontTextView eldInfo = ViewBindings.findChildViewById(rootView, id);
      if (eldInfo == null) {
        break missingId;
      }

      id = 2131362766;
      CustomFontTextView txtDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtDetail == null) {
        break missingId;
      }

      // The root itself stands in for constraintLayout because the child lookup never matches the
      // root. A root of another class throws ClassCastException here, before the remaining ids are
      // checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = 2131363304;
      CustomFontTextView txtFooter = ViewBindings.findChildViewById(rootView, id);
      if (txtFooter == null) {
        break missingId;
      }

      id = 2131363477;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.custom_font_text_view1;
      CustomFontTextView customFontTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (customFontTextView1 == null) {
        break missingId;
      }

      id = R.id.custom_font_text_view4;
      CustomFontTextView customFontTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (customFontTextView4 == null) {
        break missingId;
      }

      id = R.id.custom_font_text_view6;
      CustomFontTextView customFontTextView6 = ViewBindings.findChildViewById(rootView, id);
      if (customFontTextView6 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again for the private root
      // field, giving the same object as constraintLayout.
      return new ConstraintCustomFontBinding((ConstraintLayout) rootView, customFontTextView2,
          iconObjectQuantity, txtTitle, infoLayout, driverPicImg, driverPicText, driverSoloItem,
          eldInfo, txtDetail, constraintLayout, txtFooter, profileImage, customFontTextView1,
          customFontTextView4, customFontTextView6);
    }
    // Reached only through a break, so id holds the first missing child. getResourceName turns it
    // into a readable package:type/entry name, and throws Resources.NotFoundException itself if
    // the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
