/*
 * Binds the constraint_list3 layout: a title, a reset text, a states container and three separate
 * RecyclerViews under a LinearLayout root. Trees come from inflate, which inflates detached,
 * optionally attaches and then binds, or are handed to bind directly. bind resolves the six views
 * in a fixed order and throws a NullPointerException naming the first one absent, so a binding is
 * only returned when all of them exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout constraint_list3.
 */
public final class ConstraintListBinding3 implements ViewBinding {
  /**
   * Root view returned by getRoot. Its LinearLayout type is enforced by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView reset;

  /**
   * The container for the states, exposed as a LinearLayout; the lookup fails with a
   * ClassCastException if the view with this id is another layout class.
   */
  @NonNull
  public final LinearLayout statesContainer;

  /**
   * The three lists are distinct RecyclerViews, and this class sets no adapter or layout manager
   * on any of them.
   */
  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final RecyclerView thirdList;

  /**
   * Private; bind is the only caller and has already checked every argument for null.
   */
  private ConstraintListBinding3(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView reset, @NonNull LinearLayout statesContainer, @NonNull RecyclerView firstList, @NonNull RecyclerView secondList, @NonNull RecyclerView thirdList) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.reset = reset;
    this.statesContainer = statesContainer;
    this.firstList = firstList;
    this.secondList = secondList;
    this.thirdList = thirdList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintListBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must place the returned root in a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call. The caller's flag is honoured by addView, which
    // requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.constraint_list3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintListBinding3 bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    missingId: {
      // title_text is also an id in other layouts. The search is limited to views below this root,
      // so only this tree's view can match.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.states_container;
      LinearLayout statesContainer = ViewBindings.findChildViewById(rootView, id);
      if (statesContainer == null) {
        break missingId;
      }

      // The three list lookups run in order. For example, if second_list is absent, the message
      // names it even when third_list is also missing.
      id = R.id.first_list;
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = R.id.second_list;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.third_list;
      RecyclerView thirdList = ViewBindings.findChildViewById(rootView, id);
      if (thirdList == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. A root that is not a LinearLayout makes this
      // cast throw.
      return new ConstraintListBinding3((LinearLayout) rootView, titleText, reset, statesContainer, firstList, secondList, thirdList);
    }
    // The break leaves id at the failed lookup, and its resource name becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
