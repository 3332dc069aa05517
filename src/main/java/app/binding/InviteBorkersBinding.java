/*
 * Binds a layout whose RelativeLayout root holds two InviteBorkersField views, a LinearLayout, a
 * title and a Toolbar. inflate builds the layout and passes the root to bind, which can also run
 * alone on a view inflated elsewhere. bind requires all five children and throws on the first
 * absent one, naming its resource, before it builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.profile.widget.InviteBorkersField;

public final class InviteBorkersBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final InviteBorkersField inviteFieldOne;

  @NonNull
  public final InviteBorkersField inviteFieldTwo;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final CustomFontTextView titleText;

  @NonNull
  public final Toolbar toolbar;

  private InviteBorkersBinding(@NonNull RelativeLayout rootLayout,
      @NonNull InviteBorkersField inviteFieldOne, @NonNull InviteBorkersField inviteFieldTwo,
      @NonNull LinearLayout buttonLayout, @NonNull CustomFontTextView titleText,
      @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.inviteFieldOne = inviteFieldOne;
    this.inviteFieldTwo = inviteFieldTwo;
    this.buttonLayout = buttonLayout;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static InviteBorkersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. The root is attached only by the addView below,
    // so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(2131558819, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteBorkersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The two invite fields are looked up one after the other and both are required; if either
      // is missing, bind stops.
      id = 2131362077;
      InviteBorkersField inviteFieldOne = ViewBindings.findChildViewById(rootView, id);
      if (inviteFieldOne == null) {
        break missingId;
      }

      id = 2131362078;
      InviteBorkersField inviteFieldTwo = ViewBindings.findChildViewById(rootView, id);
      if (inviteFieldTwo == null) {
        break missingId;
      }

      id = 2131362962;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = 2131363227;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // CalculatorFormBinding and PagerBinding search their toolbars with this same id.
      id = 2131364778;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all five lookups succeed, so a missing child is
      // reported before a wrong root class.
      return new InviteBorkersBinding((RelativeLayout) rootView, inviteFieldOne, inviteFieldTwo,
          buttonLayout, titleText, toolbar);
    }
    // Names the resource whose lookup failed, taken from the id set just before that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
