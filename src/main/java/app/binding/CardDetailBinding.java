/*
 * Wraps a card layout rooted in a ConstraintLayout and gives typed access to fifteen child views
 * plus the root. inflate creates the tree and delegates to bind, which looks up each child by id
 * in a fixed order, stops at the first one absent, and throws with that id's resource name. Only a
 * tree with every child present yields a binding. The instance holds references to views owned by
 * the tree and adds no state of its own.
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

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class CardDetailBinding implements ViewBinding {
  /**
   * Callers reach it through getRoot, and the same object is also published as cardDetailView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final CustomFontTextView labelOne;

  @NonNull
  public final ImageView driverMore;

  @NonNull
  public final CustomFontTextView valueOne;

  @NonNull
  public final CustomFontTextView valueTwo;

  @NonNull
  public final ImageView driverPicImg;

  @NonNull
  public final ImageView driverPicImg2;

  @NonNull
  public final RelativeLayout powerView;

  @NonNull
  public final RelativeLayout powerUnits;

  @NonNull
  public final CustomFontTextView driverPicText;

  @NonNull
  public final CustomFontTextView driverPicText2;

  @NonNull
  public final CustomFontTextView labelFour;

  @NonNull
  public final CustomFontTextView statusText;

  @NonNull
  public final CustomFontTextView summaryText;

  /**
   * Not looked up by id. It is the root view cast to ConstraintLayout, so it is the same instance
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout cardDetailView;

  /**
   * Private, so bind is the only way to create a binding, and each field has been checked non-null
   * before it gets here.
   */
  private CardDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout body,
      @NonNull ConstraintLayout header, @NonNull CustomFontTextView labelOne,
      @NonNull ImageView driverMore, @NonNull CustomFontTextView valueOne,
      @NonNull CustomFontTextView valueTwo, @NonNull ImageView driverPicImg,
      @NonNull ImageView driverPicImg2, @NonNull RelativeLayout powerView,
      @NonNull RelativeLayout powerUnits, @NonNull CustomFontTextView driverPicText,
      @NonNull CustomFontTextView driverPicText2, @NonNull CustomFontTextView labelFour,
      @NonNull CustomFontTextView statusText, @NonNull CustomFontTextView summaryText,
      @NonNull ConstraintLayout cardDetailView) {
    this.rootView = rootView;
    this.body = body;
    this.header = header;
    this.labelOne = labelOne;
    this.driverMore = driverMore;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.driverPicImg = driverPicImg;
    this.driverPicImg2 = driverPicImg2;
    this.powerView = powerView;
    this.powerUnits = powerUnits;
    this.driverPicText = driverPicText;
    this.driverPicText2 = driverPicText2;
    this.labelFour = labelFour;
    this.statusText = statusText;
    this.summaryText = summaryText;
    this.cardDetailView = cardDetailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the inflater derive the root's layout
    // params from parent. The root is added afterwards only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(2131558457, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Each lookup sets id first, so breaking out of this block leaves id at the view that was
    // missing. For example, if body and header are found but labelOne is not, id keeps the value
    // set for labelOne and the error names it. The lookups after it never run.
    missingId: {
      id = 2131362667;
      ConstraintLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = 2131362668;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = 2131362673;
      CustomFontTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131362674;
      ImageView driverMore = ViewBindings.findChildViewById(rootView, id);
      if (driverMore == null) {
        break missingId;
      }

      id = 2131362675;
      CustomFontTextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = 2131362676;
      CustomFontTextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = 2131362679;
      ImageView driverPicImg = ViewBindings.findChildViewById(rootView, id);
      if (driverPicImg == null) {
        break missingId;
      }

      id = 2131362680;
      ImageView driverPicImg2 = ViewBindings.findChildViewById(rootView, id);
      if (driverPicImg2 == null) {
        break missingId;
      }

      id = 2131362682;
      RelativeLayout powerView = ViewBindings.findChildViewById(rootView, id);
      if (powerView == null) {
        break missingId;
      }

      id = 2131362683;
      RelativeLayout powerUnits = ViewBindings.findChildViewById(rootView, id);
      if (powerUnits == null) {
        break missingId;
      }

      id = 2131362684;
      CustomFontTextView driverPicText = ViewBindings.findChildViewById(rootView, id);
      if (driverPicText == null) {
        break missingId;
      }

      id = 2131362685;
      CustomFontTextView driverPicText2 = ViewBindings.findChildViewById(rootView, id);
      if (driverPicText2 == null) {
        break missingId;
      }

      id = 2131362689;
      CustomFontTextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = 2131362693;
      CustomFontTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131362694;
      CustomFontTextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // The root view itself is also exposed as a field.
      ConstraintLayout cardDetailView = (ConstraintLayout) rootView;

      // Reached only once all fifteen lookups succeed. rootView must be a ConstraintLayout, since
      // both it and cardDetailView are cast from it; any other type throws ClassCastException
      // instead of the missing-view error.
      return new CardDetailBinding((ConstraintLayout) rootView, body, header, labelOne,
          driverMore, valueOne, valueTwo, driverPicImg, driverPicImg2,
          powerView, powerUnits, driverPicText, driverPicText2, labelFour, statusText, summaryText,
          cardDetailView);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message
    // identifies the view. It throws Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
