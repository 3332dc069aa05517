/*
 * Gives typed access to three repeated groups in one ConstraintLayout-rooted view, each made of an
 * icon, two labels and a value text view, for twelve children in all. bind looks them up group by
 * group, stops at the first child not found and throws a NullPointerException naming it. When all
 * twelve exist, it casts the root and returns the binding, whose fields are final and set once.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class GroupedInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same view object that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First group: icon, label1, label2 and value1. icon2 and icon3 start the second and third
   * groups in the same way.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final CustomFontTextView value1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final CustomFontTextView value2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final CustomFontTextView value3;

  private GroupedInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull CustomFontTextView value1,
      @NonNull ImageView icon2, @NonNull TextView label3, @NonNull TextView label4,
      @NonNull CustomFontTextView value2, @NonNull ImageView icon3, @NonNull TextView label5,
      @NonNull TextView label6, @NonNull CustomFontTextView value3) {
    this.rootView = rootView;
    this.icon = icon;
    this.label1 = label1;
    this.label2 = label2;
    this.value1 = value1;
    this.icon2 = icon2;
    this.label3 = label3;
    this.label4 = label4;
    this.value2 = value2;
    this.icon3 = icon3;
    this.label5 = label5;
    this.label6 = label6;
    this.value3 = value3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupedInfoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view for the error message.
    int id;
    // A break can only follow an assignment to id, so id is definitely assigned at the throw below
    // and always names the first view whose lookup returned null. For example, if label4 is
    // missing, value2, icon3, label5, label6 and value3 are never looked up.
    missingId: {
      id = 2131363672;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363673;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131363674;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = 2131363675;
      // The lookup's generic return type comes from this variable. A view that has this id but is
      // of another class therefore fails here with ClassCastException rather than returning null.
      CustomFontTextView value1 = ViewBindings.findChildViewById(rootView, id);
      if (value1 == null) {
        break missingId;
      }

      id = 2131365093;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = 2131365095;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = 2131365096;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = 2131365097;
      CustomFontTextView value2 = ViewBindings.findChildViewById(rootView, id);
      if (value2 == null) {
        break missingId;
      }

      id = 2131365113;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = 2131365114;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = 2131365115;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = 2131365116;
      CustomFontTextView value3 = ViewBindings.findChildViewById(rootView, id);
      if (value3 == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed. The root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new GroupedInfoBinding((ConstraintLayout) rootView, icon, label1, label2, value1,
          icon2, label3, label4, value2, icon3, label5, label6, value3);
    }
    // Turns the failing id into its full resource name for the message. An id unknown to these
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
