/*
 * Exposes nineteen required child views of a ConstraintLayout screen as final typed fields:
 * TextViews, nested layouts, a TextInputLayout, an EditText, a Toolbar and a ProgressBar. inflate
 * creates the tree from a layout resource and calls bind. bind resolves each child by id, one
 * after another, and either constructs the binding or throws a NullPointerException naming the
 * first missing id. Nothing is cached or shared between instances, so each call to bind or inflate
 * produces an independent set of references to whatever views that tree holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

public final class FormScreenBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the very view given to bind, cast to
   * ConstraintLayout, not a separate lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final RelativeLayout relativeContainer;

  /**
   * Found by its own id, separately from editText below, so the two fields are checked
   * independently and neither is derived from the other.
   */
  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView eighthText;

  @NonNull
  public final ConstraintLayout firstConstraintLayout;

  @NonNull
  public final ConstraintLayout secondConstraintLayout;

  @NonNull
  public final TextView ninthText;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView tenthText;

  @NonNull
  public final TextView eleventhText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private so that every instance comes from bind, after all nineteen lookups succeeded; the
   * argument order matches the field order and the lookup order.
   */
  private FormScreenBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull LinearLayout linearContainer, @NonNull TextView fourthText,
      @NonNull TextView fifthText, @NonNull TextView sixthText,
      @NonNull RelativeLayout relativeContainer, @NonNull TextInputLayout inputLayout,
      @NonNull TextView seventhText, @NonNull TextView eighthText,
      @NonNull ConstraintLayout firstConstraintLayout,
      @NonNull ConstraintLayout secondConstraintLayout, @NonNull TextView ninthText,
      @NonNull EditText editText, @NonNull TextView tenthText, @NonNull TextView eleventhText,
      @NonNull Toolbar toolbar, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.linearContainer = linearContainer;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.relativeContainer = relativeContainer;
    this.inputLayout = inputLayout;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
    this.firstConstraintLayout = firstConstraintLayout;
    this.secondConstraintLayout = secondConstraintLayout;
    this.ninthText = ninthText;
    this.editText = editText;
    this.tenthText = tenthText;
    this.eleventhText = eleventhText;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScreenBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in ascending id order, from this one to the progress bar's, so when several
      // views are absent the error names the lowest missing id.
      id = 2131362321;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131362324;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131362328;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131362573;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = 2131362628;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131362629;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = 2131363069;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = 2131363215;
      RelativeLayout relativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = 2131363550;
      // Each assignment casts to the declared type, so a view with this id that is not a
      // TextInputLayout throws ClassCastException instead of the missing-view error.
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = 2131363554;
      TextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = 2131363786;
      TextView eighthText = ViewBindings.findChildViewById(rootView, id);
      if (eighthText == null) {
        break missingId;
      }

      id = 2131364028;
      ConstraintLayout firstConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstConstraintLayout == null) {
        break missingId;
      }

      id = 2131364032;
      ConstraintLayout secondConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondConstraintLayout == null) {
        break missingId;
      }

      id = 2131364033;
      TextView ninthText = ViewBindings.findChildViewById(rootView, id);
      if (ninthText == null) {
        break missingId;
      }

      id = 2131364229;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131364707;
      TextView tenthText = ViewBindings.findChildViewById(rootView, id);
      if (tenthText == null) {
        break missingId;
      }

      id = 2131364725;
      TextView eleventhText = ViewBindings.findChildViewById(rootView, id);
      if (eleventhText == null) {
        break missingId;
      }

      id = 2131364778;
      // The declared type is the AppCompat Toolbar, so the view under this id must be that class
      // or a subclass of it; a framework Toolbar would fail the cast.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131365009;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast only after all nineteen children were found, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than earlier.
      return new FormScreenBinding((ConstraintLayout) rootView, firstText, secondText, thirdText,
          linearContainer, fourthText, fifthText, sixthText, relativeContainer, inputLayout,
          seventhText, eighthText, firstConstraintLayout, secondConstraintLayout, ninthText,
          editText, tenthText, eleventhText, toolbar, progressBar);
    }
    // id still holds the value of the failed lookup because every break leaves the block right
    // after assigning it; getResourceName turns it into the full package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to inflate; the parent, if any, only provides LayoutParams,
    // and attaching happens below so bind always receives the inflated root itself.
    View root = inflater.inflate(2131558724, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
