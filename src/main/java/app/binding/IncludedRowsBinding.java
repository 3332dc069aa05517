/*
 * Binds a LinearLayout root in which three children are the roots of nested layouts, each wrapped
 * in its own binding, plus one ImageView. For each nested root, bind finds the view by id, passes
 * it to that layout's own bind, and keeps the resulting binding, so callers reach nested views
 * through body, footer and header. A missing outer child ends the call with the usual missing-view
 * exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludedRowsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These three fields hold bindings, not views; each is built from the child found under the
   * matching id in bind.
   */
  @NonNull
  public final StatsGridBinding2 body;

  @NonNull
  public final QuadTextBinding footer;

  @NonNull
  public final MetricsGridBinding header;

  @NonNull
  public final ImageView icon;

  private IncludedRowsBinding(@NonNull LinearLayout rootView, @NonNull StatsGridBinding2 body,
      @NonNull QuadTextBinding footer, @NonNull MetricsGridBinding header,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.body = body;
    this.footer = footer;
    this.header = header;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedRowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558594, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedRowsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = 2131362859;
      // This lookup only checks that a view exists. The view is not cast here and is handed as a
      // plain View to the nested bind.
      View body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates unchanged, because only a break from the
      // labeled block reaches the message below. Since body is bound before footer is looked up, a
      // failure inside body surfaces before a missing footer would be reported.
      StatsGridBinding2 bodyBinding = StatsGridBinding2.bind(body);

      id = 2131362860;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      QuadTextBinding footerBinding = QuadTextBinding.bind(footer);

      id = 2131362861;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      MetricsGridBinding headerBinding = MetricsGridBinding.bind(header);

      id = 2131363274;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new IncludedRowsBinding((LinearLayout) rootView, bodyBinding, footerBinding,
          headerBinding, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
