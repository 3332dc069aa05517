/*
 * Binds a row layout whose root is a LinearLayout to typed references for its nine required child
 * views. inflate builds the view tree from a layout resource and hands it to bind. bind looks up
 * each child by ID in a fixed order and either returns a fully populated binding or throws naming
 * the first ID it did not find. Callers then read the public final fields and getRoot, and nothing
 * changes after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class DetailRowBinding3 implements ViewBinding {
  /**
   * getRoot returns this view, which is the same view passed to bind, cast to LinearLayout.
   */
  private final LinearLayout rootView;

  public final ImageView icon;

  public final TextView location;

  public final CustomFontTextView loss;

  /**
   * Found under R.id.message, not an ID that matches the field name.
   */
  public final TextView messageHeader;

  public final TextView originName;

  public final CustomFontTextView price;

  public final RelativeLayout row;

  /**
   * Found under R.id.title, so code looking for this row's title view should use this field.
   */
  public final TextView rowValueOne;

  public final CustomFontTextView rowValueTwo;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private DetailRowBinding3(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView location, @NonNull CustomFontTextView loss, @NonNull TextView messageHeader,
      @NonNull TextView originName, @NonNull CustomFontTextView price,
      @NonNull RelativeLayout row, @NonNull TextView rowValueOne,
      @NonNull CustomFontTextView rowValueTwo) {
    this.rootView = rootView;
    this.icon = icon;
    this.location = location;
    this.loss = loss;
    this.messageHeader = messageHeader;
    this.originName = originName;
    this.price = price;
    this.row = row;
    this.rowValueOne = rowValueOne;
    this.rowValueTwo = rowValueTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailRowBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view, and the returned root is the inflated row itself rather than
    // parent.
    View root = inflater.inflate(2131558580, parent, false);
    if (attachToParent) {
      // When attachToParent is true the caller must supply a non-null parent, because addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailRowBinding3 bind(@NonNull View rootView) {
    // id always holds the last ID tried. When a lookup fails and control breaks out of the labeled
    // block, the error path below can report exactly which view was missing.
    int id;
    missingId: {
      id = 2131362284;
      // findChildViewById searches below the root, and a null result at any step skips every later
      // lookup.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362414;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = 2131362415;
      CustomFontTextView loss = ViewBindings.findChildViewById(rootView, id);
      if (loss == null) {
        break missingId;
      }

      id = R.id.message;
      TextView messageHeader = ViewBindings.findChildViewById(rootView, id);
      if (messageHeader == null) {
        break missingId;
      }

      id = 2131363814;
      TextView originName = ViewBindings.findChildViewById(rootView, id);
      if (originName == null) {
        break missingId;
      }

      id = 2131363995;
      CustomFontTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = 2131364009;
      RelativeLayout row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = R.id.title;
      TextView rowValueOne = ViewBindings.findChildViewById(rootView, id);
      if (rowValueOne == null) {
        break missingId;
      }

      id = 2131365110;
      CustomFontTextView rowValueTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowValueTwo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after every child was found.
      return new DetailRowBinding3((LinearLayout) rootView, icon, location, loss, messageHeader,
          originName, price, row, rowValueOne, rowValueTwo);
    }
    // Turns the numeric ID into its resource name. For example, if only rowValueTwo is missing,
    // the message ends with the name of the last ID assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
