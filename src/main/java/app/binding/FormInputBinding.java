/*
 * Wraps a LinearLayout-rooted tree of images, labels, three TextInputLayouts, text views, nested
 * LinearLayouts and a Toolbar, and exposes each one as a final field. inflate builds the tree from
 * a fixed layout id and then hands it to bind. bind can also be called directly on a tree that was
 * inflated elsewhere. bind resolves the fifteen children in a fixed order and constructs the
 * binding only when all of them are present; otherwise it throws, naming the first id it could not
 * find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.google.android.material.textfield.TextInputLayout;

public final class FormInputBinding implements ViewBinding {
  /**
   * This is the view that bind received. It is cast to LinearLayout only after all fifteen lookups
   * succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageStart;

  @NonNull
  public final ImageView imageEnd;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  /**
   * inputFirst, inputSecond and inputThird are the TextInputLayout wrappers, not the edit fields
   * inside them. Callers reach the typed text through each layout's getEditText.
   */
  @NonNull
  public final TextInputLayout inputFirst;

  @NonNull
  public final TextInputLayout inputSecond;

  @NonNull
  public final TextInputLayout inputThird;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  /**
   * containerFirst and containerSecond are LinearLayouts found by id under the root. They are
   * separate objects from the root LinearLayout.
   */
  @NonNull
  public final LinearLayout containerFirst;

  @NonNull
  public final LinearLayout containerSecond;

  @NonNull
  public final TextView valueFirst;

  @NonNull
  public final TextView valueSecond;

  /**
   * This is the androidx Toolbar. Code that expects android.widget.Toolbar cannot take this field
   * directly.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private so that only bind, which null-checks every view first, can create
   * an instance.
   */
  private FormInputBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageStart,
      @NonNull ImageView imageEnd, @NonNull TextView labelFirst, @NonNull TextView labelSecond,
      @NonNull TextInputLayout inputFirst, @NonNull TextInputLayout inputSecond,
      @NonNull TextInputLayout inputThird, @NonNull TextView textFirst,
      @NonNull TextView textSecond, @NonNull TextView textThird,
      @NonNull LinearLayout containerFirst, @NonNull LinearLayout containerSecond,
      @NonNull TextView valueFirst, @NonNull TextView valueSecond, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.imageStart = imageStart;
    this.imageEnd = imageEnd;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.inputFirst = inputFirst;
    this.inputSecond = inputSecond;
    this.inputThird = inputThird;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.containerFirst = containerFirst;
    this.containerSecond = containerSecond;
    this.valueFirst = valueFirst;
    this.valueSecond = valueSecond;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root, not the parent, and bind
    // receives that root. The parent still supplies the layout params, and attaching is done
    // separately below.
    View root = inflater.inflate(2131558807, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run after attaching, so a missing child throws while the view is already added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static FormInputBinding bind(@NonNull View rootView) {
    // Looks up each required direct child; throws naming the first one that is missing.
    int id;
    // A failed lookup breaks out here and leaves id set to the value just tried. The message
    // therefore names the first missing view in this order.
    missingId: {
      id = 2131362243;
      ImageView imageStart = ViewBindings.findChildViewById(rootView, id);
      if (imageStart == null) {
        break missingId;
      }

      id = 2131362244;
      ImageView imageEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageEnd == null) {
        break missingId;
      }

      // This id is taken from the generated R class, unlike the literals around it, but it is
      // checked in the same way.
      id = R.id.content;
      TextView labelFirst = ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = 2131362420;
      TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = 2131362782;
      TextInputLayout inputFirst = ViewBindings.findChildViewById(rootView, id);
      if (inputFirst == null) {
        break missingId;
      }

      id = 2131363886;
      TextInputLayout inputSecond = ViewBindings.findChildViewById(rootView, id);
      if (inputSecond == null) {
        break missingId;
      }

      id = 2131363907;
      TextInputLayout inputThird = ViewBindings.findChildViewById(rootView, id);
      if (inputThird == null) {
        break missingId;
      }

      id = 2131364022;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131364023;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = 2131364024;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = 2131364025;
      LinearLayout containerFirst = ViewBindings.findChildViewById(rootView, id);
      if (containerFirst == null) {
        break missingId;
      }

      id = 2131364026;
      LinearLayout containerSecond = ViewBindings.findChildViewById(rootView, id);
      if (containerSecond == null) {
        break missingId;
      }

      id = 2131364725;
      TextView valueFirst = ViewBindings.findChildViewById(rootView, id);
      if (valueFirst == null) {
        break missingId;
      }

      id = 2131364726;
      TextView valueSecond = ViewBindings.findChildViewById(rootView, id);
      if (valueSecond == null) {
        break missingId;
      }

      id = 2131364778;
      // This is the last lookup. id is reassigned before each search, so a missing toolbar reports
      // its own id.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FormInputBinding((LinearLayout) rootView, imageStart, imageEnd, labelFirst,
          labelSecond, inputFirst, inputSecond, inputThird, textFirst, textSecond, textThird,
          containerFirst, containerSecond, valueFirst, valueSecond, toolbar);
    }
    // The message is built from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
