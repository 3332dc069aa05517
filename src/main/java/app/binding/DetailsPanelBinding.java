/*
 * Holds typed references to the seven required children of a ConstraintLayout-rooted panel: three
 * LinearLayout rows and four TextViews. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up every child and only then calls the private constructor, so a constructed
 * binding never holds a null field. Callers that already have the view can call bind directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class DetailsPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView val1;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final TextView title2;

  @NonNull
  public final LinearLayout row3;

  @NonNull
  public final TextView loadId;

  /**
   * Only bind calls this, after all seven lookups succeed; the fields are final and are never
   * reassigned.
   */
  private DetailsPanelBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout row1,
      @NonNull TextView label1, @NonNull TextView val1, @NonNull LinearLayout row2,
      @NonNull TextView title2, @NonNull LinearLayout row3, @NonNull TextView loadId) {
    this.rootView = rootView;
    this.row1 = row1;
    this.label1 = label1;
    this.val1 = val1;
    this.row2 = row2;
    this.title2 = title2;
    this.row3 = row3;
    this.loadId = loadId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent, so the root gets no layout params from a container
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from the parent's
    // layout params while leaving attachment to the next step; attachToParent true with a null
    // parent fails on addView.
    View root = inflater.inflate(2131558634, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsPanelBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131362149;
      LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = 2131362175;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      // content and title are shared resource ids rather than layout-specific ones, so views in
      // other layouts can carry the same ids; only views under this root are searched.
      id = R.id.content;
      TextView val1 = ViewBindings.findChildViewById(rootView, id);
      if (val1 == null) {
        break missingId;
      }

      id = 2131363121;
      LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = 2131365021;
      LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }

      id = 2131365107;
      TextView loadId = ViewBindings.findChildViewById(rootView, id);
      if (loadId == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here rather than a missing-view error.
      return new DetailsPanelBinding((ConstraintLayout) rootView, row1, label1, val1, row2, title2,
          row3, loadId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
