/*
 * Binds layout question_list: a refreshable list of questions, an empty-state panel with its text,
 * and an included error layout. bind resolves the direct views and then wraps the error layout's
 * root in its own ErrorRetryBinding, so callers reach the retry views through errorLayout. Each
 * missing view is reported by name in a NullPointerException. The root must be a LinearLayout.
 * Both inflate overloads end in bind.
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
import com.dralerex.truckloads.view.custom.SwipeRefreshLayout;

/**
 * Binds the views of layout question_list.
 */
public final class QuestionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView qaList;

  @NonNull
  public final LinearLayout qaEmpty;

  @NonNull
  public final TextView emptyText;

  /**
   * A nested binding rather than a raw view, so the error layout's own children are already
   * resolved when this binding is built.
   */
  @NonNull
  public final ErrorRetryBinding errorLayout;

  private QuestionListBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView qaList, @NonNull LinearLayout qaEmpty, @NonNull TextView emptyText, @NonNull ErrorRetryBinding errorLayout) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.qaList = qaList;
    this.qaEmpty = qaEmpty;
    this.emptyText = emptyText;
    this.errorLayout = errorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; the list is added to the
    // parent below when attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.question_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    missingId: {
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.qa_list;
      RecyclerView qaList = ViewBindings.findChildViewById(rootView, id);
      if (qaList == null) {
        break missingId;
      }

      id = R.id.qa_empty;
      LinearLayout qaEmpty = ViewBindings.findChildViewById(rootView, id);
      if (qaEmpty == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.error_layout;
      // Found as a plain View, because only the include's root is needed here;
      // ErrorRetryBinding.bind resolves the views inside it.
      View errorLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (errorLayoutView == null) {
        break missingId;
      }
      // Any exception thrown by ErrorRetryBinding.bind is not caught here and reaches the caller
      // unchanged, so a fault inside the error layout is not reported through the message below.
      ErrorRetryBinding errorLayout = ErrorRetryBinding.bind(errorLayoutView);

      // Reached only after all five lookups; a root that is not a LinearLayout throws
      // ClassCastException.
      return new QuestionListBinding((LinearLayout) rootView, swipeRefresh, qaList, qaEmpty, emptyText, errorLayout);
    }
    // id holds whichever of the five lookups returned null, e.g. R.id.qa_empty when the refresh
    // layout and list were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
