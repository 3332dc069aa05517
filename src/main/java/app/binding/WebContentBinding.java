/*
 * Binds a scrolling content screen that contains a WebView. inflate builds the layout from a fixed
 * resource and hands the root to bind, which finds six required children by ID under the
 * ConstraintLayout root. The shorter inflate overload passes no parent, so the view gets no parent
 * layout params and is not attached. bind returns the wrapped views or throws naming the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class WebContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final WebView webView;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final ScrollView scrollContainer;

  /**
   * Found through R.id.title, unlike the other fields, and typed as CustomFontTextView; it is a
   * different view from titleText, which uses a numeric ID.
   */
  @NonNull
  public final CustomFontTextView titleView;

  private WebContentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull WebView webView, @NonNull TextView bodyText,
      @NonNull ScrollView scrollContainer, @NonNull CustomFontTextView titleView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.webView = webView;
    this.bodyText = bodyText;
    this.scrollContainer = scrollContainer;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so addView is never reached on this
   * path.
   */
  @NonNull
  public static WebContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false keeps the returned view as the layout root instead of the
   * parent. The view is added to parent only when attachToParent is true, and is bound either way.
   */
  @NonNull
  public static WebContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558629, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebContentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = 2131361904;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362388;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362395;
      // The WebView is only found and stored here; no settings are applied and nothing is loaded.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = 2131363759;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = 2131364318;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // The last lookup, so scrollContainer and all earlier views must already exist before a
      // missing title can be reported.
      id = R.id.title;
      CustomFontTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new WebContentBinding((ConstraintLayout) rootView, titleText, subtitleText, webView,
          bodyText, scrollContainer, titleView);
    }
    // Resolves the failed ID into a resource name so the thrown message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
