/*
 * Binds a LinearLayout root holding a title TextView, a Toolbar and a ViewPager2. inflate builds
 * the layout, and bind can also run on an existing view. bind checks the three children in order
 * and throws with the resource name of the first one missing; otherwise it wraps them in a new
 * binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Held as found; this class attaches no adapter.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private PagerBinding(@NonNull LinearLayout rootLayout, @NonNull TextView titleText,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The integer is the layout resource id; parent supplies layout parameters but is not attached
    // until the addView below.
    View root = inflater.inflate(2131558858, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, but the cast runs only after all three lookups succeed, so a
   * missing child is reported first.
   */
  @NonNull
  public static PagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131363872;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364778;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131365030;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new PagerBinding((LinearLayout) rootView, titleText, toolbar, viewPager);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
