/*
 * Gives typed access to the views of a form screen whose root is a CoordinatorLayout. inflate
 * builds the view tree from a layout resource and passes it to bind. bind looks up each required
 * child by id, wraps one included child in its own IconTextBinding3, and stores everything in
 * final fields. Lookups run in a fixed order and stop at the first absent child, whose resource
 * name goes into a NullPointerException. Once built, the binding keeps the same view objects for
 * its whole life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.google.android.material.textfield.TextInputLayout;

public final class FormCoordinatorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextInputLayout emailInput;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextInputLayout passwordInput;

  /**
   * Holds the binding for an included child view, so the views inside that child are reached
   * through this object and not through fields here.
   */
  @NonNull
  public final IconTextBinding3 headerBinding;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, after every required view has been found non-null.
   */
  private FormCoordinatorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView labelText,
      @NonNull TextInputLayout emailInput, @NonNull TextView errorText, @NonNull TextView hintText,
      @NonNull ConstraintLayout detailsLayout, @NonNull TextView valueText,
      @NonNull TextView captionText, @NonNull TextInputLayout passwordInput,
      @NonNull IconTextBinding3 headerBinding, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
    this.emailInput = emailInput;
    this.errorText = errorText;
    this.hintText = hintText;
    this.detailsLayout = detailsLayout;
    this.valueText = valueText;
    this.captionText = captionText;
    this.passwordInput = passwordInput;
    this.headerBinding = headerBinding;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCoordinatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build layout params for the
    // root from it; attaching is left to the addView below, which runs only when the flag asks for
    // it.
    View root = inflater.inflate(2131558841, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormCoordinatorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first one reached
      // is reported.
      id = R.id.content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362421;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131362782;
      TextInputLayout emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = 2131363022;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = 2131363490;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131363493;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = 2131363495;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131363496;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131363886;
      TextInputLayout passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = 2131364476;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The included child is bound here, before the toolbar is looked up, so a failure inside
      // IconTextBinding3.bind surfaces before a missing toolbar would.
      IconTextBinding3 binding$headerBinding = IconTextBinding3.bind(headerBinding);

      id = 2131364778;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout here, so a root of any other type fails with
      // ClassCastException even when every child was found.
      return new FormCoordinatorBinding((CoordinatorLayout) rootView, contentLayout, labelText,
          emailInput, errorText, hintText, detailsLayout, valueText, captionText, passwordInput,
          binding$headerBinding, toolbar);
    }
    // Turns the numeric id into its resource name so the message shows a readable name instead of
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
