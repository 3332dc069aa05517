package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.command.custom.AddLoadField;
import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.NonScrollRecyclerView;

/**
 * Fourteen required children under a LinearLayout root, including two NonScrollRecyclerViews and
 * two AddLoadFields. Adapters and data are not set here.
 */
public final class ListCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NonScrollRecyclerView detailList;

  @NonNull
  public final AddLoadField editField;

  @NonNull
  public final AddLoadField amountField;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final NonScrollRecyclerView itemList;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final TextView headerLabel;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final CustomFontTextView subtitleLabel;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final CustomFontTextView titleLabel;

  @NonNull
  public final ImageView trailingIcon;

  private ListCardBinding(@NonNull LinearLayout rootView,
      @NonNull NonScrollRecyclerView detailList, @NonNull AddLoadField editField,
      @NonNull AddLoadField amountField, @NonNull ImageView arrowIcon, @NonNull ImageView badgeIcon,
      @NonNull NonScrollRecyclerView itemList, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView footerLabel, @NonNull TextView headerLabel, @NonNull ImageView leadingIcon,
      @NonNull CustomFontTextView subtitleLabel, @NonNull ImageView statusIcon,
      @NonNull CustomFontTextView titleLabel, @NonNull ImageView trailingIcon) {
    this.rootView = rootView;
    this.detailList = detailList;
    this.editField = editField;
    this.amountField = amountField;
    this.arrowIcon = arrowIcon;
    this.badgeIcon = badgeIcon;
    this.itemList = itemList;
    this.contentLayout = contentLayout;
    this.footerLabel = footerLabel;
    this.headerLabel = headerLabel;
    this.leadingIcon = leadingIcon;
    this.subtitleLabel = subtitleLabel;
    this.statusIcon = statusIcon;
    this.titleLabel = titleLabel;
    this.trailingIcon = trailingIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent layout params apply. Attaching happens only when attachToParent
    // is true, and a null parent then throws in addView.
    View root = inflater.inflate(2131558739, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Every lookup breaks to one error path with id set to the first missing child's id. Later
    // children are not checked.
    missingId: {
      // The same numeric id is also bound as the icon in AddLoadFormBinding5. Here it must be an
      // ImageView.
      id = 2131362005;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = 2131363892;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = 2131364018;
      AddLoadField editField = ViewBindings.findChildViewById(rootView, id);
      if (editField == null) {
        break missingId;
      }

      id = 2131364019;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = 2131364020;
      NonScrollRecyclerView detailList = ViewBindings.findChildViewById(rootView, id);
      if (detailList == null) {
        break missingId;
      }

      id = 2131364021;
      TextView headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      // The same numeric id is phoneLabel in AddLoadFormBinding5. Here it is bound as
      // subtitleLabel and must be a CustomFontTextView.
      id = 2131364299;
      CustomFontTextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = 2131364342;
      AddLoadField amountField = ViewBindings.findChildViewById(rootView, id);
      if (amountField == null) {
        break missingId;
      }

      id = 2131364343;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = 2131364344;
      NonScrollRecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = 2131364345;
      TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = 2131364610;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The same numeric id is bound as footerLayout in AddLoadFormBinding5. Here it is
      // contentLayout and must be a ConstraintLayout.
      id = 2131364778;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The constructor argument order differs from the lookup order. Matching is by position, so
      // swapping two same-typed arguments would compile silently.
      return new ListCardBinding((LinearLayout) rootView, detailList, editField, amountField,
          arrowIcon, badgeIcon, itemList, contentLayout, footerLabel, headerLabel, leadingIcon,
          subtitleLabel, statusIcon, titleLabel, trailingIcon);
    }
    // Turns the id left at the break into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
