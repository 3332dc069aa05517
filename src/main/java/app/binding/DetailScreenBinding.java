/*
 * Holds typed references to every required view of one screen layout whose root is a
 * ConstraintLayout, so callers read fields instead of searching the view tree. inflate builds the
 * layout from its resource and hands the root to bind. bind looks up each child by ID in a fixed
 * order and wraps included sub-layouts in their own binding classes. It constructs the instance
 * only when all twenty lookups succeed; the first ID that yields no view stops the lookup and is
 * named in a NullPointerException.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.dralerex.truckloads.view.custom.HorizontalScrollView;
import com.dralerex.truckloads.view.custom.NonScrollRecyclerView;
import com.dralerex.truckloads.view.custom.StrictScrollView;

public final class DetailScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to ConstraintLayout, and stays
   * private so callers reach it only through the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout section;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final NonScrollRecyclerView recyclerView;

  /**
   * Binding for an included sub-layout, not a view. bind found the container view and passed it to
   * FrameTitleBinding.bind, so the sub-layout's own views are reached through this object. rowTwo
   * and rowThree use the same binding type on different containers.
   */
  @NonNull
  public final FrameTitleBinding rowOne;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FrameTitleBinding rowTwo;

  @NonNull
  public final FrameTitleBinding rowThree;

  /**
   * rowFour, rowSeven and rowTen share this binding type, each wrapping a different container
   * view, so a change to that sub-layout affects all three rows.
   */
  @NonNull
  public final DetailCardBinding6 rowFour;

  @NonNull
  public final StatsBinding2 rowFive;

  @NonNull
  public final NestedListBinding rowSix;

  @NonNull
  public final DetailCardBinding6 rowSeven;

  /**
   * The lookup result is assigned straight to this custom type. A view of another class under this
   * ID would fail with a ClassCastException at the assignment in bind.
   */
  @NonNull
  public final HorizontalScrollView horizontalScroll;

  @NonNull
  public final StrictScrollView scrollView;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TitleBadgeBinding rowEight;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final NonScrollListBinding3 rowNine;

  @NonNull
  public final DetailCardBinding6 rowTen;

  private DetailScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout section, @NonNull TextView titleText,
      @NonNull NonScrollRecyclerView recyclerView, @NonNull FrameTitleBinding rowOne,
      @NonNull TextView subtitleText, @NonNull FrameTitleBinding rowTwo,
      @NonNull FrameTitleBinding rowThree, @NonNull DetailCardBinding6 rowFour,
      @NonNull StatsBinding2 rowFive, @NonNull NestedListBinding rowSix,
      @NonNull DetailCardBinding6 rowSeven, @NonNull HorizontalScrollView horizontalScroll,
      @NonNull StrictScrollView scrollView, @NonNull LinearLayout footer,
      @NonNull TitleBadgeBinding rowEight, @NonNull Toolbar toolbar, @NonNull ImageView icon,
      @NonNull NonScrollListBinding3 rowNine, @NonNull DetailCardBinding6 rowTen) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.section = section;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.rowOne = rowOne;
    this.subtitleText = subtitleText;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.rowSix = rowSix;
    this.rowSeven = rowSeven;
    this.horizontalScroll = horizontalScroll;
    this.scrollView = scrollView;
    this.footer = footer;
    this.rowEight = rowEight;
    this.toolbar = toolbar;
    this.icon = icon;
    this.rowNine = rowNine;
    this.rowTen = rowTen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater receives parent but attachToRoot false, so the new root gets layout params
   * generated from parent without being added. It is added afterwards only when attachToParent is
   * true, which means parent must be non-null in that case.
   */
  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558888, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Reuses bind so that inflated roots and roots supplied by callers go through the same checks.
    return bind(root);
  }

  /**
   * id always holds the ID currently being checked, so when a break leaves the labelled block, the
   * code after it knows which view was absent. For example, if appBar and section are found but
   * the title text is not, id still holds 2131362936 at the break and the exception names that
   * resource.
   */
  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single failure exit. A successful run returns inside it, so
    // execution only reaches the code after it through a break.
    missingId: {
      id = 2131361957;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = 2131362082;
      LinearLayout section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }

      id = 2131362936;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363571;
      NonScrollRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363584;
      // Included sub-layouts are first found as plain Views and null-checked like other views,
      // then passed to the nested binding's bind before the next ID is tried.
      View rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }
      FrameTitleBinding binding_rowOne = FrameTitleBinding.bind(rowOne);

      id = 2131363585;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363586;
      View rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }
      FrameTitleBinding binding_rowTwo = FrameTitleBinding.bind(rowTwo);

      id = 2131363593;
      View rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }
      FrameTitleBinding binding_rowThree = FrameTitleBinding.bind(rowThree);

      id = 2131363683;
      View rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }
      DetailCardBinding6 binding_rowFour = DetailCardBinding6.bind(rowFour);

      id = 2131363790;
      View rowFive = ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }
      StatsBinding2 binding_rowFive = StatsBinding2.bind(rowFive);

      id = 2131364002;
      View rowSix = ViewBindings.findChildViewById(rootView, id);
      if (rowSix == null) {
        break missingId;
      }
      NestedListBinding binding_rowSix = NestedListBinding.bind(rowSix);

      id = 2131364096;
      View rowSeven = ViewBindings.findChildViewById(rootView, id);
      if (rowSeven == null) {
        break missingId;
      }
      DetailCardBinding6 binding_rowSeven = DetailCardBinding6.bind(rowSeven);

      id = 2131364308;
      HorizontalScrollView horizontalScroll = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScroll == null) {
        break missingId;
      }

      id = 2131364317;
      StrictScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131364544;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = 2131364545;
      View rowEight = ViewBindings.findChildViewById(rootView, id);
      if (rowEight == null) {
        break missingId;
      }
      TitleBadgeBinding binding_rowEight = TitleBadgeBinding.bind(rowEight);

      id = 2131364778;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364779;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131364962;
      View rowNine = ViewBindings.findChildViewById(rootView, id);
      if (rowNine == null) {
        break missingId;
      }
      NonScrollListBinding3 binding_rowNine = NonScrollListBinding3.bind(rowNine);

      id = 2131365105;
      View rowTen = ViewBindings.findChildViewById(rootView, id);
      if (rowTen == null) {
        break missingId;
      }
      DetailCardBinding6 binding_rowTen = DetailCardBinding6.bind(rowTen);

      // Reached only when all twenty lookups succeeded. rootView is cast here, so a root that is
      // not a ConstraintLayout fails with ClassCastException only after every child check has
      // passed.
      return new DetailScreenBinding((ConstraintLayout) rootView, appBar, section, titleText,
          recyclerView, binding_rowOne, subtitleText, binding_rowTwo, binding_rowThree,
          binding_rowFour, binding_rowFive, binding_rowSix, binding_rowSeven, horizontalScroll,
          scrollView, footer, binding_rowEight, toolbar, icon, binding_rowNine, binding_rowTen);
    }
    // Converts the numeric ID left in id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view throws instead of returning null, so callers of bind and inflate never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
