/*
 * Wraps a LinearLayout layout with two CustomFontTextViews, a TextView and an included sub-layout,
 * which is exposed through its own MessageBinding. inflate creates the tree and calls bind. bind
 * resolves the direct children by id and hands the included subtree to MessageBinding.bind, so one
 * call gives typed access to both levels.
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

public final class IncludedTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding object for the included layout, not the raw view; reach that layout's root
   * through its getRoot.
   */
  @NonNull
  public final MessageBinding includedContent;

  @NonNull
  public final TextView label;

  @NonNull
  public final CustomFontTextView titleText;

  @NonNull
  public final CustomFontTextView valueText;

  private IncludedTextBinding(@NonNull LinearLayout rootView, @NonNull MessageBinding includedContent,
      @NonNull TextView label, @NonNull CustomFontTextView titleText,
      @NonNull CustomFontTextView valueText) {
    this.rootView = rootView;
    this.includedContent = includedContent;
    this.label = label;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run as titleText, includedContent, label, valueText, so a missing titleText is
      // reported before any problem inside the included layout is found.
      id = 2131362071;
      CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362082;
      View includedContent = ViewBindings.findChildViewById(rootView, id);
      if (includedContent == null) {
        break missingId;
      }
      // Only runs once the included view has been found. Any exception thrown by
      // MessageBinding.bind propagates out of this method unchanged, and label and valueText are
      // then never searched.
      MessageBinding binding_includedContent = MessageBinding.bind(includedContent);

      id = 2131362323;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = 2131365047;
      CustomFontTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new IncludedTextBinding((LinearLayout) rootView, binding_includedContent, label,
          titleText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static IncludedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the LinearLayout root, not parent; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(2131558496, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
