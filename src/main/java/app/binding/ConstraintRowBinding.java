/*
 * Inflates or binds a row layout rooted at a ConstraintLayout and exposes its text views, two side
 * panels and cancel and yes button views as typed fields. Both inflate overloads inflate the
 * layout without attaching it, optionally add it to the parent, and then delegate to bind. bind
 * resolves every child by id and throws NullPointerException naming the first one not found.
 * Instances are built only through bind, so each field refers to a view that was present at bind
 * time.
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

/**
 * ConstraintLayout binding.
 */
public final class ConstraintRowBinding implements ViewBinding {

  /**
   * Top-level view returned by getRoot. bind casts the supplied root to ConstraintLayout before
   * storing it.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final LinearLayout container;
  @NonNull public final TextView title;
  @NonNull public final TextView subtitle;
  @NonNull public final LinearLayout leftPanel;
  @NonNull public final LinearLayout rightPanel;
  @NonNull public final TextView status;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView yesButton;

  private ConstraintRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container,
      @NonNull TextView title,
      @NonNull TextView subtitle,
      @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout rightPanel,
      @NonNull TextView status, @NonNull TextView cancelButton, @NonNull TextView yesButton) {
    this.yesButton = yesButton;
    this.cancelButton = cancelButton;
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached row. With a null parent the inflater has no container to build layout
   * params for the root, and nothing is attached.
   */
  @NonNull
  public static ConstraintRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root pointing at the inflated row itself. With true,
    // inflate would return the parent instead, and bind would search and cast the wrong view.
    View root = inflater.inflate(2131558631, parent, false);
    // attachToParent true needs a non-null parent to add the row to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = 2131362149;
      LinearLayout container = ViewBindings.findChildViewById(rootView, 2131362149);
      if (container == null) {
        break missingId;
      }

      id = 2131362175;
      TextView title = ViewBindings.findChildViewById(rootView, 2131362175);
      if (title == null) {
        break missingId;
      }

      // The subtitle field is filled from the child under the content id.
      id = R.id.content;
      TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.content);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131363121;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, 2131363121);
      if (leftPanel == null) {
        break missingId;
      }

      id = 2131365021;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, 2131365021);
      if (rightPanel == null) {
        break missingId;
      }

      id = 2131365107;
      TextView status = ViewBindings.findChildViewById(rootView, 2131365107);
      if (status == null) {
        break missingId;
      }

      // These two lookups pass the id variable directly, which holds the same value just assigned.
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.yes_button;
      TextView yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The root cast happens only here, after all eight lookups succeed. A wrong root type is
      // therefore reported as ClassCastException only when every child was found.
      return new ConstraintRowBinding((ConstraintLayout) rootView, container, title, subtitle,
          leftPanel, rightPanel, status, cancelButton, yesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
