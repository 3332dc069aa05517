/*
 * Binds a LinearLayout root to five directly typed children, two LinearLayouts and three
 * TextViews, plus two included sub-layouts that are wrapped in their own binding classes. inflate
 * creates the tree from a layout resource and passes it to bind. bind finds each child by id in a
 * fixed order and stops at the first one missing, throwing with that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailPanelBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView thirdText;

  /**
   * Built in bind by handing the child view found under its id to LinearTextBinding3.bind, so it
   * wraps that sub-tree rather than a single widget.
   */
  @NonNull
  public final LinearTextBinding3 linearText;

  @NonNull
  public final DualRowBinding dualRow;

  private DetailPanelBinding4(@NonNull LinearLayout rootView, @NonNull LinearLayout firstLayout,
      @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull LinearLayout secondLayout, @NonNull TextView thirdText,
      @NonNull LinearTextBinding3 linearText, @NonNull DualRowBinding dualRow) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.secondLayout = secondLayout;
    this.thirdText = thirdText;
    this.linearText = linearText;
    this.dualRow = dualRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPanelBinding4 bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = 2131364068;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131364069;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131364090;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131364091;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131364095;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131364750;
      // Looked up as a plain View, since this class only needs it as the root passed to the nested
      // binding's bind on the next line.
      View linearText = ViewBindings.findChildViewById(rootView, id);
      if (linearText == null) {
        break missingId;
      }
      LinearTextBinding3 binding_linearText = LinearTextBinding3.bind(linearText);

      // The nested binding above is already built when this lookup runs, so a missing view here
      // discards it before the throw.
      id = 2131364762;
      View dualRow = ViewBindings.findChildViewById(rootView, id);
      if (dualRow == null) {
        break missingId;
      }
      DualRowBinding binding_dualRow = DualRowBinding.bind(dualRow);

      return new DetailPanelBinding4((LinearLayout) rootView, firstLayout, firstText, secondText,
          secondLayout, thirdText, binding_linearText, binding_dualRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DetailPanelBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies LayoutParams; attaching is
    // done below, and bind runs on the returned root in both cases. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(2131558692, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
