/*
 * Holds typed references to the views of one layout whose root is a ConstraintLayout: two text
 * views, two nested ConstraintLayouts, a divider and three RecyclerViews. inflate builds the view
 * tree and passes it to bind. bind looks up each child by id in a fixed order and stops at the
 * first one it cannot find, throwing a NullPointerException that names that id's resource. When
 * every lookup succeeds, the private constructor stores the views in final fields, so a returned
 * binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class ConstraintListBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView titleText;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomFontTextView subtitleText;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final ConstraintLayout middleLayout;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final RecyclerView thirdList;

  private ConstraintListBinding2(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView titleText, @NonNull ConstraintLayout topLayout,
      @NonNull View divider, @NonNull CustomFontTextView subtitleText,
      @NonNull RecyclerView firstList, @NonNull ConstraintLayout middleLayout,
      @NonNull RecyclerView secondList, @NonNull RecyclerView thirdList) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.topLayout = topLayout;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.firstList = firstList;
    this.middleLayout = middleLayout;
    this.secondList = secondList;
    this.thirdList = thirdList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToParent false so inflate returns the inflated root
    // and not the parent, which is what bind must search. When asked, addView attaches it
    // afterwards.
    View root = inflater.inflate(2131558873, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintListBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // id always holds the last id tried, so after a break it names the view that was absent. For
    // example, if titleText is found but topLayout is not, id is 2131362080 when the block exits
    // and the message names that resource.
    missingId: {
      id = 2131361958;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362080;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = 2131362583;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131364241;
      CustomFontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364497;
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = 2131364499;
      ConstraintLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = 2131365120;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = 2131365121;
      RecyclerView thirdList = ViewBindings.findChildViewById(rootView, id);
      if (thirdList == null) {
        break missingId;
      }

      // The cast needs the bound view itself to be a ConstraintLayout. It runs only after all
      // eight children were found, so a wrong root type throws ClassCastException here and not the
      // missing-view error.
      return new ConstraintListBinding2((ConstraintLayout) rootView, titleText, topLayout, divider,
          subtitleText, firstList, middleLayout, secondList, thirdList);
    }
    // getResourceName throws Resources.NotFoundException if id has no resource entry, and that
    // exception then takes the place of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
