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
 * Holds the views of the search layout, whose root is a KeyboardLinearLayout. All fields are
 * non-null once constructed.
 */
public final class KeyboardSearchBinding2 implements ViewBinding {
  @NonNull
  private final KeyboardLinearLayout rootLayout;

  @NonNull
  public final CustomFontTextView titleText;

  @NonNull
  public final CustomFontTextView subtitleText;

  @NonNull
  public final CustomFontTextView hintText;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final CustomFontTextView actionText;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final LinearLayout keyboardBar;

  @NonNull
  public final CustomFontTextView cancelText;

  @NonNull
  public final ConstraintLayout suggestionLayout;

  @NonNull
  public final ConstraintLayout historyLayout;

  @NonNull
  public final ConstraintLayout resultLayout;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final CustomFontTextView doneText;

  /**
   * Only bind() calls this, after every lookup has succeeded.
   */
  private KeyboardSearchBinding2(@NonNull KeyboardLinearLayout rootLayout,
      @NonNull CustomFontTextView titleText, @NonNull CustomFontTextView subtitleText,
      @NonNull CustomFontTextView hintText, @NonNull ImageView clearIcon,
      @NonNull CustomFontTextView actionText, @NonNull ImageView searchIcon,
      @NonNull ImageView backIcon, @NonNull RecyclerView resultList, @NonNull ImageView micIcon,
      @NonNull LinearLayout keyboardBar, @NonNull CustomFontTextView cancelText,
      @NonNull ConstraintLayout suggestionLayout, @NonNull ConstraintLayout historyLayout,
      @NonNull ConstraintLayout resultLayout, @NonNull EditText searchInput,
      @NonNull ImageView closeIcon, @NonNull CustomFontTextView doneText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.clearIcon = clearIcon;
    this.actionText = actionText;
    this.searchIcon = searchIcon;
    this.backIcon = backIcon;
    this.resultList = resultList;
    this.micIcon = micIcon;
    this.keyboardBar = keyboardBar;
    this.cancelText = cancelText;
    this.suggestionLayout = suggestionLayout;
    this.historyLayout = historyLayout;
    this.resultLayout = resultLayout;
    this.searchInput = searchInput;
    this.closeIcon = closeIcon;
    this.doneText = doneText;
  }

  @Override
  @NonNull
  public KeyboardLinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates without attaching, then attaches manually. parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static KeyboardSearchBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558737, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first required view that is absent, in the order listed. The whole view tree must
   * be present before any field is set.
   */
  @NonNull
  public static KeyboardSearchBinding2 bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    // Reaching the code after this block means id holds the ID of the lookup that returned null.
    missingId: {
      id = 2131361885;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131361974;
      CustomFontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362241;
      CustomFontTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131362242;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = 2131362245;
      CustomFontTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131362276;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = 2131362283;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = 2131362449;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = 2131362807;
      ImageView micIcon = ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      id = 2131362808;
      LinearLayout keyboardBar = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBar == null) {
        break missingId;
      }

      id = 2131362816;
      CustomFontTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // This ID is also used in PageLayoutBinding, where it is bound as a LinearLayout. Here it
      // must resolve to a ConstraintLayout, and the type is only checked when assigned.
      id = 2131363018;
      ConstraintLayout suggestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (suggestionLayout == null) {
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
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = 2131364329;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131364728;
      CustomFontTextView doneText = ViewBindings.findChildViewById(rootView, id);
      if (doneText == null) {
        break missingId;
      }

      // The root must be a KeyboardLinearLayout, otherwise this cast throws ClassCastException.
      return new KeyboardSearchBinding2((KeyboardLinearLayout) rootView, titleText, subtitleText,
          hintText, clearIcon, actionText, searchIcon, backIcon, resultList, micIcon, keyboardBar,
          cancelText, suggestionLayout, historyLayout, resultLayout, searchInput, closeIcon,
          doneText);
    }
    // The resource name is resolved only for the error message. An ID missing from the resources
    // raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
