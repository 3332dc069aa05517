/*
 * Inflates or wraps dialog_driver_activity and exposes a close image, a text, a RecyclerView and a
 * nested binding for an included empty-state layout. bind checks the three plain views and the
 * include root by id. It then binds the include with EmptyRetryBinding before constructing this
 * binding, so both bindings are ready together.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout dialog_driver_activity.
 */
public final class DialogDriverActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView startPaymentOn;

  @NonNull
  public final RecyclerView listDriverActivity;

  /**
   * This field holds a separate binding object rather than a View. The included layout's root is
   * reached through that binding's getRoot, not through a field here.
   */
  @NonNull
  public final EmptyRetryBinding emptyLayout;

  private DialogDriverActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull TextView startPaymentOn, @NonNull RecyclerView listDriverActivity, @NonNull EmptyRetryBinding emptyLayout) {
    this.rootView = rootView;
    this.close = close;
    this.startPaymentOn = startPaymentOn;
    this.listDriverActivity = listDriverActivity;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDriverActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDriverActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_driver_activity, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDriverActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // A break leaves the block with id set to the view that failed, and the code after the block
    // turns that id into a name.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.start_payment_on;
      TextView startPaymentOn = ViewBindings.findChildViewById(rootView, id);
      if (startPaymentOn == null) {
        break missingId;
      }

      id = R.id.list_driver_activity;
      RecyclerView listDriverActivity = ViewBindings.findChildViewById(rootView, id);
      if (listDriverActivity == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      // The include root is found as a plain View, because its children belong to the included
      // layout and are resolved by the nested binding.
      View emptyLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutView == null) {
        break missingId;
      }
      // This call is not followed by a break, so anything EmptyRetryBinding.bind throws propagates
      // unchanged out of this method instead of producing the missing-id message below.
      EmptyRetryBinding emptyLayout = EmptyRetryBinding.bind(emptyLayoutView);

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new DialogDriverActivityBinding((LinearLayout) rootView, close, startPaymentOn, listDriverActivity, emptyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
