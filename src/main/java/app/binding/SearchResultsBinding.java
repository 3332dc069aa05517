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
 * Holds the views of the search_results layout; every public field is non-null once bind returns,
 * so callers need no null checks.
 */
public final class SearchResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView title;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView imageStart;

  @NonNull
  public final ImageView imageEnd;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final CustomFontTextView subtitle;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final SwipeRefreshLayout refresh;

  private SearchResultsBinding(@NonNull ConstraintLayout rootView, @NonNull CustomFontTextView title,
      @NonNull ConstraintLayout content, @NonNull ImageView imageStart,
      @NonNull ImageView imageEnd, @NonNull LinearLayout footer,
      @NonNull CustomFontTextView subtitle, @NonNull FrameLayout frame,
      @NonNull RecyclerView list, @NonNull ConstraintLayout container, @NonNull EditText searchField,
      @NonNull ImageView clearButton, @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.title = title;
    this.content = content;
    this.imageStart = imageStart;
    this.imageEnd = imageEnd;
    this.footer = footer;
    this.subtitle = subtitle;
    this.frame = frame;
    this.list = list;
    this.container = container;
    this.searchField = searchField;
    this.clearButton = clearButton;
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
    // The view is always inflated detached so bind sees a complete tree, and is only then added by
    // hand when attachToParent is true.
    View root = inflater.inflate(R.layout.search_results, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null, otherwise this call throws; a null
      // parent only works with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Each lookup sets id before searching, so when a break leaves this block, id names the first
    // view that was not found.
    missingId: {
      id = R.id.title;
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself serves as content, so content and getRoot() return the same view and no
      // lookup is done for it.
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

      // The footer field is looked up under header_section; renaming either the field or the
      // layout id alone splits them apart.
      id = R.id.header_section;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.subtitle;
      CustomFontTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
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

      id = R.id.clearButton;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a different root type throws
      // ClassCastException here rather than the missing-view error.
      return new SearchResultsBinding((ConstraintLayout) rootView, title, content, imageStart,
          imageEnd, footer, subtitle, frame, list, container, searchField, clearButton, refresh);
    }
    // Reached only through a break, so id holds the id that failed, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
