/*
 * Wraps one layout's root and seventeen of its child views in final, typed references, so callers
 * can reach them without doing their own lookups. A caller either uses inflate, which inflates the
 * layout resource and passes the new root to bind, or calls bind directly on a root inflated
 * elsewhere. bind resolves the children one at a time in a fixed order and calls the constructor
 * only when every lookup has succeeded, so a returned binding never has a null field. The first
 * absent child ends the method with an exception that names its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.KeyboardLinearLayout;

/**
 * Instances cannot change after construction: every field is final and is set once by the private
 * constructor, which in this class is called only from bind.
 */
public final class KeyboardSearchBinding2 implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast there to the custom root class, and it
   * is exposed only through getRoot.
   */
  @NonNull
  private final KeyboardLinearLayout rootLayout;

  @NonNull
  public final CustomFontTextView addDriver;

  @NonNull
  public final CustomFontTextView assign;

  @NonNull
  public final CustomFontTextView hintText;

  @NonNull
  public final ImageView checkBoxIcon;

  @NonNull
  public final CustomFontTextView actionText;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView customers;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final CustomFontTextView cancelText;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final ConstraintLayout historyLayout;

  @NonNull
  public final ConstraintLayout resultLayout;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final CustomFontTextView titleAddDriver;

  private KeyboardSearchBinding2(@NonNull KeyboardLinearLayout rootLayout,
      @NonNull CustomFontTextView addDriver, @NonNull CustomFontTextView assign,
      @NonNull CustomFontTextView hintText, @NonNull ImageView checkBoxIcon,
      @NonNull CustomFontTextView actionText, @NonNull ImageView clear,
      @NonNull ImageView close, @NonNull RecyclerView customers, @NonNull ImageView micIcon,
      @NonNull LinearLayout emptyLayout, @NonNull CustomFontTextView cancelText,
      @NonNull ConstraintLayout footer, @NonNull ConstraintLayout historyLayout,
      @NonNull ConstraintLayout resultLayout, @NonNull EditText searchField,
      @NonNull ImageView closeIcon, @NonNull CustomFontTextView titleAddDriver) {
    this.rootLayout = rootLayout;
    this.addDriver = addDriver;
    this.assign = assign;
    this.hintText = hintText;
    this.checkBoxIcon = checkBoxIcon;
    this.actionText = actionText;
    this.clear = clear;
    this.close = close;
    this.customers = customers;
    this.micIcon = micIcon;
    this.emptyLayout = emptyLayout;
    this.cancelText = cancelText;
    this.footer = footer;
    this.historyLayout = historyLayout;
    this.resultLayout = resultLayout;
    this.searchField = searchField;
    this.closeIcon = closeIcon;
    this.titleAddDriver = titleAddDriver;
  }

  /**
   * Narrows the interface's View return type to the root's own class, so callers need no cast.
   */
  @Override
  @NonNull
  public KeyboardLinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static KeyboardSearchBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params that
    // suit that parent without adding it yet; the flag check below does the adding.
    View root = inflater.inflate(2131558737, parent, false);
    // parent is used without a check on this branch, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after addView, so when a child is missing the exception is thrown with the
    // root already attached to parent.
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the root's children and their descendants but never
   * matches the root itself. Its result is cast to each local's declared type, so a view of the
   * wrong class at an ID throws ClassCastException at that assignment instead of reaching the
   * missing-view error.
   */
  @NonNull
  public static KeyboardSearchBinding2 bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    // A break leaves this labeled block with id still set to the lookup that just failed, and it
    // skips the constructor call. The view locals are scoped to the block, so only id reaches the
    // error code below.
    missingId: {
      id = 2131361885;
      CustomFontTextView addDriver = ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first miss: if both this view and, for example, the search field are
      // absent, only this ID is reported.
      if (addDriver == null) {
        break missingId;
      }

      id = 2131361974;
      CustomFontTextView assign = ViewBindings.findChildViewById(rootView, id);
      if (assign == null) {
        break missingId;
      }

      id = 2131362241;
      CustomFontTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131362242;
      ImageView checkBoxIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxIcon == null) {
        break missingId;
      }

      id = 2131362245;
      CustomFontTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131362276;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = 2131362283;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = 2131362449;
      RecyclerView customers = ViewBindings.findChildViewById(rootView, id);
      if (customers == null) {
        break missingId;
      }

      id = 2131362807;
      ImageView micIcon = ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      id = 2131362808;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = 2131362816;
      CustomFontTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = 2131363018;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = 2131363086;
      ConstraintLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = 2131364324;
      ConstraintLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = 2131364327;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = 2131364329;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131364728;
      CustomFontTextView titleAddDriver = ViewBindings.findChildViewById(rootView, id);
      if (titleAddDriver == null) {
        break missingId;
      }

      // The root is cast only here, after all seventeen lookups, so a root of another class passes
      // them all and then fails with ClassCastException.
      return new KeyboardSearchBinding2((KeyboardLinearLayout) rootView, addDriver, assign,
          hintText, checkBoxIcon, actionText, clear, close, customers, micIcon, emptyLayout,
          cancelText, footer, historyLayout, resultLayout, searchField, closeIcon,
          titleAddDriver);
    }
    // getResourceName turns the number into a package:type/entry string, so the message names the
    // entry rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
