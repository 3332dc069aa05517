/*
 * Gives typed access to a ConstraintLayout screen with eleven required children: a content
 * ConstraintLayout, two CustomFontTextView labels, six TLSwitch widgets, a LinearLayout and a
 * Toolbar. inflate builds the tree from a layout resource, optionally attaches it to parent, and
 * passes the root to bind. bind resolves each child in ascending id order. On the first null it
 * throws an exception naming that id instead of returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.TLSwitch;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final CustomFontTextView firstLabel;

  @NonNull
  public final CustomFontTextView secondLabel;

  @NonNull
  public final TLSwitch switchOne;

  @NonNull
  public final TLSwitch switchTwo;

  @NonNull
  public final TLSwitch switchThree;

  @NonNull
  public final TLSwitch switchFour;

  @NonNull
  public final LinearLayout switchGroup;

  @NonNull
  public final TLSwitch switchFive;

  @NonNull
  public final TLSwitch switchSix;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private, so instances come only from bind, which passes it views that were
   * all found.
   */
  private SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
      @NonNull CustomFontTextView firstLabel, @NonNull CustomFontTextView secondLabel,
      @NonNull TLSwitch switchOne, @NonNull TLSwitch switchTwo, @NonNull TLSwitch switchThree,
      @NonNull TLSwitch switchFour, @NonNull LinearLayout switchGroup, @NonNull TLSwitch switchFive,
      @NonNull TLSwitch switchSix, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
    this.switchThree = switchThree;
    this.switchFour = switchFour;
    this.switchGroup = switchGroup;
    this.switchFive = switchFive;
    this.switchSix = switchSix;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the inflated root, not parent, and bind casts
    // that root to ConstraintLayout.
    View root = inflater.inflate(2131558912, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      id = 2131362059;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = 2131362060;
      CustomFontTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131362061;
      CustomFontTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = 2131362340;
      TLSwitch switchOne = ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }

      // This is the same numeric id that ListScreenBinding4 uses for a TextView; here the view
      // found must be a TLSwitch, or the assignment fails with ClassCastException.
      id = 2131362769;
      TLSwitch switchTwo = ViewBindings.findChildViewById(rootView, id);
      if (switchTwo == null) {
        break missingId;
      }

      id = 2131363207;
      TLSwitch switchThree = ViewBindings.findChildViewById(rootView, id);
      if (switchThree == null) {
        break missingId;
      }

      id = 2131363410;
      TLSwitch switchFour = ViewBindings.findChildViewById(rootView, id);
      if (switchFour == null) {
        break missingId;
      }

      // switchGroup is a LinearLayout looked up in its own right; each switch is found by
      // searching from the root, whatever view contains it.
      id = 2131363602;
      LinearLayout switchGroup = ViewBindings.findChildViewById(rootView, id);
      if (switchGroup == null) {
        break missingId;
      }

      id = 2131363903;
      TLSwitch switchFive = ViewBindings.findChildViewById(rootView, id);
      if (switchFive == null) {
        break missingId;
      }

      id = 2131364027;
      TLSwitch switchSix = ViewBindings.findChildViewById(rootView, id);
      if (switchSix == null) {
        break missingId;
      }

      id = 2131364778;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Twelve views reach the constructor: the root cast to ConstraintLayout plus the eleven
      // children found above.
      return new SettingsBinding((ConstraintLayout) rootView, content, firstLabel, secondLabel,
          switchOne, switchTwo, switchThree, switchFour, switchGroup, switchFive, switchSix,
          toolbar);
    }
    // If both labels are absent, only the first label's id, 2131362060, is reported, because the
    // block stops at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
