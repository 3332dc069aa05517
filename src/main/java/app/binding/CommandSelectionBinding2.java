/*
 * Wraps a layout the caller has already inflated in typed references; there is no inflate method,
 * so bind is the only way to get an instance. bind casts the root to ConstraintLayout first, then
 * finds ten required children by id in a fixed order. Two of those children are handed to
 * ImageTextRowBinding2.bind, so their fields hold nested bindings rather than plain views. The
 * first id that cannot be found ends bind with a NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.command.custom.CommandSelectionField;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class CommandSelectionBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * The same object as root: bind assigns the cast root view to this field and passes it again as
   * root, so both fields refer to one view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CustomFontTextView titleText;

  /**
   * Holds the result of ImageTextRowBinding2.bind on the child under R.id.custom, not that child
   * view; secondaryBinding below is built the same way from another id.
   */
  @NonNull
  public final ImageTextRowBinding2 customBinding;

  @NonNull
  public final CommandSelectionField selectionField;

  @NonNull
  public final ImageTextRowBinding2 secondaryBinding;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final CommandSelectionField secondSelectionField;

  @NonNull
  public final CustomFontTextView summaryText;

  @NonNull
  public final RecyclerView recyclerView;

  private CommandSelectionBinding2(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout contentLayout, @NonNull CustomFontTextView titleText,
      @NonNull ImageTextRowBinding2 customBinding,
      @NonNull CommandSelectionField selectionField,
      @NonNull ImageTextRowBinding2 secondaryBinding, @NonNull ImageView imageView,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout footerLayout,
      @NonNull CommandSelectionField secondSelectionField,
      @NonNull CustomFontTextView summaryText, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.customBinding = customBinding;
    this.selectionField = selectionField;
    this.secondaryBinding = secondaryBinding;
    this.imageView = imageView;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.secondSelectionField = secondSelectionField;
    this.summaryText = summaryText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommandSelectionBinding2 bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong class throws ClassCastException
      // even when every child exists, and that error comes before any missing-id error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131362277;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.custom;
      View customView = ViewBindings.findChildViewById(rootView, id);
      if (customView == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it always gets a non-null view; an
      // exception thrown inside it propagates out of this method and stops the remaining lookups.
      ImageTextRowBinding2 binding_custom = ImageTextRowBinding2.bind(customView);

      id = 2131362709;
      CommandSelectionField selectionField = ViewBindings.findChildViewById(rootView, id);
      if (selectionField == null) {
        break missingId;
      }

      id = 2131362831;
      View secondaryBinding = ViewBindings.findChildViewById(rootView, id);
      if (secondaryBinding == null) {
        break missingId;
      }
      // Here the local named secondaryBinding is the raw child view and binding_secondaryBinding
      // is the wrapper; only the wrapper is stored in the field.
      ImageTextRowBinding2 binding_secondaryBinding = ImageTextRowBinding2.bind(secondaryBinding);

      id = 2131362979;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363018;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131363086;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131363925;
      CommandSelectionField secondSelectionField = ViewBindings.findChildViewById(rootView, id);
      if (secondSelectionField == null) {
        break missingId;
      }

      id = 2131364249;
      CustomFontTextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = 2131364507;
      // RecyclerView is the last lookup, so its id can be reported as missing only when every
      // earlier child was found.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new CommandSelectionBinding2((ConstraintLayout) rootView, contentLayout, titleText,
          binding_custom, selectionField, binding_secondaryBinding, imageView, headerLayout,
          footerLayout, secondSelectionField, summaryText, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
