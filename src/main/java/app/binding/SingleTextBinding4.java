/*
 * Binds a LinearLayout root with one required TextView child and offers only bind, with no
 * inflate.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SingleTextBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  private SingleTextBinding4(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a single child, the id is used inline instead of through an id variable and labeled
   * block. If the lookup returns null, the same id is turned into its resource name and thrown as
   * a NullPointerException; otherwise the root is cast to LinearLayout.
   */
  @NonNull
  public static SingleTextBinding4 bind(@NonNull View rootView) {
    TextView text = ViewBindings.findChildViewById(rootView, 2131364252);
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(2131364252);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SingleTextBinding4((LinearLayout) rootView, text);
  }
}
