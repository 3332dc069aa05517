/*
 * Binds a layout with a ConstraintLayout root that holds an expand icon, three CustomFontTextView
 * labels, an inner ConstraintLayout, a LinearLayout and a RecyclerView. contentWrapper is the root
 * itself, taken by a cast before any lookup, so it is the same object as getRoot(). bind then
 * resolves seven children in order, one of them through R.id.title instead of a numeric literal.
 * It throws with the name of the first id it does not find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class TitleListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentWrapper;

  @NonNull
  public final ImageView icExpand;

  @NonNull
  public final CustomFontTextView pointText;

  @NonNull
  public final ConstraintLayout rlContentPointRc;

  @NonNull
  public final LinearLayout rlDetailExpandPoint;

  @NonNull
  public final RecyclerView rvExtraDataList;

  @NonNull
  public final CustomFontTextView tvAttrExpandedAddress;

  @NonNull
  public final CustomFontTextView tvAttrExpandedTitle;

  private TitleListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentWrapper, @NonNull ImageView icExpand,
      @NonNull CustomFontTextView pointText, @NonNull ConstraintLayout rlContentPointRc,
      @NonNull LinearLayout rlDetailExpandPoint, @NonNull RecyclerView rvExtraDataList,
      @NonNull CustomFontTextView tvAttrExpandedAddress,
      @NonNull CustomFontTextView tvAttrExpandedTitle) {
    this.rootView = rootView;
    this.contentWrapper = contentWrapper;
    this.icExpand = icExpand;
    this.pointText = pointText;
    this.rlContentPointRc = rlContentPointRc;
    this.rlDetailExpandPoint = rlDetailExpandPoint;
    this.rvExtraDataList = rvExtraDataList;
    this.tvAttrExpandedAddress = tvAttrExpandedAddress;
    this.tvAttrExpandedTitle = tvAttrExpandedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleListBinding bind(@NonNull View rootView) {
    // A missing child view ends the lookup and reports its resource name.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a ConstraintLayout throws ClassCastException
      // before any child lookup. id is still unassigned at this point, which compiles because no
      // break can happen before the first lookup sets it.
      ConstraintLayout contentWrapper = (ConstraintLayout) rootView;

      id = 2131362283;
      ImageView icExpand = ViewBindings.findChildViewById(rootView, id);
      if (icExpand == null) {
        break missingId;
      }

      id = 2131362328;
      CustomFontTextView pointText = ViewBindings.findChildViewById(rootView, id);
      if (pointText == null) {
        break missingId;
      }

      id = 2131363086;
      ConstraintLayout rlContentPointRc = ViewBindings.findChildViewById(rootView, id);
      if (rlContentPointRc == null) {
        break missingId;
      }

      id = 2131363877;
      LinearLayout rlDetailExpandPoint = ViewBindings.findChildViewById(rootView, id);
      if (rlDetailExpandPoint == null) {
        break missingId;
      }

      id = 2131364716;
      RecyclerView rvExtraDataList = ViewBindings.findChildViewById(rootView, id);
      if (rvExtraDataList == null) {
        break missingId;
      }

      id = 2131364719;
      CustomFontTextView tvAttrExpandedAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAttrExpandedAddress == null) {
        break missingId;
      }

      // This id comes from the generated R class rather than a literal; the lookup, the null check
      // and the error path treat it the same as the others, and its resource name appears in the
      // message if the view is missing.
      id = R.id.title;
      CustomFontTextView tvAttrExpandedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAttrExpandedTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with the root passed twice: once as
      // rootView and once as contentWrapper.
      return new TitleListBinding((ConstraintLayout) rootView, contentWrapper, icExpand, pointText,
          rlContentPointRc, rlDetailExpandPoint, rvExtraDataList, tvAttrExpandedAddress,
          tvAttrExpandedTitle);
    }
    // Reached only by a break, so id always holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
