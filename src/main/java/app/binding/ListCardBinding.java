/*
 * Binds a LinearLayout card made of title and subtitle labels, three icons, a content
 * ConstraintLayout and two parallel sections. Each section holds an AddLoadField, an add icon, a
 * NonScrollRecyclerView and a title. Instances come only from the three-argument inflate, which
 * inflates the layout detached, optionally attaches it and then delegates to bind, or from bind
 * itself. bind resolves all fourteen children in a fixed order and throws for the first one
 * missing, and the fields keep the references captured at that moment.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.command.custom.AddLoadField;
import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.NonScrollRecyclerView;

public final class ListCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The primary and secondary sections mirror each other, and each of their four parts comes from
   * its own id, so code that handles one section can be applied to the other field by field.
   */
  @NonNull
  public final NonScrollRecyclerView primaryTermList;

  @NonNull
  public final AddLoadField primaryDriver;

  @NonNull
  public final AddLoadField secondaryDriver;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final NonScrollRecyclerView secondaryTermList;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView secondaryTermTitle;

  @NonNull
  public final TextView primaryTermTitle;

  @NonNull
  public final ImageView primaryTermAdd;

  @NonNull
  public final CustomFontTextView subtitleLabel;

  @NonNull
  public final ImageView secondaryTermAdd;

  @NonNull
  public final CustomFontTextView titleLabel;

  @NonNull
  public final ImageView trailingIcon;

  /**
   * Parameter order follows neither the sections nor the lookup order. There are five ImageView
   * parameters and two each of AddLoadField, NonScrollRecyclerView, TextView and
   * CustomFontTextView, so a swapped argument still compiles; keep the call in bind aligned with
   * this list.
   */
  private ListCardBinding(@NonNull LinearLayout rootView,
      @NonNull NonScrollRecyclerView primaryTermList, @NonNull AddLoadField primaryDriver,
      @NonNull AddLoadField secondaryDriver, @NonNull ImageView leadingIcon, @NonNull ImageView arrowIcon,
      @NonNull NonScrollRecyclerView secondaryTermList, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView secondaryTermTitle, @NonNull TextView primaryTermTitle, @NonNull ImageView primaryTermAdd,
      @NonNull CustomFontTextView subtitleLabel, @NonNull ImageView secondaryTermAdd,
      @NonNull CustomFontTextView titleLabel, @NonNull ImageView trailingIcon) {
    this.rootView = rootView;
    this.primaryTermList = primaryTermList;
    this.primaryDriver = primaryDriver;
    this.secondaryDriver = secondaryDriver;
    this.leadingIcon = leadingIcon;
    this.arrowIcon = arrowIcon;
    this.secondaryTermList = secondaryTermList;
    this.contentLayout = contentLayout;
    this.secondaryTermTitle = secondaryTermTitle;
    this.primaryTermTitle = primaryTermTitle;
    this.primaryTermAdd = primaryTermAdd;
    this.subtitleLabel = subtitleLabel;
    this.secondaryTermAdd = secondaryTermAdd;
    this.titleLabel = titleLabel;
    this.trailingIcon = trailingIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No single-argument overload exists here, so callers always decide on a parent. Passing
   * attachToParent true with a null parent fails at addView, and the root goes through bind in
   * every case.
   */
  @NonNull
  public static ListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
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
    // Within each section the lookups run AddLoadField, add icon, list, then title, with primary
    // before secondary. The icons before them and the title label and content layout after them
    // complete the fourteen lookups, and the first absent one is the one named.
    missingId: {
      id = 2131362005;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = 2131363892;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = 2131364018;
      AddLoadField primaryDriver = ViewBindings.findChildViewById(rootView, id);
      if (primaryDriver == null) {
        break missingId;
      }

      id = 2131364019;
      ImageView primaryTermAdd = ViewBindings.findChildViewById(rootView, id);
      if (primaryTermAdd == null) {
        break missingId;
      }

      id = 2131364020;
      // The implicit cast on assignment checks the class, so a view of another class at this id
      // throws ClassCastException, not the missing-view exception.
      NonScrollRecyclerView primaryTermList = ViewBindings.findChildViewById(rootView, id);
      if (primaryTermList == null) {
        break missingId;
      }

      id = 2131364021;
      TextView primaryTermTitle = ViewBindings.findChildViewById(rootView, id);
      if (primaryTermTitle == null) {
        break missingId;
      }

      id = 2131364299;
      CustomFontTextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = 2131364342;
      AddLoadField secondaryDriver = ViewBindings.findChildViewById(rootView, id);
      if (secondaryDriver == null) {
        break missingId;
      }

      id = 2131364343;
      ImageView secondaryTermAdd = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTermAdd == null) {
        break missingId;
      }

      id = 2131364344;
      NonScrollRecyclerView secondaryTermList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTermList == null) {
        break missingId;
      }

      id = 2131364345;
      TextView secondaryTermTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTermTitle == null) {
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

      id = 2131364778;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all fourteen children resolve.
      return new ListCardBinding((LinearLayout) rootView, primaryTermList, primaryDriver, secondaryDriver,
          leadingIcon, arrowIcon, secondaryTermList, contentLayout, secondaryTermTitle, primaryTermTitle, primaryTermAdd,
          subtitleLabel, secondaryTermAdd, titleLabel, trailingIcon);
    }
    // Worked case: if both secondaryTermAdd and trailingIcon are absent, the break happens at
    // secondaryTermAdd, id keeps that value, and only its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
