/*
 * Binds a ConstraintLayout screen root to fourteen required children: five image views, two inner
 * ConstraintLayouts, a TabLayout, an included panel wrapped in a ScrollPanelBinding, three text
 * views, a RelativeLayout container and a LinearLayout for the loading error. inflate builds the
 * tree from a layout resource and calls bind. bind resolves every child by id in a fixed order and
 * binds the included panel through its own binding as soon as that panel is found. It then returns
 * the full binding, or throws naming the first absent id.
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

import com.dralerex.truckloads.R;
import com.google.android.material.tabs.TabLayout;

public final class TabbedScreenBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a ConstraintLayout. The contentLayout and headerLayout
   * fields are separate views found under it, not the root itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TabLayout tabs;

  /**
   * Holds the nested ScrollPanelBinding rather than the included view, so that panel's children
   * are reached through this field.
   */
  @NonNull
  public final ScrollPanelBinding included;

  @NonNull
  public final ImageView imageEnd;

  @NonNull
  public final ImageView imageBadge;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final TextView textDetail;

  @NonNull
  public final RelativeLayout containerLayout;

  /**
   * errorLoading and retry are bound like every other child; nothing in this binding decides when
   * they are shown.
   */
  @NonNull
  public final LinearLayout errorLoading;

  @NonNull
  public final TextView retry;

  private TabbedScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout headerLayout, @NonNull ImageView imageIcon, @NonNull TabLayout tabs,
      @NonNull ScrollPanelBinding included, @NonNull ImageView imageEnd,
      @NonNull ImageView imageBadge, @NonNull TextView textLabel, @NonNull TextView textDetail,
      @NonNull RelativeLayout containerLayout, @NonNull LinearLayout errorLoading,
      @NonNull TextView retry) {
    this.rootView = rootView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.imageIcon = imageIcon;
    this.tabs = tabs;
    this.included = included;
    this.imageEnd = imageEnd;
    this.imageBadge = imageBadge;
    this.textLabel = textLabel;
    this.textDetail = textDetail;
    this.containerLayout = containerLayout;
    this.errorLoading = errorLoading;
    this.retry = retry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only shapes layout params. When attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(2131558753, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedScreenBinding bind(@NonNull View rootView) {
    // A missing required child fails with the name of its resource id.
    int id;
    missingId: {
      // The order of these lookups sets which id is reported. Only the first missing child is
      // named, even if later ones are absent too.
      id = 2131362007;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = 2131362008;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      // Symbolic R.id constants and numeric ids are mixed here. Both go through id, so the failure
      // message works the same for either.
      id = R.id.content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362848;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = 2131363415;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = 2131363421;
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // The included panel is bound in the middle of the sequence. A failure inside
      // ScrollPanelBinding.bind propagates as its own exception, and the remaining lookups are
      // never reached.
      ScrollPanelBinding binding_included = ScrollPanelBinding.bind(included);

      id = 2131363687;
      ImageView imageEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageEnd == null) {
        break missingId;
      }

      id = 2131364217;
      ImageView imageBadge = ViewBindings.findChildViewById(rootView, id);
      if (imageBadge == null) {
        break missingId;
      }

      id = 2131364251;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.text;
      TextView textDetail = ViewBindings.findChildViewById(rootView, id);
      if (textDetail == null) {
        break missingId;
      }

      // This id value is also looked up as a Toolbar in BrokersSearchBinding and
      // ToolbarTitleBinding. Within this layout it must be a RelativeLayout, or the assignment
      // throws ClassCastException.
      id = 2131364778;
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.error_loading;
      LinearLayout errorLoading = ViewBindings.findChildViewById(rootView, id);
      if (errorLoading == null) {
        break missingId;
      }

      id = R.id.retry;
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      // All fourteen children exist at this point; the root must be a ConstraintLayout.
      return new TabbedScreenBinding((ConstraintLayout) rootView, imageFirst, imageSecond,
          contentLayout, headerLayout, imageIcon, tabs, binding_included, imageEnd, imageBadge,
          textLabel, textDetail, containerLayout, errorLoading, retry);
    }
    // id still holds the value set just before the failed lookup, so the message shows that
    // child's resource name. For example, if only retry is missing, the message names the retry
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
