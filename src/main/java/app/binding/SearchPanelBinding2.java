/*
 * Binds a search panel layout rooted in a ConstraintLayout and exposes its text, input, list and
 * container views as final fields. inflate creates the tree and passes it to bind. bind looks up
 * each required child in a fixed order and throws, naming the first one missing. Only then does
 * the private constructor store the views. getRoot returns the bound root, and no field changes
 * afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class SearchPanelBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CustomFontTextView titleText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout panelOne;

  @NonNull
  public final LinearLayout panelTwo;

  @NonNull
  public final LinearLayout panelThree;

  @NonNull
  public final CustomFontTextView subtitleText;

  @NonNull
  public final LinearLayout panelFour;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final ConstraintLayout emptyLayout;

  /**
   * Called only from bind once every lookup has returned a view. It stores the values without
   * further checks.
   */
  private SearchPanelBinding2(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView titleText, @NonNull ImageView icon,
      @NonNull LinearLayout panelOne, @NonNull LinearLayout panelTwo,
      @NonNull LinearLayout panelThree, @NonNull CustomFontTextView subtitleText,
      @NonNull LinearLayout panelFour, @NonNull TextView statusText,
      @NonNull ConstraintLayout contentLayout, @NonNull EditText searchInput,
      @NonNull ImageView clearIcon, @NonNull RecyclerView resultList,
      @NonNull ConstraintLayout emptyLayout) {
    this.root = rootView;
    this.titleText = titleText;
    this.icon = icon;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.subtitleText = subtitleText;
    this.panelFour = panelFour;
    this.statusText = statusText;
    this.contentLayout = contentLayout;
    this.searchInput = searchInput;
    this.clearIcon = clearIcon;
    this.resultList = resultList;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the panel's own root, which bind needs. Attaching is
    // done afterwards if requested, and in that case parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(2131558721, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups use ViewBindings.findChildViewById, which searches beneath rootView. The root itself
   * is never matched, and it is cast instead when the binding is built.
   */
  @NonNull
  public static SearchPanelBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name below.
    int id;
    // A break leaves id at the failing lookup. For example, if the first eight views are found but
    // contentLayout is not, id holds contentLayout's id and the exception names that resource.
    missingId: {
      id = 2131362170;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362276;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362378;
      LinearLayout panelOne = ViewBindings.findChildViewById(rootView, id);
      if (panelOne == null) {
        break missingId;
      }

      id = 2131362815;
      LinearLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
      if (panelTwo == null) {
        break missingId;
      }

      id = 2131362847;
      LinearLayout panelThree = ViewBindings.findChildViewById(rootView, id);
      if (panelThree == null) {
        break missingId;
      }

      id = 2131362849;
      CustomFontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364051;
      LinearLayout panelFour = ViewBindings.findChildViewById(rootView, id);
      if (panelFour == null) {
        break missingId;
      }

      id = 2131364252;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131364324;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131364327;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = 2131364329;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = 2131364334;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = 2131364778;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all thirteen lookups succeed, so a missing
      // child is reported before a wrong root type would raise ClassCastException.
      return new SearchPanelBinding2((ConstraintLayout) rootView, titleText, icon, panelOne,
          panelTwo, panelThree, subtitleText, panelFour, statusText, contentLayout, searchInput,
          clearIcon, resultList, emptyLayout);
    }
    // getResourceName turns the recorded id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception rather than returning null means callers never receive a binding
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
