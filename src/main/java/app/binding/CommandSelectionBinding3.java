/*
 * Gives typed access to a ConstraintLayout-rooted tree: text views, two CommandSelectionField
 * views, inner ConstraintLayouts and a footer row that gets its own ImageTextRowBinding2. bind
 * casts the root first and then finds each child by id in order. It aborts with a
 * NullPointerException naming the first absent child. The footer is found as a plain View and only
 * then passed to ImageTextRowBinding2.bind, so the nested binding is built from a view already
 * known to exist.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.command.custom.CommandSelectionField;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

/**
 * CommandSelectionField binding class.
 */
public final class CommandSelectionBinding3 implements ViewBinding {

  /**
   * The view passed to bind, which getRoot returns.
   */
  @NonNull private final ConstraintLayout root;

  /**
   * Same object as root, because bind passes the cast root for both constructor parameters.
   */
  @NonNull public final ConstraintLayout constraint1;
  @NonNull public final CustomFontTextView text1;
  @NonNull public final CustomFontTextView text2;
  @NonNull public final CommandSelectionField field1;
  @NonNull public final ConstraintLayout constraint2;
  @NonNull public final ConstraintLayout constraint3;
  @NonNull public final CustomFontTextView text3;
  @NonNull public final CommandSelectionField field2;
  /**
   * A nested binding rather than a view, built in bind from the footer child.
   */
  @NonNull public final ImageTextRowBinding2 footer;

  private CommandSelectionBinding3(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout constraint1,
      @NonNull CustomFontTextView text1,
      @NonNull CustomFontTextView text2,
      @NonNull CommandSelectionField field1,
      @NonNull ConstraintLayout constraint2,
      @NonNull ConstraintLayout constraint3,
      @NonNull CustomFontTextView text3,
      @NonNull CommandSelectionField field2,
      @NonNull ImageTextRowBinding2 footer) {
    this.root = root;
    this.constraint1 = constraint1;
    this.text1 = text1;
    this.text2 = text2;
    this.field1 = field1;
    this.constraint2 = constraint2;
    this.constraint3 = constraint3;
    this.text3 = text3;
    this.field2 = field2;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The root is cast before any lookup. A root of the wrong type therefore fails with
   * ClassCastException before any missing child can be reported.
   */
  @NonNull
  public static CommandSelectionBinding3 bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = 2131362277;
      CustomFontTextView text1 = ViewBindings.findChildViewById(rootView, 2131362277);
      if (text1 == null) {
        break missingId;
      }

      id = 2131362283;
      CustomFontTextView text2 = ViewBindings.findChildViewById(rootView, 2131362283);
      if (text2 == null) {
        break missingId;
      }

      id = 2131362613;
      CommandSelectionField field1 = ViewBindings.findChildViewById(rootView, 2131362613);
      if (field1 == null) {
        break missingId;
      }

      id = 2131363018;
      ConstraintLayout constraint2 = ViewBindings.findChildViewById(rootView, 2131363018);
      if (constraint2 == null) {
        break missingId;
      }

      id = 2131363086;
      ConstraintLayout constraint3 = ViewBindings.findChildViewById(rootView, 2131363086);
      if (constraint3 == null) {
        break missingId;
      }

      id = 2131364249;
      CustomFontTextView text3 = ViewBindings.findChildViewById(rootView, 2131364249);
      if (text3 == null) {
        break missingId;
      }

      id = 2131364994;
      CommandSelectionField field2 = ViewBindings.findChildViewById(rootView, 2131364994);
      if (field2 == null) {
        break missingId;
      }

      id = 2131364997;
      View footer = ViewBindings.findChildViewById(rootView, 2131364997);
      if (footer == null) {
        break missingId;
      }
      // Reached only once the footer view is non-null, so the nested bind always receives an
      // existing view.
      ImageTextRowBinding2 binding_footer = ImageTextRowBinding2.bind(footer);

      // root appears twice because constraint1 reuses the root view instead of a looked-up child.
      return new CommandSelectionBinding3(root, root, text1, text2, field1, constraint2, constraint3, text3, field2, binding_footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
