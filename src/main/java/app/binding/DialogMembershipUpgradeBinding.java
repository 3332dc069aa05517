/*
 * Holds the root and the single okay label of the dialog_membership_upgrade layout. The inflate
 * methods create the layout and hand it to bind, which is also the entry point for an already
 * inflated root. bind returns a binding only when the okay view exists.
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

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout dialog_membership_upgrade.
 */
public final class DialogMembershipUpgradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView okay;

  private DialogMembershipUpgradeBinding(@NonNull LinearLayout rootView, @NonNull TextView okay) {
    this.rootView = rootView;
    this.okay = okay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMembershipUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMembershipUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument leaves attaching to the addView call below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_membership_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMembershipUpgradeBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so the code after the block can name the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.okay;
      TextView okay = ViewBindings.findChildViewById(rootView, id);
      if (okay == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogMembershipUpgradeBinding((LinearLayout) rootView, okay);
    }
    // Reached only when okay is absent, so the message always names the okay id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
