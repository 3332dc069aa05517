/*
 * Binds a RelativeLayout-rooted tree containing a custom-font title, seven TextView and ImageView
 * children declared alternately, a RecyclerView, and further LinearLayout and TextView children.
 * inflate builds the tree from a fixed layout id and passes it straight to bind. bind resolves all
 * twenty-one children in a fixed order before it constructs the binding. A missing child stops the
 * search at once and the exception names that id, so no partially filled binding is ever returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class ListBinding implements ViewBinding {
  /**
   * This is kept for getRoot. It is the view that bind received, cast to RelativeLayout after all
   * the lookups.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontTextView titleText;

  /**
   * labelFirst through labelSeventh alternate with iconFirst through iconSeventh, and their lookup
   * ids in bind are adjacent in the same alternating order.
   */
  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final TextView labelThird;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final TextView labelFourth;

  @NonNull
  public final ImageView iconFourth;

  @NonNull
  public final TextView labelFifth;

  @NonNull
  public final ImageView iconFifth;

  @NonNull
  public final TextView labelSixth;

  @NonNull
  public final ImageView iconSixth;

  @NonNull
  public final TextView labelSeventh;

  @NonNull
  public final ImageView iconSeventh;

  /**
   * The binding only stores this RecyclerView. The caller must set its adapter and layout manager
   * before it shows any items.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * containerFirst, containerSecond and containerThird are LinearLayouts, distinct from the
   * RelativeLayout root.
   */
  @NonNull
  public final LinearLayout containerFirst;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final LinearLayout containerSecond;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final LinearLayout containerThird;

  /**
   * The constructor is private and takes twenty-two parameters, root first, in field order.
   * Callers must go through bind or inflate.
   */
  private ListBinding(@NonNull RelativeLayout rootView, @NonNull CustomFontTextView titleText,
      @NonNull TextView labelFirst, @NonNull ImageView iconFirst, @NonNull TextView labelSecond,
      @NonNull ImageView iconSecond, @NonNull TextView labelThird, @NonNull ImageView iconThird,
      @NonNull TextView labelFourth, @NonNull ImageView iconFourth, @NonNull TextView labelFifth,
      @NonNull ImageView iconFifth, @NonNull TextView labelSixth, @NonNull ImageView iconSixth,
      @NonNull TextView labelSeventh, @NonNull ImageView iconSeventh,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout containerFirst,
      @NonNull TextView textFirst, @NonNull LinearLayout containerSecond,
      @NonNull TextView textSecond, @NonNull LinearLayout containerThird) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.labelFirst = labelFirst;
    this.iconFirst = iconFirst;
    this.labelSecond = labelSecond;
    this.iconSecond = iconSecond;
    this.labelThird = labelThird;
    this.iconThird = iconThird;
    this.labelFourth = labelFourth;
    this.iconFourth = iconFourth;
    this.labelFifth = labelFifth;
    this.iconFifth = iconFifth;
    this.labelSixth = labelSixth;
    this.iconSixth = iconSixth;
    this.labelSeventh = labelSeventh;
    this.iconSeventh = iconSeventh;
    this.recyclerView = recyclerView;
    this.containerFirst = containerFirst;
    this.textFirst = textFirst;
    this.containerSecond = containerSecond;
    this.textSecond = textSecond;
    this.containerThird = containerThird;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root rather than the parent, which is
    // what bind needs. The parent still provides the layout params.
    View root = inflater.inflate(2131558847, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException on the next
    // line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    // Looks up each required direct child; throws naming the first one that is missing.
    int id;
    // break missingId skips the constructor call. id keeps the last value tried, so the message
    // below names that view.
    missingId: {
      id = 2131362465;
      // If a view with this id is not a CustomFontTextView, this assignment throws
      // ClassCastException rather than the missing-view error.
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362466;
      TextView labelFirst = ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = 2131362467;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = 2131362470;
      TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = 2131362471;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = 2131362473;
      TextView labelThird = ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      id = 2131362474;
      ImageView iconThird = ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = 2131362475;
      TextView labelFourth = ViewBindings.findChildViewById(rootView, id);
      if (labelFourth == null) {
        break missingId;
      }

      id = 2131362476;
      ImageView iconFourth = ViewBindings.findChildViewById(rootView, id);
      if (iconFourth == null) {
        break missingId;
      }

      id = 2131362478;
      TextView labelFifth = ViewBindings.findChildViewById(rootView, id);
      if (labelFifth == null) {
        break missingId;
      }

      id = 2131362479;
      ImageView iconFifth = ViewBindings.findChildViewById(rootView, id);
      if (iconFifth == null) {
        break missingId;
      }

      id = 2131362481;
      TextView labelSixth = ViewBindings.findChildViewById(rootView, id);
      if (labelSixth == null) {
        break missingId;
      }

      id = 2131362482;
      ImageView iconSixth = ViewBindings.findChildViewById(rootView, id);
      if (iconSixth == null) {
        break missingId;
      }

      id = 2131362483;
      TextView labelSeventh = ViewBindings.findChildViewById(rootView, id);
      if (labelSeventh == null) {
        break missingId;
      }

      id = 2131362484;
      ImageView iconSeventh = ViewBindings.findChildViewById(rootView, id);
      if (iconSeventh == null) {
        break missingId;
      }

      // This lookup comes after the fourteen label and icon lookups. This order decides which id
      // is reported when several are absent.
      id = 2131363684;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363686;
      LinearLayout containerFirst = ViewBindings.findChildViewById(rootView, id);
      if (containerFirst == null) {
        break missingId;
      }

      id = 2131363821;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131363822;
      LinearLayout containerSecond = ViewBindings.findChildViewById(rootView, id);
      if (containerSecond == null) {
        break missingId;
      }

      id = 2131363823;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      // This is the final lookup. Only after it succeeds is the root cast.
      id = 2131365074;
      LinearLayout containerThird = ViewBindings.findChildViewById(rootView, id);
      if (containerThird == null) {
        break missingId;
      }

      // A root of another layout class fails here with ClassCastException, even though all of its
      // children were found.
      return new ListBinding((RelativeLayout) rootView, titleText, labelFirst, iconFirst,
          labelSecond, iconSecond, labelThird, iconThird, labelFourth, iconFourth, labelFifth,
          iconFifth, labelSixth, iconSixth, labelSeventh, iconSeventh, recyclerView, containerFirst,
          textFirst, containerSecond, textSecond, containerThird);
    }
    // id still holds the lookup that returned null, and its resource name becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
