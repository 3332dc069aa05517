/*
 * Wraps a LinearLayout root and four text children, two plain TextViews and two
 * CustomFontTextViews, which bind resolves once so callers read them as fields. Both inflate
 * variants end in bind. bind either returns an instance with every field set or throws for the
 * first child that is absent, so no field is null after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class FourTextBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView primaryText;

  @NonNull
  public final CustomFontTextView secondaryText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private FourTextBinding3(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView primaryText, @NonNull CustomFontTextView secondaryText,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourTextBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The root is inflated detached and added
   * afterwards, so bind receives the same view whether or not it is attached.
   */
  @NonNull
  public static FourTextBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558628, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FourTextBinding3 bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Children are resolved as subtitle, title, primaryText, secondaryText. The two
    // CustomFontTextView lookups throw ClassCastException if the view at that id is of another
    // class, because the generic result is cast to the declared type on assignment.
    missingId: {
      id = 2131362120;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131362128;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131365004;
      CustomFontTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = 2131365005;
      CustomFontTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a missing child is
      // reported before a wrong root class.
      return new FourTextBinding3((LinearLayout) rootView, primaryText, secondaryText, subtitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
