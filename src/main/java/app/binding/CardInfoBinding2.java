/*
 * Holds typed references to seven child views of a layout rooted in a ConstraintLayout, so callers
 * can reach them without their own lookups. Either inflate method inflates the layout and passes
 * the root to bind. bind looks up each child by id in a fixed order and builds the binding only
 * when all of them are found; otherwise it throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

/**
 * View binding for CardInfoBinding2.
 */
public final class CardInfoBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvInfoExpenseName;

  @NonNull
  public final CustomFontTextView tvInfoField;

  @NonNull
  public final View tvInfoLabel;

  @NonNull
  public final TextView tvInfoValue;

  @NonNull
  public final CustomFontTextView tvNoData;

  @NonNull
  public final CustomFontTextView tvPaymentAmount;

  @NonNull
  public final TextView view2;

  private CardInfoBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView tvInfoExpenseName,
      @NonNull CustomFontTextView tvInfoField, @NonNull View tvInfoLabel,
      @NonNull TextView tvInfoValue, @NonNull CustomFontTextView tvNoData,
      @NonNull CustomFontTextView tvPaymentAmount, @NonNull TextView view2) {
    this.rootView = rootView;
    this.tvInfoExpenseName = tvInfoExpenseName;
    this.tvInfoField = tvInfoField;
    this.tvInfoLabel = tvInfoLabel;
    this.tvInfoValue = tvInfoValue;
    this.tvNoData = tvNoData;
    this.tvPaymentAmount = tvPaymentAmount;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInfoBinding2 bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still holds the id that failed,
    // which the code after the block turns into a readable name.
    int id;
    // A break out of this labeled block skips the return, so reaching the throw below means a
    // lookup returned null. Once one child is missing, no later child is searched.
    missingId: {
      id = 2131361929;
      TextView tvInfoExpenseName = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoExpenseName == null) {
        break missingId;
      }

      id = 2131362564;
      CustomFontTextView tvInfoField = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoField == null) {
        break missingId;
      }

      id = 2131362573;
      View tvInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoLabel == null) {
        break missingId;
      }

      id = 2131364162;
      TextView tvInfoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoValue == null) {
        break missingId;
      }

      id = 2131364167;
      CustomFontTextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = 2131364254;
      CustomFontTextView tvPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentAmount == null) {
        break missingId;
      }

      id = 2131364768;
      TextView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a root of another type fails here with
      // a ClassCastException.
      return new CardInfoBinding2((ConstraintLayout) rootView, tvInfoExpenseName, tvInfoField,
          tvInfoLabel, tvInfoValue, tvNoData, tvPaymentAmount, view2);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. An id
    // unknown to the resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardInfoBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardInfoBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left false here and done by addView below, so bind always receives the layout's own root.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(2131559177, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
