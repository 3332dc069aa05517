/*
 * Wraps a RelativeLayout-rooted layout containing a Toolbar, an IndicatorSeekBar, several rows and
 * two included sub-layouts, each bound through its own binding class. inflate builds the hierarchy
 * from a layout resource and passes it to bind. bind searches for fourteen children in ascending
 * id order and wraps the two includes as soon as they are found. It then either builds the binding
 * or throws, naming the first missing id. Callers use the public fields and getRoot, which returns
 * the same root view that was bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.warkiz.widget.IndicatorSeekBar;

public final class ToolbarSeekBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout row1;

  /**
   * A nested binding whose root is the child found under its include id. Its own children are
   * reached through this object rather than through this class.
   */
  @NonNull
  public final LoadDetailsBinding statusRow;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final LinearLayout row3;

  @NonNull
  public final LinearLayout row4;

  @NonNull
  public final SearchBarBinding5 footerRow;

  @NonNull
  public final LinearLayout row5;

  @NonNull
  public final IndicatorSeekBar seekBar;

  /**
   * Only located here. Setting it as an action bar or wiring its navigation is left to the caller.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView closeText;

  private ToolbarSeekBarBinding(@NonNull RelativeLayout root, @NonNull TextView titleText,
      @NonNull RelativeLayout contentLayout, @NonNull RelativeLayout headerLayout,
      @NonNull TextView subtitleText, @NonNull LinearLayout row1,
      @NonNull LoadDetailsBinding statusRow, @NonNull LinearLayout row2,
      @NonNull LinearLayout row3, @NonNull LinearLayout row4,
      @NonNull SearchBarBinding5 footerRow, @NonNull LinearLayout row5,
      @NonNull IndicatorSeekBar seekBar, @NonNull Toolbar toolbar, @NonNull TextView closeText) {
    this.root = root;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.subtitleText = subtitleText;
    this.row1 = row1;
    this.statusRow = statusRow;
    this.row2 = row2;
    this.row3 = row3;
    this.row4 = row4;
    this.footerRow = footerRow;
    this.row5 = row5;
    this.seekBar = seekBar;
    this.toolbar = toolbar;
    this.closeText = closeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps layout params from parent while leaving the add to
    // the explicit addView call, so the root is never added twice.
    View root = inflater.inflate(2131558845, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSeekBarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required child that is missing.
    int id;
    missingId: {
      id = 2131363975;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363976;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131364126;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131364133;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364134;
      LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = 2131364139;
      // Read as a plain View because only its presence is checked before it is handed to
      // LoadDetailsBinding.bind.
      View statusRow = ViewBindings.findChildViewById(rootView, id);
      if (statusRow == null) {
        break missingId;
      }
      // The nested bind runs before the remaining eight checks, so whatever it requires of the
      // included layout is enforced at this point in the sequence.
      LoadDetailsBinding binding_statusRow = LoadDetailsBinding.bind(statusRow);

      id = 2131364141;
      LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = 2131364142;
      LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }

      id = 2131364152;
      LinearLayout row4 = ViewBindings.findChildViewById(rootView, id);
      if (row4 == null) {
        break missingId;
      }

      id = 2131364163;
      View footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }
      // Same pattern for the second include: the located view becomes the root of a
      // SearchBarBinding5. If a later child is missing, this nested binding goes unused.
      SearchBarBinding5 binding_footerRow = SearchBarBinding5.bind(footerRow);

      id = 2131364276;
      LinearLayout row5 = ViewBindings.findChildViewById(rootView, id);
      if (row5 == null) {
        break missingId;
      }

      id = 2131364347;
      IndicatorSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = 2131364778;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364939;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      // Both nested bindings are passed in place of their views, so statusRow and footerRow hold
      // wrappers rather than the included views themselves.
      return new ToolbarSeekBarBinding((RelativeLayout) rootView, titleText, contentLayout,
          headerLayout, subtitleText, row1, binding_statusRow, row2, row3, row4, binding_footerRow,
          row5, seekBar, toolbar, closeText);
    }
    // Example: if row4 is absent, the ninth check breaks out with id holding row4's value. The
    // message names that resource even though row5 onward were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
