/*
 * Binds a tracking layout with a LinearLayout root: two text views, a nested header binding, four
 * LinearLayout sections, a NonScrollRecyclerView and a custom switcher view. bind looks each one
 * up in a fixed order. It wraps the header view with its own binding at once and builds the
 * immutable holder once all are found. The first missing id throws NullPointerException with its
 * resource name, and the root is cast last.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.command.view.TrackingELDSwitcher;
import com.dralerex.truckloads.view.custom.NonScrollRecyclerView;

public final class TrackingEldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView summaryView;

  /**
   * A nested binding for the header view. Reach the header's root view through
   * headerBinding.getRoot().
   */
  @NonNull
  public final HeaderBinding headerBinding;

  /**
   * The four containers are the same type and differ only by id. Which section each one is comes
   * from the layout, not from this class.
   */
  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final LinearLayout thirdContainer;

  @NonNull
  public final LinearLayout fourthContainer;

  @NonNull
  public final NonScrollRecyclerView recyclerView;

  @NonNull
  public final TrackingELDSwitcher switcher;

  /**
   * Private. Only bind constructs the holder, so no field can be null.
   */
  private TrackingEldBinding(@NonNull LinearLayout rootLayout, @NonNull TextView titleView,
      @NonNull TextView summaryView, @NonNull HeaderBinding headerBinding,
      @NonNull LinearLayout firstContainer, @NonNull LinearLayout secondContainer,
      @NonNull LinearLayout thirdContainer, @NonNull LinearLayout fourthContainer,
      @NonNull NonScrollRecyclerView recyclerView, @NonNull TrackingELDSwitcher switcher) {
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.summaryView = summaryView;
    this.headerBinding = headerBinding;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.thirdContainer = thirdContainer;
    this.fourthContainer = fourthContainer;
    this.recyclerView = recyclerView;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TrackingEldBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = 2131361975;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131362762;
      TextView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = 2131362764;
      // Found as a plain View and passed straight to the nested binding instead of being stored.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs before the container lookups, so an exception thrown there ends this
      // bind before they are checked.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = 2131362805;
      LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = 2131363772;
      LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = 2131363774;
      LinearLayout thirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdContainer == null) {
        break missingId;
      }

      id = 2131363787;
      LinearLayout fourthContainer = ViewBindings.findChildViewById(rootView, id);
      if (fourthContainer == null) {
        break missingId;
      }

      id = 2131364815;
      NonScrollRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364818;
      // The custom switcher type is enforced by the assignment. Any other view class under this id
      // throws ClassCastException.
      TrackingELDSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine lookups succeed.
      return new TrackingEldBinding((LinearLayout) rootView, titleView, summaryView, binding_header,
          firstContainer, secondContainer, thirdContainer, fourthContainer, recyclerView, switcher);
    }
    // id is still the value assigned just before the failed lookup, so the message names the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
