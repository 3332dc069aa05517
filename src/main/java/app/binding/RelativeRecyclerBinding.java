/*
 * Binds a RelativeLayout-rooted view holding a RecyclerView, a LinearLayout and an ImageView as
 * typed fields. inflate builds the tree from a fixed layout id and hands it to bind. bind checks
 * the three children in order and throws naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RelativeRecyclerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView viewOrderList;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ImageView myBookingImg;

  /**
   * Private, so only bind creates instances, after all three children were found.
   */
  private RelativeRecyclerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView viewOrderList, @NonNull LinearLayout contentView,
      @NonNull ImageView myBookingImg) {
    this.rootView = rootView;
    this.viewOrderList = viewOrderList;
    this.contentView = contentView;
    this.myBookingImg = myBookingImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * If attachToParent is true, the view joins parent before bind runs and stays there if bind
   * throws. A null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static RelativeRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558827, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search below the root only. A view of a class other than the declared one throws
   * ClassCastException at its assignment.
   */
  @NonNull
  public static RelativeRecyclerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = 2131364211;
      RecyclerView viewOrderList = ViewBindings.findChildViewById(rootView, id);
      if (viewOrderList == null) {
        break missingId;
      }

      // Read as a LinearLayout here, though other bindings in this package read the same id as a
      // Toolbar or a ConstraintLayout.
      id = 2131364778;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = 2131364847;
      ImageView myBookingImg = ViewBindings.findChildViewById(rootView, id);
      if (myBookingImg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException once all
      // three children exist.
      return new RelativeRecyclerBinding((RelativeLayout) rootView, viewOrderList, contentView,
          myBookingImg);
    }
    // Reached only through a break, with id holding the first absent child. getResourceName throws
    // itself for an id unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
