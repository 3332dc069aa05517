/*
 * Binds a layout whose FrameLayout root holds two Buttons, an IndicatorView and a ViewPager.
 * inflate creates the tree from its layout resource and passes the root to bind, and bind can also
 * be called directly on an existing root. Each of the four children is looked up in order, and the
 * binding is built only when all are present; otherwise a NullPointerException names the first
 * missing id. No listeners or adapters are connected between these views here; the binding only
 * holds the references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zhpan.indicator.IndicatorView;

public final class ViewPagerIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnIgnore;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final IndicatorView indIndicator;

  @NonNull
  public final ViewPager vpAsset;

  private ViewPagerIndicatorBinding(@NonNull FrameLayout rootView, @NonNull Button btnIgnore,
      @NonNull Button btnVerify, @NonNull IndicatorView indIndicator, @NonNull ViewPager vpAsset) {
    this.rootView = rootView;
    this.btnIgnore = btnIgnore;
    this.btnVerify = btnVerify;
    this.indIndicator = indIndicator;
    this.vpAsset = vpAsset;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root instead of the
    // parent, and that root is what bind must receive.
    View root = inflater.inflate(2131558601, parent, false);
    // addView is called directly, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerIndicatorBinding bind(@NonNull View rootView) {
    // A missing child view ends the lookup and reports its resource name.
    int id;
    // Lookups follow the field order; the first null breaks out with id naming that view, and the
    // views after it are not searched.
    missingId: {
      id = 2131362146;
      Button btnIgnore = ViewBindings.findChildViewById(rootView, id);
      if (btnIgnore == null) {
        break missingId;
      }

      id = 2131362151;
      Button btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = 2131363206;
      IndicatorView indIndicator = ViewBindings.findChildViewById(rootView, id);
      if (indIndicator == null) {
        break missingId;
      }

      id = 2131365057;
      ViewPager vpAsset = ViewBindings.findChildViewById(rootView, id);
      if (vpAsset == null) {
        break missingId;
      }

      return new ViewPagerIndicatorBinding((FrameLayout) rootView, btnIgnore, btnVerify,
          indIndicator, vpAsset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
