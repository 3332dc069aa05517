/*
 * Gives typed access to an email verification layout: a ConstraintLayout root holding a
 * TLEmailVerificationCode view, eight TextViews and a Toolbar. inflate creates the view tree from
 * a layout resource and hands its root to bind. bind looks up the ten children by id in a fixed
 * order. It either returns a binding with every field set or throws an exception naming the first
 * absent view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.TLEmailVerificationCode;

public final class EmailVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TLEmailVerificationCode verificationCode;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView status;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind or inflate, both of which check every view first.
   */
  private EmailVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TLEmailVerificationCode verificationCode, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull TextView description, @NonNull TextView message,
      @NonNull TextView label, @NonNull TextView hint, @NonNull TextView caption,
      @NonNull TextView status, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.verificationCode = verificationCode;
    this.title = title;
    this.subtitle = subtitle;
    this.description = description;
    this.message = message;
    this.label = label;
    this.hint = hint;
    this.caption = caption;
    this.status = status;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to produce layout params and is told not to attach. As a
    // result, bind receives the inflated layout root itself rather than parent.
    View root = inflater.inflate(2131558794, parent, false);
    // Attaching is done here instead, after inflation. A non-null parent is required when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailVerificationBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it holds the first missing child's id.
    // Order matters: with both hint and caption absent, only hint is reported.
    missingId: {
      id = 2131362290;
      TLEmailVerificationCode verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      id = 2131362328;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362769;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131362780;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = 2131362786;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = 2131362849;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = 2131363786;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = 2131364239;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = 2131364725;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = 2131364778;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all ten lookups are non-null. The root itself must be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new EmailVerificationBinding((ConstraintLayout) rootView, verificationCode, title,
          subtitle, description, message, label, hint, caption, status, toolbar);
    }
    // getResourceName converts the numeric id into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
