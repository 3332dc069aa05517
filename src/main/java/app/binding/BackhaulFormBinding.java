/*
 * Gives typed access to the views of one inflated form layout, so callers need no lookups of their
 * own. inflate builds the view tree from a layout resource and passes it to bind. bind finds each
 * required child in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. Six included rows are wrapped in their own nested bindings. The constructor then finds two
 * more views itself through requireView, so an instance exists only when every one of these views
 * was found and the root is a FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.details.BackhaulSwitcher;
import android.widget.ImageView;
import com.dralerex.truckloads.R;

public final class BackhaulFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final DetailCardBinding gridRowOne;

  @NonNull
  public final ListRowBinding gridRowTwo;

  @NonNull
  public final DetailPanelBinding3 gridRowThree;

  @NonNull
  public final ProgressBinding gridRowFour;

  @NonNull
  public final NoteRowBinding gridRowFive;

  @NonNull
  public final DetailListBinding gridRowSix;

  @NonNull
  public final BackhaulSwitcher backhaulSwitcher;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final TextView summaryLabel;

  @NonNull
  public final TextView summaryValue;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextPairBinding similarHeader;

  @NonNull
  public final ImageView routeButton;

  private BackhaulFormBinding(@NonNull FrameLayout rootLayout,
      @NonNull TextView titleText, @NonNull BackhaulSwitcher backhaulSwitcher,
      @NonNull Button submitButton, @NonNull LinearLayout contentLayout,
      @NonNull DetailCardBinding gridRowOne, @NonNull ListRowBinding gridRowTwo,
      @NonNull DetailPanelBinding3 gridRowThree, @NonNull ProgressBinding gridRowFour,
      @NonNull NoteRowBinding gridRowFive, @NonNull DetailListBinding gridRowSix,
      @NonNull LinearLayout summaryLayout, @NonNull TextView summaryLabel,
      @NonNull TextView summaryValue) {
    this.rootLayout = rootLayout;
    this.gridRowOne = gridRowOne;
    this.gridRowTwo = gridRowTwo;
    this.gridRowThree = gridRowThree;
    this.gridRowFour = gridRowFour;
    this.gridRowFive = gridRowFive;
    this.gridRowSix = gridRowSix;
    this.backhaulSwitcher = backhaulSwitcher;
    this.summaryLayout = summaryLayout;
    this.summaryLabel = summaryLabel;
    this.summaryValue = summaryValue;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.submitButton = submitButton;
    // similarHeader and routeButton are not checked in bind; requireView searches under rootLayout
    // and throws here if either is absent, after all other fields are already set.
    this.similarHeader = TextPairBinding.bind(requireView(rootLayout, R.id.similar_header));
    this.routeButton = requireView(rootLayout, R.id.route_button);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  private static <T extends View> T requireView(@NonNull View root, int id) {
    // findViewById can match the root itself or a descendant at any depth. T is inferred from the
    // caller's assignment, so a view of the wrong class fails there with ClassCastException.
    T view = root.findViewById(id);
    if (view == null) {
      // getResourceName turns the int id into its full resource name for the message, and itself
      // throws Resources.NotFoundException for an id the resources do not know.
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static BackhaulFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the inflated root rather than the parent, while
    // parent still supplies layout params; the root is added by hand below when requested.
    View root = inflater.inflate(2131558963, parent, false);
    // Passing attachToParent true with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackhaulFormBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // Labeled block: any failed lookup breaks to the throw after it, with id still holding the id
    // that was not found. Only a complete set reaches the return.
    missingId: {
      id = 2131362012;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362014;
      BackhaulSwitcher backhaulSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (backhaulSwitcher == null) {
        break missingId;
      }

      id = 2131362135;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = 2131362202;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363312;
      // Included rows are found as plain View and handed to the nested binding's bind, which
      // checks that row's own children and may throw with an id from inside the row before the
      // later lookups run.
      View gridRowOne = ViewBindings.findChildViewById(rootView, id);
      if (gridRowOne == null) {
        break missingId;
      }
      DetailCardBinding binding_gridRowOne = DetailCardBinding.bind(gridRowOne);

      id = 2131363313;
      View gridRowTwo = ViewBindings.findChildViewById(rootView, id);
      if (gridRowTwo == null) {
        break missingId;
      }
      ListRowBinding binding_gridRowTwo = ListRowBinding.bind(gridRowTwo);

      id = 2131363314;
      View gridRowThree = ViewBindings.findChildViewById(rootView, id);
      if (gridRowThree == null) {
        break missingId;
      }
      DetailPanelBinding3 binding_gridRowThree = DetailPanelBinding3.bind(gridRowThree);

      id = 2131363315;
      View gridRowFour = ViewBindings.findChildViewById(rootView, id);
      if (gridRowFour == null) {
        break missingId;
      }
      ProgressBinding binding_gridRowFour = ProgressBinding.bind(gridRowFour);

      id = 2131363316;
      View gridRowFive = ViewBindings.findChildViewById(rootView, id);
      if (gridRowFive == null) {
        break missingId;
      }
      NoteRowBinding binding_gridRowFive = NoteRowBinding.bind(gridRowFive);

      id = 2131363317;
      View gridRowSix = ViewBindings.findChildViewById(rootView, id);
      if (gridRowSix == null) {
        break missingId;
      }
      DetailListBinding binding_gridRowSix = DetailListBinding.bind(gridRowSix);

      id = 2131364279;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = 2131364280;
      TextView summaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (summaryLabel == null) {
        break missingId;
      }

      id = 2131364281;
      TextView summaryValue = ViewBindings.findChildViewById(rootView, id);
      if (summaryValue == null) {
        break missingId;
      }

      // The cast needs the root to be a FrameLayout, or it throws ClassCastException after all
      // lookups have passed. The constructor's two requireView calls still run after this point.
      return new BackhaulFormBinding((FrameLayout) rootView, titleText, backhaulSwitcher,
          submitButton, contentLayout, binding_gridRowOne, binding_gridRowTwo,
          binding_gridRowThree, binding_gridRowFour, binding_gridRowFive, binding_gridRowSix,
          summaryLayout, summaryLabel, summaryValue);
    }
    // Reached only through a break. For example, if titleText is found but backhaulSwitcher is
    // not, id holds the second id and that is the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
