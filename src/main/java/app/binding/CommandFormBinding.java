/*
 * Binds a command form whose ConstraintLayout root also serves as its content layout, and checks
 * eight children before building the binding. The class offers only bind, so the caller supplies a
 * view already inflated. Each lookup records its id first, and the first one that returns null
 * ends the search and throws a NullPointerException naming that resource. On success the private
 * constructor only stores the views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.command.custom.CommandSelectionField;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class CommandFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView and getRoot, because bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CustomFontTextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CommandSelectionField selectionField;

  @NonNull
  public final ConstraintLayout leftLayout;

  @NonNull
  public final ConstraintLayout rightLayout;

  @NonNull
  public final CustomFontTextView headerText;

  @NonNull
  public final CommandSelectionField firstField;

  @NonNull
  public final CommandSelectionField secondField;

  private CommandFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull CustomFontTextView titleText,
      @NonNull ImageView iconImage, @NonNull CommandSelectionField selectionField,
      @NonNull ConstraintLayout leftLayout, @NonNull ConstraintLayout rightLayout,
      @NonNull CustomFontTextView headerText, @NonNull CommandSelectionField firstField,
      @NonNull CommandSelectionField secondField) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.selectionField = selectionField;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.headerText = headerText;
    this.firstField = firstField;
    this.secondField = secondField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout. The cast on the first line of the block throws
   * ClassCastException before any child is looked up.
   */
  @NonNull
  public static CommandFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root itself; findChildViewById searches only below the root, so it could
      // not return this view.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131362277;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        // Breaking here skips the seven remaining lookups, so only this id is reported.
        break missingId;
      }

      id = 2131362283;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362613;
      CommandSelectionField selectionField = ViewBindings.findChildViewById(rootView, id);
      if (selectionField == null) {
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

      id = 2131364249;
      CustomFontTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131364994;
      CommandSelectionField firstField = ViewBindings.findChildViewById(rootView, id);
      if (firstField == null) {
        break missingId;
      }

      id = 2131364997;
      CommandSelectionField secondField = ViewBindings.findChildViewById(rootView, id);
      if (secondField == null) {
        break missingId;
      }

      // The root is cast a second time; both casts yield the same reference that contentLayout
      // holds.
      return new CommandFormBinding((ConstraintLayout) rootView, contentLayout, titleText, iconImage,
          selectionField, leftLayout, rightLayout, headerText, firstField, secondField);
    }
    // Turns the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
