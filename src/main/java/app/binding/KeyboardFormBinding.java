/*
 * Inflates or binds a form layout whose root is a KeyboardLinearLayout. It exposes an icon, two
 * frames, two linear layouts, three CustomFontTextViews and a ConstraintLayout as typed fields.
 * inflate builds the layout detached, adds it to the parent when asked, and passes it to bind.
 * bind checks the children by id one after another and throws NullPointerException with the
 * resource name of the first missing one. The root is cast twice, once for the keyboard field and
 * once for the root field, so both refer to the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.KeyboardLinearLayout;

/**
 * All fields are final and set once when bind runs. Views added or replaced in the tree later are
 * not reflected here.
 */
public final class KeyboardFormBinding implements ViewBinding {
  @NonNull
  private final KeyboardLinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout frame1;

  @NonNull
  public final LinearLayout linear1;

  @NonNull
  public final FrameLayout frame2;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child.
   */
  @NonNull
  public final KeyboardLinearLayout keyboard;

  @NonNull
  public final CustomFontTextView text1;

  @NonNull
  public final CustomFontTextView text2;

  @NonNull
  public final LinearLayout linear2;

  @NonNull
  public final CustomFontTextView text3;

  @NonNull
  public final ConstraintLayout constraint;

  private KeyboardFormBinding(@NonNull KeyboardLinearLayout rootView, @NonNull ImageView icon,
      @NonNull FrameLayout frame1, @NonNull LinearLayout linear1, @NonNull FrameLayout frame2,
      @NonNull KeyboardLinearLayout keyboard, @NonNull CustomFontTextView text1,
      @NonNull CustomFontTextView text2, @NonNull LinearLayout linear2,
      @NonNull CustomFontTextView text3, @NonNull ConstraintLayout constraint) {
    this.rootView = rootView;
    this.icon = icon;
    this.frame1 = frame1;
    this.linear1 = linear1;
    this.frame2 = frame2;
    this.keyboard = keyboard;
    this.text1 = text1;
    this.text2 = text2;
    this.linear2 = linear2;
    this.text3 = text3;
    this.constraint = constraint;
  }

  @Override
  @NonNull
  public KeyboardLinearLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent. The layout is inflated with attachToRoot false so
   * the returned view is the form itself, which bind requires to be a KeyboardLinearLayout.
   */
  @NonNull
  public static KeyboardFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558711, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardFormBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = 2131362005;
      ImageView icon = ViewBindings.findChildViewById(rootView, 2131362005);
      if (icon == null) {
        break missingId;
      }

      id = 2131362702;
      FrameLayout frame1 = ViewBindings.findChildViewById(rootView, 2131362702);
      if (frame1 == null) {
        break missingId;
      }

      id = 2131363018;
      LinearLayout linear1 = ViewBindings.findChildViewById(rootView, 2131363018);
      if (linear1 == null) {
        break missingId;
      }

      id = 2131363919;
      FrameLayout frame2 = ViewBindings.findChildViewById(rootView, 2131363919);
      if (frame2 == null) {
        break missingId;
      }

      // The cast runs midway through the lookups. If the root is not a KeyboardLinearLayout,
      // ClassCastException is thrown only after the first four children were found, and before any
      // later missing child is reported.
      KeyboardLinearLayout keyboard = (KeyboardLinearLayout) rootView;

      id = 2131364299;
      CustomFontTextView text1 = ViewBindings.findChildViewById(rootView, 2131364299);
      if (text1 == null) {
        break missingId;
      }

      id = 2131364305;
      CustomFontTextView text2 = ViewBindings.findChildViewById(rootView, 2131364305);
      if (text2 == null) {
        break missingId;
      }

      id = 2131364519;
      LinearLayout linear2 = ViewBindings.findChildViewById(rootView, 2131364519);
      if (linear2 == null) {
        break missingId;
      }

      // text3 is found under the title id.
      id = R.id.title;
      CustomFontTextView text3 = ViewBindings.findChildViewById(rootView, R.id.title);
      if (text3 == null) {
        break missingId;
      }

      id = 2131364778;
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, 2131364778);
      if (constraint == null) {
        break missingId;
      }

      // rootView is cast a second time here, and keyboard already holds the same reference.
      return new KeyboardFormBinding((KeyboardLinearLayout) rootView, icon, frame1, linear1, frame2, keyboard, text1, text2, linear2, text3, constraint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
