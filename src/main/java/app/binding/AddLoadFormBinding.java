/*
 * Binds an already-inflated form layout with a ConstraintLayout root to typed references for its
 * nineteen child views, so callers reach them as fields instead of repeating lookups. The static
 * bind method looks up each child by id in a fixed order and stops at the first one that is
 * absent. Only when every lookup succeeds does it wrap the root and the children in a new
 * instance. Otherwise it throws a NullPointerException whose message carries the resource name of
 * the id that failed.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.command.custom.AddLoadField;
import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.ScrollEditText;

public final class AddLoadFormBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot. It is the same object bind received, cast to
   * ConstraintLayout after every child lookup succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once by the private constructor, so a binding never points
   * at a different view after bind returns. All nineteen are non-null because bind refuses to
   * construct when any lookup fails.
   */
  @NonNull
  public final CustomFontTextView titleLabel;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout scrollRoot;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final AddLoadField originField;

  @NonNull
  public final AddLoadField destinationField;

  @NonNull
  public final AddLoadField dateField;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ScrollEditText notesInput;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final AddLoadField weightField;

  @NonNull
  public final AddLoadField lengthField;

  @NonNull
  public final AddLoadField widthField;

  @NonNull
  public final LinearLayout dimensionsRow;

  @NonNull
  public final AddLoadField heightField;

  @NonNull
  public final CustomFontTextView sectionTitle;

  @NonNull
  public final AddLoadField commentField;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null. The argument order matches both the field order and the call at the end of bind.
   */
  private AddLoadFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView titleLabel, @NonNull ImageView logo,
      @NonNull ConstraintLayout scrollRoot, @NonNull LinearLayout infoRow,
      @NonNull AddLoadField originField, @NonNull AddLoadField destinationField,
      @NonNull AddLoadField dateField, @NonNull ImageView arrowIcon, @NonNull ImageView clearIcon,
      @NonNull ScrollEditText notesInput, @NonNull ConstraintLayout bottomLayout,
      @NonNull FrameLayout progressContainer, @NonNull AddLoadField weightField,
      @NonNull AddLoadField lengthField, @NonNull AddLoadField widthField,
      @NonNull LinearLayout dimensionsRow, @NonNull AddLoadField heightField,
      @NonNull CustomFontTextView sectionTitle, @NonNull AddLoadField commentField) {
    this.rootView = rootView;
    this.titleLabel = titleLabel;
    this.logo = logo;
    this.scrollRoot = scrollRoot;
    this.infoRow = infoRow;
    this.originField = originField;
    this.destinationField = destinationField;
    this.dateField = dateField;
    this.arrowIcon = arrowIcon;
    this.clearIcon = clearIcon;
    this.notesInput = notesInput;
    this.bottomLayout = bottomLayout;
    this.progressContainer = progressContainer;
    this.weightField = weightField;
    this.lengthField = lengthField;
    this.widthField = widthField;
    this.dimensionsRow = dimensionsRow;
    this.heightField = heightField;
    this.sectionTitle = sectionTitle;
    this.commentField = commentField;
  }

  /**
   * Satisfies ViewBinding with a narrower return type, so callers can use ConstraintLayout methods
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up every child with ViewBindings.findChildViewById, which searches the root's
   * descendants for the given id and returns null when none matches. The root must be a
   * ConstraintLayout, but the cast happens only after all lookups succeed. A root of another type
   * therefore fails with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public static AddLoadFormBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    // The block label lets any failed lookup jump past the constructor call with a single break.
    // Because id is assigned right before each lookup, it always holds the id of the absent view
    // when control reaches the error code.
    missingId: {
      id = 2131361895;
      CustomFontTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = 2131361961;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = 2131362030;
      ConstraintLayout scrollRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollRoot == null) {
        break missingId;
      }

      id = 2131362063;
      LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      id = 2131362138;
      AddLoadField originField = ViewBindings.findChildViewById(rootView, id);
      if (originField == null) {
        break missingId;
      }

      id = 2131362271;
      AddLoadField destinationField = ViewBindings.findChildViewById(rootView, id);
      if (destinationField == null) {
        break missingId;
      }

      id = 2131362340;
      AddLoadField dateField = ViewBindings.findChildViewById(rootView, id);
      if (dateField == null) {
        break missingId;
      }

      id = 2131362501;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      // This lookup and the one for sectionTitle use R.id constants while the rest use literal
      // ids. To findChildViewById both are plain int resource ids.
      id = R.id.icon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = 2131363221;
      ScrollEditText notesInput = ViewBindings.findChildViewById(rootView, id);
      if (notesInput == null) {
        break missingId;
      }

      id = 2131363476;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131364310;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = 2131364331;
      AddLoadField weightField = ViewBindings.findChildViewById(rootView, id);
      if (weightField == null) {
        break missingId;
      }

      id = 2131364489;
      AddLoadField lengthField = ViewBindings.findChildViewById(rootView, id);
      if (lengthField == null) {
        break missingId;
      }

      id = 2131364513;
      AddLoadField widthField = ViewBindings.findChildViewById(rootView, id);
      if (widthField == null) {
        break missingId;
      }

      id = 2131364514;
      LinearLayout dimensionsRow = ViewBindings.findChildViewById(rootView, id);
      if (dimensionsRow == null) {
        break missingId;
      }

      id = 2131364523;
      AddLoadField heightField = ViewBindings.findChildViewById(rootView, id);
      if (heightField == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = 2131365118;
      AddLoadField commentField = ViewBindings.findChildViewById(rootView, id);
      if (commentField == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null, so the NonNull contract on every
      // field holds.
      return new AddLoadFormBinding((ConstraintLayout) rootView, titleLabel, logo, scrollRoot,
          infoRow, originField, destinationField, dateField, arrowIcon, clearIcon, notesInput,
          bottomLayout, progressContainer, weightField, lengthField, widthField, dimensionsRow,
          heightField, sectionTitle, commentField);
    }
    // Turns the failing id into its full resource name so the message is readable. For example, if
    // notesInput is absent, the checks stop there, id still holds the notesInput id, and the
    // message names that resource instead of a bare integer. Lookups after the failing one are
    // never attempted, so only the first absent view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout that lacks a required view fails at bind time, instead of later
    // when a null field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
