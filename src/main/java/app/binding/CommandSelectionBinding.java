/*
 * Binds a command selection screen whose ConstraintLayout root doubles as contentLayout. Eleven
 * children are each looked up and required: five CommandSelectionField views, two side layouts,
 * two text views, an image and a RecyclerView. The class offers only bind, so it works on a view
 * the caller already inflated. The lookups stop at the first null and report that view's resource
 * name in a NullPointerException; otherwise the private constructor stores every reference.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.command.custom.CommandSelectionField;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class CommandSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view itself, so it and getRoot return one object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CustomFontTextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CommandSelectionField firstField;

  @NonNull
  public final CommandSelectionField secondField;

  @NonNull
  public final CommandSelectionField thirdField;

  @NonNull
  public final CommandSelectionField fourthField;

  @NonNull
  public final ConstraintLayout leftLayout;

  @NonNull
  public final ConstraintLayout rightLayout;

  /**
   * Named fifth but looked up after leftLayout and rightLayout; bind searches in ascending id
   * order, not in name order.
   */
  @NonNull
  public final CommandSelectionField fifthField;

  @NonNull
  public final CustomFontTextView footerText;

  /**
   * Only the reference is held; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView itemList;

  /**
   * Private; bind calls it only after each of the eleven children has been found, and passes them
   * in lookup order.
   */
  private CommandSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull CustomFontTextView titleText,
      @NonNull ImageView iconImage, @NonNull CommandSelectionField firstField,
      @NonNull CommandSelectionField secondField, @NonNull CommandSelectionField thirdField,
      @NonNull CommandSelectionField fourthField, @NonNull ConstraintLayout leftLayout,
      @NonNull ConstraintLayout rightLayout, @NonNull CommandSelectionField fifthField,
      @NonNull CustomFontTextView footerText, @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.firstField = firstField;
    this.secondField = secondField;
    this.thirdField = thirdField;
    this.fourthField = fourthField;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.fifthField = fifthField;
    this.footerText = footerText;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * titleText, iconImage, leftLayout, rightLayout and footerText are searched with the same ids
   * that CommandFormBinding uses for its titleText, iconImage, leftLayout, rightLayout and
   * headerText.
   */
  @NonNull
  public static CommandSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another class throws ClassCastException
      // before a missing child could be reported.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131362277;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362283;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Each field lookup sets id first, so after a break id names the field that was absent.
      id = 2131362445;
      CommandSelectionField firstField = ViewBindings.findChildViewById(rootView, id);
      if (firstField == null) {
        break missingId;
      }

      id = 2131362648;
      CommandSelectionField secondField = ViewBindings.findChildViewById(rootView, id);
      if (secondField == null) {
        break missingId;
      }

      id = 2131362709;
      CommandSelectionField thirdField = ViewBindings.findChildViewById(rootView, id);
      if (thirdField == null) {
        break missingId;
      }

      id = 2131362831;
      CommandSelectionField fourthField = ViewBindings.findChildViewById(rootView, id);
      if (fourthField == null) {
        break missingId;
      }

      id = 2131363018;
      ConstraintLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = 2131363086;
      ConstraintLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = 2131363925;
      CommandSelectionField fifthField = ViewBindings.findChildViewById(rootView, id);
      if (fifthField == null) {
        break missingId;
      }

      id = 2131364249;
      CustomFontTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131364507;
      // Last required lookup; a layout without the list fails here only after the ten earlier
      // views were all found.
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views; rootView and contentLayout are passed
      // as the same reference.
      return new CommandSelectionBinding((ConstraintLayout) rootView, contentLayout, titleText,
          iconImage, firstField, secondField, thirdField, fourthField, leftLayout, rightLayout,
          fifthField, footerText, itemList);
    }
    // Builds the message from the resource name of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
