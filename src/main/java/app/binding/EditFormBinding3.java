/*
 * Binds the four children of an edit row rooted in a LinearLayout, two of them EditText fields, to
 * final public fields. inflate inflates the layout, optionally adds it to a parent and passes the
 * root to bind. bind checks every child by id and throws on the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

/**
 * View binding for EditFormBinding3.
 */
public final class EditFormBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEdit;

  @NonNull
  public final CustomFontTextView etLabelValue;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final EditText tvUnitValue;

  private EditFormBinding3(@NonNull LinearLayout rootView, @NonNull EditText etEdit,
      @NonNull CustomFontTextView etLabelValue, @NonNull TextView tvUnit,
      @NonNull EditText tvUnitValue) {
    this.rootView = rootView;
    this.etEdit = etEdit;
    this.etLabelValue = etLabelValue;
    this.tvUnit = tvUnit;
    this.tvUnitValue = tvUnitValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFormBinding3 bind(@NonNull View rootView) {
    int id;
    // Each null check breaks out to the throw below, leaving id set to the child that was not
    // found. The lookup order decides which id is reported when several are absent.
    missingId: {
      id = 2131362055;
      EditText etEdit = ViewBindings.findChildViewById(rootView, id);
      if (etEdit == null) {
        break missingId;
      }

      id = 2131362434;
      CustomFontTextView etLabelValue = ViewBindings.findChildViewById(rootView, id);
      if (etLabelValue == null) {
        break missingId;
      }

      id = 2131363510;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = 2131363621;
      EditText tvUnitValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the lookups, so a missing child is reported
      // before a wrong root type would be.
      return new EditFormBinding3((LinearLayout) rootView, etEdit, etLabelValue, tvUnit,
          tvUnitValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EditFormBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done through addView rather than by the inflater, so the returned binding
    // always wraps the inflated root. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(2131558563, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
