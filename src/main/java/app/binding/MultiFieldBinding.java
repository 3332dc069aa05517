/*
 * Binds a layout with a ConstraintLayout root to ten required text fields: four plain TextViews
 * and six CustomFontTextViews. inflate creates the multiple_fields layout and passes it to bind.
 * bind looks up the children in a fixed order and returns a binding holding all of them, or throws
 * naming the first ID it cannot find. The private constructor only stores what bind found, so
 * every public field is set once a factory returns.
 */
package app.binding;

import com.dralerex.truckloads.R;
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

public final class MultiFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CustomFontTextView nameLabel;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final CustomFontTextView amountLabel;

  @NonNull
  public final CustomFontTextView rateLabel;

  @NonNull
  public final CustomFontTextView totalLabel;

  @NonNull
  public final CustomFontTextView taxLabel;

  @NonNull
  public final CustomFontTextView feeLabel;

  @NonNull
  public final CustomFontTextView noteLabel;

  private MultiFieldBinding(@NonNull ConstraintLayout root, @NonNull CustomFontTextView nameLabel,
      @NonNull TextView dateLabel, @NonNull TextView timeLabel, @NonNull TextView statusLabel,
      @NonNull CustomFontTextView amountLabel, @NonNull CustomFontTextView rateLabel,
      @NonNull CustomFontTextView totalLabel, @NonNull CustomFontTextView taxLabel,
      @NonNull CustomFontTextView feeLabel, @NonNull CustomFontTextView noteLabel) {
    this.root = root;
    this.nameLabel = nameLabel;
    this.dateLabel = dateLabel;
    this.timeLabel = timeLabel;
    this.statusLabel = statusLabel;
    this.amountLabel = amountLabel;
    this.rateLabel = rateLabel;
    this.totalLabel = totalLabel;
    this.taxLabel = taxLabel;
    this.feeLabel = feeLabel;
    this.noteLabel = noteLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MultiFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params. The view is attached by hand
    // afterwards so that bind receives the inflated root rather than the parent, which means
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.multiple_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiFieldBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block early is the only way to reach the throw below; a complete run
    // returns from inside it.
    missingId: {
      id = R.id.accountNameTextView;
      // Each assignment casts the found view to the local variable's type. A widget of another
      // class at an ID therefore throws ClassCastException rather than taking the missing-ID path.
      CustomFontTextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.date;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.time;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.paymentStatusTextView;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.balanceText;
      CustomFontTextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.fullRate;
      CustomFontTextView rateLabel = ViewBindings.findChildViewById(rootView, id);
      if (rateLabel == null) {
        break missingId;
      }

      id = R.id.total;
      CustomFontTextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.txtTax;
      CustomFontTextView taxLabel = ViewBindings.findChildViewById(rootView, id);
      if (taxLabel == null) {
        break missingId;
      }

      id = R.id.txtFee;
      CustomFontTextView feeLabel = ViewBindings.findChildViewById(rootView, id);
      if (feeLabel == null) {
        break missingId;
      }

      id = R.id.txtNote;
      CustomFontTextView noteLabel = ViewBindings.findChildViewById(rootView, id);
      if (noteLabel == null) {
        break missingId;
      }

      // The root and ten children go to the constructor in declaration order. Mixing up two
      // arguments of the same type would still compile but would wire the wrong views.
      return new MultiFieldBinding((ConstraintLayout) rootView, nameLabel, dateLabel, timeLabel,
          statusLabel, amountLabel, rateLabel, totalLabel, taxLabel, feeLabel, noteLabel);
    }
    // For example, if R.id.txtTax is absent after the first seven lookups succeed, id equals
    // R.id.txtTax here and the message ends in id/txtTax.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
