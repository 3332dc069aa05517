/*
 * Binds a list row whose root is a SwipeMenuLayout to fifteen child references plus the root.
 * inflate inflates the layout, optionally adds it to a parent and calls bind. bind resolves
 * fourteen children by id in a fixed order and takes the root itself as one more reference. It
 * throws, naming the first id that has no match.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.tools.SwipeMenuLayout;

/**
 * View binding for SwipeItemBinding2.
 */
public final class SwipeItemBinding2 implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final TextView item1Bottom;

  @NonNull
  public final ConstraintLayout itemBottom;

  @NonNull
  public final TextView itemBottomDate;

  @NonNull
  public final TextView itemBottomId;

  @NonNull
  public final TextView itemBottomQuantity;

  @NonNull
  public final TextView itemBottomSeparator;

  @NonNull
  public final TextView itemBottomVoucher;

  @NonNull
  public final TextView itemTop;

  /**
   * Filled from the local itemTopContainer in bind; the field and local names differ.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * Filled from the local paymentFuelCard in bind.
   */
  @NonNull
  public final TextView textView6;

  /**
   * Filled from the local tvPaymentView in bind.
   */
  @NonNull
  public final CustomFontTextView viewPayments;

  /**
   * Filled from the local tvRemarkDot in bind, typed only as View.
   */
  @NonNull
  public final View view;

  /**
   * Refers to the same object as rootView, because bind casts the root itself rather than looking
   * up a child.
   */
  @NonNull
  public final SwipeMenuLayout swipeMenuLayout;

  @NonNull
  public final TextView tvPaymentAmount;

  /**
   * Filled from the local viewMore in bind.
   */
  @NonNull
  public final LinearLayout linearLayout;

  private SwipeItemBinding2(@NonNull SwipeMenuLayout rootView, @NonNull TextView item1Bottom,
      @NonNull ConstraintLayout itemBottom, @NonNull TextView itemBottomDate,
      @NonNull TextView itemBottomId, @NonNull TextView itemBottomQuantity,
      @NonNull TextView itemBottomSeparator, @NonNull TextView itemBottomVoucher,
      @NonNull TextView itemTop, @NonNull ConstraintLayout constraintLayout2,
      @NonNull TextView textView6, @NonNull CustomFontTextView viewPayments, @NonNull View view,
      @NonNull SwipeMenuLayout swipeMenuLayout, @NonNull TextView tvPaymentAmount,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.item1Bottom = item1Bottom;
    this.itemBottom = itemBottom;
    this.itemBottomDate = itemBottomDate;
    this.itemBottomId = itemBottomId;
    this.itemBottomQuantity = itemBottomQuantity;
    this.itemBottomSeparator = itemBottomSeparator;
    this.itemBottomVoucher = itemBottomVoucher;
    this.itemTop = itemTop;
    this.constraintLayout2 = constraintLayout2;
    this.textView6 = textView6;
    this.viewPayments = viewPayments;
    this.view = view;
    this.swipeMenuLayout = swipeMenuLayout;
    this.tvPaymentAmount = tvPaymentAmount;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeItemBinding2 bind(@NonNull View rootView) {
    // Holds the current id. R.id values are assigned here the same way as literal ones, so the
    // failure message covers them too.
    int id;
    // Any null lookup breaks to the throw after this block, so the constructor runs only when all
    // fourteen children exist.
    missingId: {
      id = 2131361996;
      TextView item1Bottom = ViewBindings.findChildViewById(rootView, id);
      if (item1Bottom == null) {
        break missingId;
      }

      id = 2131362080;
      ConstraintLayout itemBottom = ViewBindings.findChildViewById(rootView, id);
      if (itemBottom == null) {
        break missingId;
      }

      id = 2131362106;
      TextView itemBottomDate = ViewBindings.findChildViewById(rootView, id);
      if (itemBottomDate == null) {
        break missingId;
      }

      id = 2131362320;
      TextView itemBottomId = ViewBindings.findChildViewById(rootView, id);
      if (itemBottomId == null) {
        break missingId;
      }

      // This id and the one for tvPaymentAmount come from the imported com.dralerex.truckloads.R. The lookup
      // fails if the layout uses an id from a different R class.
      id = R.id.content;
      TextView itemBottomQuantity = ViewBindings.findChildViewById(rootView, id);
      if (itemBottomQuantity == null) {
        break missingId;
      }

      id = 2131362863;
      TextView itemBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (itemBottomSeparator == null) {
        break missingId;
      }

      id = 2131362865;
      TextView itemBottomVoucher = ViewBindings.findChildViewById(rootView, id);
      if (itemBottomVoucher == null) {
        break missingId;
      }

      id = 2131363039;
      TextView itemTop = ViewBindings.findChildViewById(rootView, id);
      if (itemTop == null) {
        break missingId;
      }

      id = 2131363256;
      ConstraintLayout itemTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemTopContainer == null) {
        break missingId;
      }

      id = 2131363941;
      TextView paymentFuelCard = ViewBindings.findChildViewById(rootView, id);
      if (paymentFuelCard == null) {
        break missingId;
      }

      id = 2131364007;
      CustomFontTextView tvPaymentView = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentView == null) {
        break missingId;
      }

      id = 2131364213;
      View tvRemarkDot = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkDot == null) {
        break missingId;
      }

      // There is no lookup or null check here: the root is cast directly. A root that is not a
      // SwipeMenuLayout throws ClassCastException here, after the first twelve children are found
      // but before tvPaymentAmount is checked.
      SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) rootView;

      id = R.id.time;
      TextView tvPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentAmount == null) {
        break missingId;
      }

      id = 2131364894;
      LinearLayout viewMore = ViewBindings.findChildViewById(rootView, id);
      if (viewMore == null) {
        break missingId;
      }

      // Arguments match constructor parameters by position, not by name. itemTopContainer,
      // paymentFuelCard, tvPaymentView, tvRemarkDot and viewMore go into constraintLayout2,
      // textView6, viewPayments, view and linearLayout. The root is passed twice, as rootView and
      // as swipeMenuLayout.
      return new SwipeItemBinding2((SwipeMenuLayout) rootView, item1Bottom, itemBottom,
          itemBottomDate, itemBottomId, itemBottomQuantity, itemBottomSeparator, itemBottomVoucher,
          itemTop, itemTopContainer, paymentFuelCard, tvPaymentView, tvRemarkDot, swipeMenuLayout,
          tvPaymentAmount, viewMore);
    }
    // Resolves the failing id, literal or from R, to its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SwipeItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params to the inflater. Attaching happens through addView,
    // so bind always gets the inflated SwipeMenuLayout. When attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(2131558515, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
