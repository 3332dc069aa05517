/*
 * Binds a form layout whose ConstraintLayout root holds an icon, six DocumentTextView fields and a
 * footer. bind checks each required child in turn and builds the binding only when all are
 * present; the first missing one ends the lookup with an exception naming its id. The container
 * field is the root view itself, so container and getRoot return the same object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.document.custom.DocumentTextView;

public final class DocumentFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final DocumentTextView addressText;

  @NonNull
  public final DocumentTextView cityText;

  @NonNull
  public final DocumentTextView emailText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final DocumentTextView nameText;

  @NonNull
  public final DocumentTextView phoneText;

  @NonNull
  public final DocumentTextView zipText;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private DocumentFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView icon,
      @NonNull DocumentTextView nameText, @NonNull DocumentTextView emailText,
      @NonNull DocumentTextView phoneText, @NonNull DocumentTextView addressText,
      @NonNull DocumentTextView cityText, @NonNull DocumentTextView zipText,
      @NonNull ConstraintLayout footer) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.nameText = nameText;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.addressText = addressText;
    this.cityText = cityText;
    this.zipText = zipText;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container needs no lookup because it is the root itself; this cast throws
      // ClassCastException before any child lookup if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // From here each step sets id first, so a failed lookup leaves id naming the missing view
      // when control breaks out.
      id = 2131362283;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362599;
      DocumentTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131362600;
      DocumentTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = 2131362602;
      DocumentTextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = 2131362608;
      DocumentTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = 2131362611;
      DocumentTextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = 2131362613;
      DocumentTextView zipText = ViewBindings.findChildViewById(rootView, id);
      if (zipText == null) {
        break missingId;
      }

      id = 2131363086;
      // footer is a second ConstraintLayout, found by id like the other fields, unlike container.
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as container.
      return new DocumentFormBinding((ConstraintLayout) rootView, container, icon, nameText,
          emailText, phoneText, addressText, cityText, zipText, footer);
    }
    // Runs only after a break; getResourceName maps the failing id to its resource name and throws
    // Resources.NotFoundException if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
