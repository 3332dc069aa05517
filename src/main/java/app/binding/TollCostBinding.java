package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralerex.truckloads.R;
import android.widget.TextView;

/**
 * Binding of the included layout toll_cost.xml: the toll cost row of the fuel cost panel: the toll details and the hint shown while the toll charge feature is locked.
 */
public final class TollCostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lockedHint;

  @NonNull
  public final LinearLayout tollDetails;

  private TollCostBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.lockedHint = rootView.findViewById(R.id.locked_hint);
    this.tollDetails = rootView.findViewById(R.id.toll_details);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TollCostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.toll_cost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TollCostBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new TollCostBinding((LinearLayout) rootView);
  }
}
