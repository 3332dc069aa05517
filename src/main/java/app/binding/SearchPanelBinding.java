/*
 * Binds a search panel whose root is a ConstraintLayout: fifteen child views are kept as public
 * final fields, among them an EditText with a clear icon, two RecyclerViews, a ProgressBar,
 * several LinearLayout sections and two nested ConstraintLayouts. inflate builds the tree from the
 * search_panel layout and passes the root to bind, which resolves every child by id in a fixed
 * order and throws naming the first one it cannot find. Unlike the root, container and header are
 * each found by their own id lookup.
 */
package app.binding;

import com.dralerex.truckloads.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class SearchPanelBinding implements ViewBinding {
  /**
   * Distinct from the container field: container comes from a lookup under the root, while this is
   * the root view itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView action;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout bottomLeftSection;

  @NonNull
  public final LinearLayout bottomMiddleSection;

  @NonNull
  public final LinearLayout bottomRightSection;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final ProgressBar bottomTextProgress;

  @NonNull
  public final LinearLayout bottomTextSection;

  @NonNull
  public final RecyclerView bottomView;

  @NonNull
  public final TextView bottomViewEmpty;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView editTextClear;

  @NonNull
  public final RecyclerView editTextList;

  @NonNull
  public final ConstraintLayout header;

  private SearchPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView action, @NonNull ImageView arrow,
      @NonNull LinearLayout bottomLeftSection, @NonNull LinearLayout bottomMiddleSection,
      @NonNull LinearLayout bottomRightSection, @NonNull TextView bottomText,
      @NonNull ProgressBar bottomTextProgress, @NonNull LinearLayout bottomTextSection,
      @NonNull RecyclerView bottomView, @NonNull TextView bottomViewEmpty,
      @NonNull ConstraintLayout container, @NonNull EditText editText,
      @NonNull ImageView editTextClear, @NonNull RecyclerView editTextList,
      @NonNull ConstraintLayout header) {
    this.rootView = rootView;
    this.action = action;
    this.arrow = arrow;
    this.bottomLeftSection = bottomLeftSection;
    this.bottomMiddleSection = bottomMiddleSection;
    this.bottomRightSection = bottomRightSection;
    this.bottomText = bottomText;
    this.bottomTextProgress = bottomTextProgress;
    this.bottomTextSection = bottomTextSection;
    this.bottomView = bottomView;
    this.bottomViewEmpty = bottomViewEmpty;
    this.container = container;
    this.editText = editText;
    this.editTextClear = editTextClear;
    this.editTextList = editTextList;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would return the parent, not the new view; keeping it
    // false guarantees bind receives the inflated root.
    View root = inflater.inflate(R.layout.search_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  @NonNull
  public static SearchPanelBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.action;
      // The generic lookup takes its type from the variable, so a view with this id of another
      // class fails with a ClassCastException instead of the missing-view path.
      CustomFontTextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.bottomLeftSection;
      LinearLayout bottomLeftSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftSection == null) {
        break missingId;
      }

      id = R.id.bottomMiddleSection;
      LinearLayout bottomMiddleSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomMiddleSection == null) {
        break missingId;
      }

      id = R.id.bottomRightSection;
      LinearLayout bottomRightSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightSection == null) {
        break missingId;
      }

      id = R.id.bottomText;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.bottomTextProgress;
      ProgressBar bottomTextProgress = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextProgress == null) {
        break missingId;
      }

      id = R.id.bottomTextSection;
      LinearLayout bottomTextSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextSection == null) {
        break missingId;
      }

      id = R.id.bottomView;
      RecyclerView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.bottomViewEmpty;
      TextView bottomViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewEmpty == null) {
        break missingId;
      }

      // An ordinary lookup here, unlike IconTitleBinding3, where the root itself serves as
      // container.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editTextClear;
      ImageView editTextClear = ViewBindings.findChildViewById(rootView, id);
      if (editTextClear == null) {
        break missingId;
      }

      id = R.id.editTextList;
      RecyclerView editTextList = ViewBindings.findChildViewById(rootView, id);
      if (editTextList == null) {
        break missingId;
      }

      // The id is mainToolbar while the field is header, and the view under that id must be a
      // ConstraintLayout in this layout; MainListBinding holds the same id as a Toolbar.
      id = R.id.mainToolbar;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several neighbours share a type
      // (three LinearLayouts, two RecyclerViews, two TextViews), so a swap would still compile.
      return new SearchPanelBinding((ConstraintLayout) rootView, action, arrow, bottomLeftSection,
          bottomMiddleSection, bottomRightSection, bottomText, bottomTextProgress,
          bottomTextSection, bottomView, bottomViewEmpty, container, editText, editTextClear,
          editTextList, header);
    }
    // Example: if editText is absent, id was last set to R.id.editText, so the message names that
    // resource even though the eleven earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
