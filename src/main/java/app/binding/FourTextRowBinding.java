/*
 * Binds a row whose root is a LinearLayout holding four TextViews. inflate creates the view tree
 * and passes it to bind. bind resolves the four children by ID in declaration order and returns
 * the binding only if every one is present. Otherwise it throws a NullPointerException carrying
 * the resource name of the first absent ID.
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

/**
 * View binding for a row of four text views.
 */
public final class FourTextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final TextView footerView;

  private FourTextRowBinding(@NonNull LinearLayout rootView, @NonNull TextView labelView,
      @NonNull TextView valueView, @NonNull TextView detailView, @NonNull TextView footerView) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.valueView = valueView;
    this.detailView = detailView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams, and attaching is done separately. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(2131558626, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FourTextRowBinding bind(@NonNull View rootView) {
    int id;
    // The four IDs are checked in field order, and the first absent one ends the search. For
    // example, a missing detailView leaves id at the third value, and footerView is never looked
    // up.
    missingId: {
      id = 2131363974;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = 2131363977;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = 2131363978;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = 2131363979;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // All four children were found. The cast requires the root itself to be a LinearLayout.
      return new FourTextRowBinding((LinearLayout) rootView, labelView, valueView, detailView,
          footerView);
    }
    // The message includes the resource name of whichever ID stopped the lookup chain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
