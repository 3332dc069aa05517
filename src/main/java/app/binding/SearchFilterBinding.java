/*
 * Builds a view holder for a filter form: two check boxes, a raised button, and two nested
 * sub-bindings. inflate creates the tree from a layout resource and delegates to bind. bind
 * resolves each child in order and wraps the row and footer views with their own bindings, so the
 * result exposes them as holders rather than plain views. The first missing child throws
 * NullPointerException with its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.RaisedButton;

public final class SearchFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Holds a nested binding, not a View. Use buttonRow.getRoot() to reach the row view itself.
   */
  @NonNull
  public final IconTitleRowBinding buttonRow;

  @NonNull
  public final RaisedButton raisedButton;

  @NonNull
  public final CheckBox secondCheckBox;

  @NonNull
  public final ProgressBinding footer;

  private SearchFilterBinding(@NonNull LinearLayout rootLayout, @NonNull CheckBox checkBox,
      @NonNull IconTitleRowBinding buttonRow, @NonNull RaisedButton raisedButton,
      @NonNull CheckBox secondCheckBox, @NonNull ProgressBinding footer) {
    this.rootLayout = rootLayout;
    this.checkBox = checkBox;
    this.buttonRow = buttonRow;
    this.raisedButton = raisedButton;
    this.secondCheckBox = secondCheckBox;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with false, then added manually when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(2131558946, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = 2131362424;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = 2131362596;
      // Fetched as a plain View because it is handed on to the nested binding, not used directly.
      View buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }
      // The nested bind runs before the search-button lookup, so any exception it throws ends this
      // bind early with that binding's error.
      IconTitleRowBinding binding_buttonRow = IconTitleRowBinding.bind(buttonRow);

      id = R.id.search_button;
      RaisedButton raisedButton = ViewBindings.findChildViewById(rootView, id);
      if (raisedButton == null) {
        break missingId;
      }

      id = 2131364419;
      CheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (secondCheckBox == null) {
        break missingId;
      }

      id = 2131364427;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer's own binding is built from the found view. Like the row, any exception from it
      // propagates out of this method.
      ProgressBinding binding_footer = ProgressBinding.bind(footer);

      // The root cast happens only here, after all five children and both nested bindings are
      // resolved.
      return new SearchFilterBinding((LinearLayout) rootView, checkBox, binding_buttonRow,
          raisedButton, secondCheckBox, binding_footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
