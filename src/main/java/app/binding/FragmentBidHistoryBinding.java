/*
 * Binds the eleven required child views of the fragment_bid_history layout to typed final fields.
 * Among them are a RecyclerView, the app's own SwipeRefreshLayout type and several LinearLayout
 * sections. inflate builds the tree and hands the root to bind. bind checks the children one after
 * another and throws, naming the first one missing, so callers get either a complete binding or an
 * exception. The class only holds references: showing or hiding sections is left to whoever holds
 * the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.SwipeRefreshLayout;

/**
 * Binds the views of layout fragment_bid_history.
 */
public final class FragmentBidHistoryBinding implements ViewBinding {
  /**
   * Stored after the cast in bind, which requires the layout root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView bidCountText;

  @NonNull
  public final TextView totalBidCountText;

  /**
   * This SwipeRefreshLayout is the app's own class from its view.custom package, not the AndroidX
   * one. The view under swipe_refresh must be of that class or a subclass, or the assignment in
   * bind throws.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LinearLayout errorLayout;

  /**
   * retryButton is a TextView here, unlike the Button bound to the same id in ErrorSectionBinding.
   * Each binding requires only the type it declares.
   */
  @NonNull
  public final TextView retryButton;

  @NonNull
  public final LinearLayout memberLockLayout;

  @NonNull
  public final TextView subscribeButton;

  @NonNull
  public final TextView bidButton;

  private FragmentBidHistoryBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView bidCountText, @NonNull TextView totalBidCountText, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView, @NonNull LinearLayout emptyView, @NonNull LinearLayout errorLayout, @NonNull TextView retryButton, @NonNull LinearLayout memberLockLayout, @NonNull TextView subscribeButton, @NonNull TextView bidButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.bidCountText = bidCountText;
    this.totalBidCountText = totalBidCountText;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.errorLayout = errorLayout;
    this.retryButton = retryButton;
    this.memberLockLayout = memberLockLayout;
    this.subscribeButton = subscribeButton;
    this.bidButton = bidButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBidHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBidHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the result that bind searches. Attaching by hand afterwards
    // means parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bid_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBidHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // The lookups run in field order. A layout missing both empty_view and bid_button reports only
    // empty_view, because the sixth check breaks out first.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.bid_count_text;
      TextView bidCountText = ViewBindings.findChildViewById(rootView, id);
      if (bidCountText == null) {
        break missingId;
      }

      id = R.id.total_bid_count_text;
      TextView totalBidCountText = ViewBindings.findChildViewById(rootView, id);
      if (totalBidCountText == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // recycler_view is searched from the root, not from swipeRefresh, so it is found wherever it
      // sits under the root.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.retry_button;
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.member_lock_layout;
      LinearLayout memberLockLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberLockLayout == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      TextView subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.bid_button;
      TextView bidButton = ViewBindings.findChildViewById(rootView, id);
      if (bidButton == null) {
        break missingId;
      }

      // Every reference is non-null at this point, as the @NonNull fields require.
      return new FragmentBidHistoryBinding((LinearLayout) rootView, toolbar, bidCountText, totalBidCountText, swipeRefresh, recyclerView, emptyView, errorLayout, retryButton, memberLockLayout, subscribeButton, bidButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
