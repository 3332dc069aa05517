/*
 * Holds typed references to the views of one LinearLayout-rooted layout, so callers can reach them
 * without repeated lookups. The static bind method searches for nine required children in a fixed
 * order. It either passes them all to the private constructor or throws an exception naming the
 * first one it could not find. The constructor then fetches five more views straight from the root
 * through their R.id constants, and those five are not part of bind's checks. Once built, an
 * instance does not change, and getRoot returns the same root that was bound.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dralerex.truckloads.R;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class IconTextBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CustomFontTextView iconTextA;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CustomFontTextView textD;

  @NonNull
  public final CustomFontTextView textE;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView textF;

  @NonNull
  public final RelativeLayout relativeRow;

  @NonNull
  public final TextView textG;

  @NonNull
  public final CustomFontTextView textH;

  @NonNull
  public final ConstraintLayout memberLayout;

  @NonNull
  public final ConstraintLayout memberFreeLayout;

  @NonNull
  public final TextView memberTitleText;

  @NonNull
  public final TextView renewalDateText;

  @NonNull
  public final TextView badgeText;

  private IconTextBinding(@NonNull LinearLayout root, @NonNull CustomFontTextView iconTextA,
      @NonNull ConstraintLayout container, @NonNull CustomFontTextView textD,
      @NonNull CustomFontTextView textE, @NonNull ImageView iconView, @NonNull TextView textF,
      @NonNull RelativeLayout relativeRow, @NonNull TextView textG,
      @NonNull CustomFontTextView textH) {
    this.root = root;
    this.iconTextA = iconTextA;
    this.container = container;
    this.textD = textD;
    this.textE = textE;
    this.iconView = iconView;
    this.textF = textF;
    this.relativeRow = relativeRow;
    this.textG = textG;
    this.textH = textH;
    // findViewById walks the root and its descendants and returns the first view carrying each id.
    // These lookups run only after bind has already found all nine required views.
    this.memberLayout = root.findViewById(R.id.member_layout);
    this.memberFreeLayout = root.findViewById(R.id.member_free_layout);
    this.memberTitleText = root.findViewById(R.id.member_title_text);
    this.renewalDateText = root.findViewById(R.id.renewal_date_text);
    this.badgeText = root.findViewById(R.id.badge_text);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static IconTextBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required child that is missing.
    int id;
    // Each step stores its id before searching. Because of that, the order of the nine checks
    // decides which id is reported when several children are absent.
    missingId: {
      id = 2131363569;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no child has the id.
      CustomFontTextView iconTextA = ViewBindings.findChildViewById(rootView, id);
      if (iconTextA == null) {
        break missingId;
      }

      id = 2131363572;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131363574;
      CustomFontTextView textD = ViewBindings.findChildViewById(rootView, id);
      if (textD == null) {
        break missingId;
      }

      id = 2131363576;
      CustomFontTextView textE = ViewBindings.findChildViewById(rootView, id);
      if (textE == null) {
        break missingId;
      }

      id = 2131363577;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131363578;
      TextView textF = ViewBindings.findChildViewById(rootView, id);
      if (textF == null) {
        break missingId;
      }

      id = 2131363579;
      RelativeLayout relativeRow = ViewBindings.findChildViewById(rootView, id);
      if (relativeRow == null) {
        break missingId;
      }

      id = 2131363582;
      TextView textG = ViewBindings.findChildViewById(rootView, id);
      if (textG == null) {
        break missingId;
      }

      id = 2131363592;
      CustomFontTextView textH = ViewBindings.findChildViewById(rootView, id);
      if (textH == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here, after all nine checks have passed.
      return new IconTextBinding((LinearLayout) rootView, iconTextA, container, textD, textE,
          iconView, textF, relativeRow, textG, textH);
    }
    // getResourceName turns the id back into its package:type/entry name for the message. An id
    // with no matching resource throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with that name. For example, a layout lacking the third
    // child reports that child's name even if later children are also missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
