/*
 * Turns one layout into a set of typed view references. inflate builds the view tree from a layout
 * resource and passes its root to bind. bind finds twenty required children by id and hands them,
 * with the root, to the private constructor. The object keeps only these references and holds no
 * other state. If any expected id cannot be found, bind throws a NullPointerException naming it,
 * so no instance exists with a view missing; the root must also be a ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.command.custom.AddDocumentField;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class AddDocumentBinding implements ViewBinding {
  /**
   * The top-level view of the bound layout, held privately and returned by getRoot to satisfy
   * ViewBinding; it is the same view given to bind, only cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Like every public field here, this is set once in the constructor from a lookup that bind has
   * already checked for null, so callers can read it directly once bind has returned.
   */
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final CustomFontTextView valueText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final RelativeLayout firstPanel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final RelativeLayout secondPanel;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final ImageView thirdImage;

  /**
   * firstDocumentField and secondDocumentField share the AddDocumentField type but come from two
   * different ids, so they are two separate views in the tree.
   */
  @NonNull
  public final AddDocumentField firstDocumentField;

  @NonNull
  public final TextView sixthLabel;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final CustomFontTextView noteText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final AddDocumentField secondDocumentField;

  /**
   * Private, so instances come only from bind; the constructor does no checks of its own and
   * stores each argument in the field of the same name.
   */
  private AddDocumentBinding(@NonNull ConstraintLayout root, @NonNull ImageView iconView,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel,
      @NonNull CustomFontTextView valueText, @NonNull ImageView arrowImage,
      @NonNull LinearLayout firstRow, @NonNull ImageView deleteImage,
      @NonNull RelativeLayout firstPanel, @NonNull TextView thirdLabel,
      @NonNull TextView fourthLabel, @NonNull LinearLayout secondRow,
      @NonNull RelativeLayout secondPanel, @NonNull TextView fifthLabel,
      @NonNull ImageView thirdImage, @NonNull AddDocumentField firstDocumentField,
      @NonNull TextView sixthLabel, @NonNull LinearLayout thirdRow,
      @NonNull CustomFontTextView noteText, @NonNull ConstraintLayout bottomLayout,
      @NonNull AddDocumentField secondDocumentField) {
    this.root = root;
    this.iconView = iconView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.valueText = valueText;
    this.arrowImage = arrowImage;
    this.firstRow = firstRow;
    this.deleteImage = deleteImage;
    this.firstPanel = firstPanel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.secondRow = secondRow;
    this.secondPanel = secondPanel;
    this.fifthLabel = fifthLabel;
    this.thirdImage = thirdImage;
    this.firstDocumentField = firstDocumentField;
    this.sixthLabel = sixthLabel;
    this.thirdRow = thirdRow;
    this.noteText = noteText;
    this.bottomLayout = bottomLayout;
    this.secondDocumentField = secondDocumentField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AddDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToParent to false makes the inflater return the new
    // layout root rather than parent, and still lets it build layout params for that root from
    // parent.
    View root = inflater.inflate(2131558786, parent, false);
    // Attaching is done here by hand instead, so parent must be non-null whenever attachToParent
    // is true; otherwise addView is called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDocumentBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // The labelled block gives all lookups one failure exit: the first null result breaks to the
    // throw after the block, so lookups run in this order and only the first missing id is
    // reported, while success returns from inside the block and never reaches the throw. For
    // example, if iconView is found but firstLabel is not, id still holds firstLabel's id when the
    // throw runs.
    missingId: {
      id = 2131361811;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself; its generic result is cast at this assignment, so a view of another class under
      // this id throws ClassCastException instead of the missing-view error.
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131361812;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131361813;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = 2131361814;
      CustomFontTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131361982;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = 2131361983;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = 2131361984;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = 2131361985;
      RelativeLayout firstPanel = ViewBindings.findChildViewById(rootView, id);
      if (firstPanel == null) {
        break missingId;
      }

      id = 2131361986;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = 2131361987;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = 2131361988;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = 2131361989;
      RelativeLayout secondPanel = ViewBindings.findChildViewById(rootView, id);
      if (secondPanel == null) {
        break missingId;
      }

      id = 2131361990;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = 2131362005;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = 2131362609;
      AddDocumentField firstDocumentField = ViewBindings.findChildViewById(rootView, id);
      if (firstDocumentField == null) {
        break missingId;
      }

      id = 2131362610;
      TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = 2131362962;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = 2131364299;
      CustomFontTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = 2131364778;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131364955;
      AddDocumentField secondDocumentField = ViewBindings.findChildViewById(rootView, id);
      if (secondDocumentField == null) {
        break missingId;
      }

      // The root is cast only after all twenty lookups succeed, so a root that is not a
      // ConstraintLayout but holds every id passes them all and then fails here with
      // ClassCastException.
      return new AddDocumentBinding((ConstraintLayout) rootView, iconView, firstLabel, secondLabel,
          valueText, arrowImage, firstRow, deleteImage, firstPanel, thirdLabel, fourthLabel,
          secondRow, secondPanel, fifthLabel, thirdImage, firstDocumentField, sixthLabel, thirdRow,
          noteText, bottomLayout, secondDocumentField);
    }
    // Reached only through a break, so id is the lookup that failed; getResourceName turns that
    // integer into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
