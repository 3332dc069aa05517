/*
 * Maps a search screen, with a search field, clear icon, swipe-refresh wrapper, RecyclerView,
 * empty-state layout and text views, to typed references. Inflate builds the tree and calls bind.
 * Bind looks up each child in order, except content, which is the root itself. A missing child
 * stops bind and throws with the id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.SwipeRefreshLayout;

/**
 * Bind builds instances with the same root in two fields, rootView and content.
 */
public final class SearchResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView addDriver;

  /**
   * Refers to the same ConstraintLayout object that getRoot returns, since bind takes it from the
   * root without a lookup.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView imageStart;

  @NonNull
  public final ImageView imageEnd;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final CustomFontTextView subtitle;

  @NonNull
  public final FrameLayout listContainer;

  /**
   * The RecyclerView is exposed as loads but is found under the list id.
   */
  @NonNull
  public final RecyclerView loads;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final SwipeRefreshLayout refresh;

  private SearchResultsBinding(@NonNull ConstraintLayout rootView, @NonNull CustomFontTextView addDriver,
      @NonNull ConstraintLayout content, @NonNull ImageView imageStart,
      @NonNull ImageView imageEnd, @NonNull LinearLayout emptyLayout,
      @NonNull CustomFontTextView subtitle, @NonNull FrameLayout listContainer,
      @NonNull RecyclerView loads, @NonNull ConstraintLayout container, @NonNull EditText searchField,
      @NonNull ImageView clear, @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.addDriver = addDriver;
    this.content = content;
    this.imageStart = imageStart;
    this.imageEnd = imageEnd;
    this.emptyLayout = emptyLayout;
    this.subtitle = subtitle;
    this.listContainer = listContainer;
    this.loads = loads;
    this.container = container;
    this.searchField = searchField;
    this.clear = clear;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here. attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Each id is assigned before its lookup, so the error path reports the first child that was
    // not found.
    missingId: {
      id = R.id.title;
      // addDriver is looked up under the title id; the field name and the id have to be kept in
      // step by hand.
      CustomFontTextView addDriver = ViewBindings.findChildViewById(rootView, id);
      if (addDriver == null) {
        break missingId;
      }

      // No lookup and no null check: the root is cast directly. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.imageStart;
      ImageView imageStart = ViewBindings.findChildViewById(rootView, id);
      if (imageStart == null) {
        break missingId;
      }

      id = R.id.imageEnd;
      ImageView imageEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageEnd == null) {
        break missingId;
      }

      // The emptyLayout field is looked up under header_section; renaming either the field or the
      // layout id alone splits them apart.
      id = R.id.header_section;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.subtitle;
      CustomFontTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // listContainer is found under the frame id.
      id = R.id.frame;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView loads = ViewBindings.findChildViewById(rootView, id);
      if (loads == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.searchField;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      // The clear icon is found under clearButton, and its view must be an ImageView.
      id = R.id.clearButton;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.refresh;
      // refresh must be the app's own SwipeRefreshLayout type shown in the imports, not another
      // class with the same simple name.
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // The root is cast a second time here. Both casts yield the same object, so content and
      // getRoot() are identical.
      return new SearchResultsBinding((ConstraintLayout) rootView, addDriver, content, imageStart,
          imageEnd, emptyLayout, subtitle, listContainer, loads, container, searchField, clear, refresh);
    }
    // The last assigned id becomes a resource name in the NullPointerException message. For
    // example, a missing clearButton is reported even if refresh is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
