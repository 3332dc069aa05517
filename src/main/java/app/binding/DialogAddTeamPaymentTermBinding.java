/*
 * Inflates or wraps the layout dialog_add_team_payment_term and exposes eleven child views, two of
 * them RecyclerViews, as public fields. inflate builds the view tree and hands its root to bind.
 * bind resolves each child by id in declaration order and either returns the binding or throws
 * naming the first id it did not find. The constructor only stores references, so all lookups and
 * failure handling live in bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout dialog_add_team_payment_term.
 */
public final class DialogAddTeamPaymentTermBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  /**
   * primaryList and secondaryList are only referenced here. No adapter or layout manager is
   * attached by this class.
   */
  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final TextView secondLabel;

  /**
   * emptyContainer is a LinearLayout distinct from the root, found by its own id rather than being
   * the root itself.
   */
  @NonNull
  public final LinearLayout emptyContainer;

  /**
   * rate, rateClear and rateError are three separate children. The binding attaches no listeners
   * between them, so clearing the input or showing the error is not handled here.
   */
  @NonNull
  public final EditText rate;

  @NonNull
  public final ImageView rateClear;

  @NonNull
  public final TextView rateError;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView firstLabel;

  private DialogAddTeamPaymentTermBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull RecyclerView primaryList, @NonNull RecyclerView secondaryList, @NonNull TextView secondLabel, @NonNull LinearLayout emptyContainer, @NonNull EditText rate, @NonNull ImageView rateClear, @NonNull TextView rateError, @NonNull TextView thirdLabel, @NonNull TextView firstLabel) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
    this.secondLabel = secondLabel;
    this.emptyContainer = emptyContainer;
    this.rate = rate;
    this.rateClear = rateClear;
    this.rateError = rateError;
    this.thirdLabel = thirdLabel;
    this.firstLabel = firstLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddTeamPaymentTermBinding inflate(@NonNull LayoutInflater inflater) {
    // This convenience form inflates with no parent and no attachment, so the returned root has no
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddTeamPaymentTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply the root's layout parameters,
    // while the addView step stays under this method's control.
    View root = inflater.inflate(R.layout.dialog_add_team_payment_term, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddTeamPaymentTermBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // Each failed check breaks out of this block with id left at the view just searched. Reaching
    // the end of the block means all eleven views were found.
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.primary_list;
      RecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
      if (primaryList == null) {
        break missingId;
      }

      id = R.id.secondary_list;
      RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      id = R.id.second_label;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.empty_container;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.rate;
      EditText rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.rate_clear;
      ImageView rateClear = ViewBindings.findChildViewById(rootView, id);
      if (rateClear == null) {
        break missingId;
      }

      id = R.id.rate_error;
      TextView rateError = ViewBindings.findChildViewById(rootView, id);
      if (rateError == null) {
        break missingId;
      }

      id = R.id.third_label;
      // For example, if third_label is absent after ten earlier matches, id equals
      // R.id.third_label at the break and first_label is never searched.
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.first_label;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException.
      return new DialogAddTeamPaymentTermBinding((LinearLayout) rootView, iconImage, titleText, primaryList, secondaryList, secondLabel, emptyContainer, rate, rateClear, rateError, thirdLabel, firstLabel);
    }
    // The numeric id is turned into its package:type/entry resource name so the exception message
    // shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
