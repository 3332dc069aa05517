/*
 * Binds a LinearLayout section made of two included sub-layouts, handing each included root to its
 * own binding's bind and exposing the results. Only bind creates an instance, from a view that is
 * already inflated.
 */
package app.binding;

import com.dralerex.truckloads.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchCardBinding headerBinding;

  @NonNull
  public final CardListBinding footerBinding;

  private SectionBinding(@NonNull LinearLayout rootView, @NonNull SearchCardBinding headerBinding,
      @NonNull CardListBinding footerBinding) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.footerBinding = footerBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.headerBinding;
      // Found as a plain View. SearchCardBinding.bind runs before footerBinding is even looked up,
      // so any error from the header's own binding surfaces first.
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      SearchCardBinding binding_headerBinding = SearchCardBinding.bind(headerBinding);

      id = R.id.footerBinding;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      CardListBinding binding_footerBinding = CardListBinding.bind(footerBinding);

      // The root cast runs last, so a root that is not a LinearLayout throws ClassCastException
      // only after both sub-bindings succeed.
      return new SectionBinding((LinearLayout) rootView, binding_headerBinding,
          binding_footerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
