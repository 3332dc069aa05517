/*
 * Gives typed access to the contact selection layout: close and tooltip images, badge and add
 * texts, a progress bar, the item list, empty and error containers, a retry text and a plain view.
 * inflate creates the layout from its resource and forwards the root to bind. bind checks the ten
 * children one after another and builds the object only after the last lookup succeeds. The first
 * child it cannot find ends the method with a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout fragment_command_select_contact.
 */
public final class FragmentCommandSelectContactBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the view handed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final ImageView tooltip;

  @NonNull
  public final TextView add;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final LinearLayout emptyContactLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView retryBtn;

  /**
   * Typed only as View, so bind accepts any kind of view registered under dummy_view.
   */
  @NonNull
  public final View dummyView;

  private FragmentCommandSelectContactBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull TextView badgeText, @NonNull ImageView tooltip, @NonNull TextView add, @NonNull ProgressBar progressBar, @NonNull RecyclerView itemList, @NonNull LinearLayout emptyContactLayout, @NonNull LinearLayout errorLayout, @NonNull TextView retryBtn, @NonNull View dummyView) {
    this.rootView = rootView;
    this.close = close;
    this.badgeText = badgeText;
    this.tooltip = tooltip;
    this.add = add;
    this.progressBar = progressBar;
    this.itemList = itemList;
    this.emptyContactLayout = emptyContactLayout;
    this.errorLayout = errorLayout;
    this.retryBtn = retryBtn;
    this.dummyView = dummyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommandSelectContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root free to be placed by the caller.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation; the later addView does the
   * attaching. Passing attachToParent as true with a null parent throws a NullPointerException.
   */
  @NonNull
  public static FragmentCommandSelectContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_command_select_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommandSelectContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // Breaking out keeps id at the value of the failed lookup, so the code after the block can
    // name it.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.badge_text;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.tooltip;
      ImageView tooltip = ViewBindings.findChildViewById(rootView, id);
      if (tooltip == null) {
        break missingId;
      }

      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // empty_contact_layout and error_layout are both required, so the layout must contain every
      // state container even if only one is shown at a time.
      id = R.id.empty_contact_layout;
      LinearLayout emptyContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyContactLayout == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      TextView retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      // dummy_view is looked up last, so it is reported missing only when all nine earlier
      // children exist.
      id = R.id.dummy_view;
      View dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup passes; a different root type
      // throws ClassCastException.
      return new FragmentCommandSelectContactBinding((LinearLayout) rootView, close, badgeText, tooltip, add, progressBar, itemList, emptyContactLayout, errorLayout, retryBtn, dummyView);
    }
    // For example, if badge_text and retry_btn are both absent, id still holds R.id.badge_text
    // from the earlier lookup, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
