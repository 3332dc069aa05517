/*
 * Binds one row of the city_rate_item layout: a city name plus distance, rate and revenue text
 * views under a LinearLayout root. Each row comes either from inflate, which inflates detached,
 * optionally attaches and then binds, or from bind on an existing tree. Binding checks the four
 * views in order and fails on the first absent one with a NullPointerException that names it. On
 * success the fields hold non-null views for as long as the binding is kept.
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
 * Binds the views of layout city_rate_item.
 */
public final class CityRateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cityName;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final TextView revenueText;

  private CityRateItemBinding(@NonNull LinearLayout rootView, @NonNull TextView cityName, @NonNull TextView distanceText, @NonNull TextView rateText, @NonNull TextView revenueText) {
    this.rootView = rootView;
    this.cityName = cityName;
    this.distanceText = distanceText;
    this.rateText = rateText;
    this.revenueText = revenueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CityRateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater applies no parent-derived layout parameters to the root
    // and the row stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityRateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false; the caller's attachToParent flag is honoured by the
    // addView call that follows. That flag set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.city_rate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityRateItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    missingId: {
      id = R.id.city_name;
      // findChildViewById searches below the root, and its generic return is cast to TextView at
      // this assignment. A view with this id of another class therefore fails here with a
      // ClassCastException.
      TextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      id = R.id.distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.rate_text;
      TextView rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      id = R.id.revenue_text;
      TextView revenueText = ViewBindings.findChildViewById(rootView, id);
      if (revenueText == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. A root that is not a LinearLayout makes this
      // cast throw.
      return new CityRateItemBinding((LinearLayout) rootView, cityName, distanceText, rateText, revenueText);
    }
    // id holds the last attempted lookup. For example, if rate_text is missing, its name appears
    // in the message and revenue_text is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
