/*
 * Binds a form screen with a LinearLayout root: a frame container, two custom edit fields, four
 * text labels, a toolbar and a phone EditText. bind resolves the nine children in a fixed order
 * and builds the holder only if all exist. The first missing child throws NullPointerException
 * naming its resource. Fields are final and set once in the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.TLEditText;
import android.widget.EditText;

public final class ToolbarFormBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout container;

  /**
   * A custom edit field. The phone field below is typed as a plain EditText.
   */
  @NonNull
  public final TLEditText nameInput;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TLEditText secondInput;

  @NonNull
  public final TextView label4;

  @NonNull
  public final Toolbar toolbar;

  // The phone task also reads the phone input.
  @NonNull
  public final EditText phoneText;

  /**
   * Private. bind is the only caller, so every argument has passed its null check.
   */
  private ToolbarFormBinding2(@NonNull LinearLayout rootLayout, @NonNull FrameLayout container,
      @NonNull TLEditText nameInput, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull TextView label3, @NonNull TLEditText secondInput, @NonNull TextView label4,
      @NonNull Toolbar toolbar, @NonNull EditText phoneText) {
    this.rootLayout = rootLayout;
    this.container = container;
    this.nameInput = nameInput;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.secondInput = secondInput;
    this.label4 = label4;
    this.toolbar = toolbar;
    this.phoneText = phoneText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ToolbarFormBinding2 bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = 2131362290;
      // Checked first. If it is missing, no later view is looked up and the message names this id.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362291;
      TLEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = 2131362397;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131362511;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = 2131363062;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = 2131363909;
      TLEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      // Reuses the shared title id. Because the search is confined to this root, the title of
      // another layout never matches.
      id = R.id.title;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = 2131364778;
      // This is the AppCompat Toolbar, so a framework Toolbar under this id fails the implicit
      // cast with ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Written with the fully qualified R class, so it resolves against the same resources as the
      // imported R used for the title id.
      id = com.dralerex.truckloads.R.id.phone_text;
      // Checked last. A layout without this id makes every bind fail even when the other eight
      // views are present.
      EditText phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      return new ToolbarFormBinding2((LinearLayout) rootView, container, nameInput, label1, label2,
          label3, secondInput, label4, toolbar, phoneText);
    }
    // Only the first missing id is reported. Others that are also absent show up only after it is
    // added and bind runs again.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
