/*
 * Binds a LinearLayout form of fourteen child views, each exposed as a public final field: two
 * AppCompatEditText inputs, an ImageView, a RecyclerView, three CustomFontTextView labels and
 * seven TextViews. Only bind is offered, so the caller supplies an already inflated root. bind
 * resolves the children one by one in a fixed order and hands them all to the constructor at once,
 * so an instance exists only when every child was found. The first absent child halts the lookups
 * and is reported by its resource name in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class EditFormBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Edit field found under the first id that bind checks. Every public field here is filled only
   * from a successful lookup in bind.
   */
  @NonNull
  public final AppCompatEditText input1;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final CustomFontTextView customTextOne;

  @NonNull
  public final AppCompatEditText input2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView text4;

  @NonNull
  public final CustomFontTextView customTextTwo;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  @NonNull
  public final CustomFontTextView customTextThree;

  /**
   * The constructor is private so instances come only from bind, which makes sure every argument
   * is a found, non-null view.
   */
  private EditFormBinding2(@NonNull LinearLayout rootView, @NonNull AppCompatEditText input1,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull CustomFontTextView customTextOne,
      @NonNull AppCompatEditText input2, @NonNull TextView text3, @NonNull ImageView icon,
      @NonNull RecyclerView list, @NonNull TextView text4,
      @NonNull CustomFontTextView customTextTwo, @NonNull TextView text5, @NonNull TextView text6,
      @NonNull TextView text7, @NonNull CustomFontTextView customTextThree) {
    this.rootView = rootView;
    this.input1 = input1;
    this.text1 = text1;
    this.text2 = text2;
    this.customTextOne = customTextOne;
    this.input2 = input2;
    this.text3 = text3;
    this.icon = icon;
    this.list = list;
    this.text4 = text4;
    this.customTextTwo = customTextTwo;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.customTextThree = customTextThree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFormBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = 2131361926;
      // Each lookup searches beneath the root, and a null result means no view with this id exists
      // there. A view of the wrong type is not caught by the null check but throws
      // ClassCastException on assignment.
      AppCompatEditText input1 = ViewBindings.findChildViewById(rootView, id);
      if (input1 == null) {
        break missingId;
      }

      id = 2131361927;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131361928;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131362277;
      // The generic return type casts the found view to CustomFontTextView, so a plain TextView
      // under this id would throw ClassCastException here.
      CustomFontTextView customTextOne = ViewBindings.findChildViewById(rootView, id);
      if (customTextOne == null) {
        break missingId;
      }

      id = 2131362511;
      AppCompatEditText input2 = ViewBindings.findChildViewById(rootView, id);
      if (input2 == null) {
        break missingId;
      }

      id = 2131362515;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = 2131362979;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363830;
      // The list is only bound here; giving it an adapter or layout manager is left to the caller.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131363831;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = 2131364249;
      CustomFontTextView customTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (customTextTwo == null) {
        break missingId;
      }

      id = 2131364485;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = 2131364486;
      TextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = 2131364487;
      TextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      // This last id comes from the R class rather than a numeric literal, but it is checked the
      // same way as the others.
      id = R.id.title;
      CustomFontTextView customTextThree = ViewBindings.findChildViewById(rootView, id);
      if (customTextThree == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. By this point all fourteen children have
      // been found.
      return new EditFormBinding2((LinearLayout) rootView, input1, text1, text2, customTextOne,
          input2, text3, icon, list, text4, customTextTwo, text5, text6, text7, customTextThree);
    }
    // For example, if the lookup for input2 returns null, id still holds the value assigned just
    // before it, and that resource's name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
