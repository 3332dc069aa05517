/*
 * Holds typed references to a LinearLayout form and ten of its descendant views, built either by
 * inflating a layout resource or by wrapping an existing view. inflate creates the view tree
 * detached, adds it to the parent only when asked, then hands it to bind. bind looks up each child
 * by id in a fixed order and throws on the first one it cannot find. Only a fully resolved set of
 * views reaches the private constructor, so every public field is non-null once an instance
 * exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.command.custom.AddLoadField;

/**
 * Binding for a LinearLayout driver row whose email, name, password, phone and terminal inputs are
 * AddLoadField views; all eleven children are required.
 */
public final class AddLoadFormBinding2 implements ViewBinding {
  /**
   * Root of the bound tree, reached through getRoot, while the children are exposed as public
   * final fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addDriverDelete;

  @NonNull
  public final TextView title;

  @NonNull
  public final AddLoadField emailAddress;

  @NonNull
  public final AddLoadField firstName;

  @NonNull
  public final AddLoadField lastName;

  @NonNull
  public final AddLoadField password;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AddLoadField phoneNumber;

  @NonNull
  public final AddLoadField terminal;

  @NonNull
  public final ProgressBar verifyProgress;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private AddLoadFormBinding2(@NonNull LinearLayout rootView, @NonNull ImageView addDriverDelete,
      @NonNull TextView title, @NonNull AddLoadField emailAddress, @NonNull AddLoadField firstName,
      @NonNull AddLoadField lastName, @NonNull AddLoadField password,
      @NonNull ImageView image, @NonNull AddLoadField phoneNumber,
      @NonNull AddLoadField terminal, @NonNull ProgressBar verifyProgress) {
    this.rootView = rootView;
    this.addDriverDelete = addDriverDelete;
    this.title = title;
    this.emailAddress = emailAddress;
    this.firstName = firstName;
    this.lastName = lastName;
    this.password = password;
    this.image = image;
    this.phoneNumber = phoneNumber;
    this.terminal = terminal;
    this.verifyProgress = verifyProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddLoadFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without attaching the view; attaching is done here instead, so a true flag with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(2131558438, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddLoadFormBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = 2131361886;
      // findChildViewById searches beneath rootView, and its result is cast to the declared type
      // at assignment, so a view of another class under this id throws ClassCastException here.
      ImageView addDriverDelete = ViewBindings.findChildViewById(rootView, id);
      if (addDriverDelete == null) {
        break missingId;
      }

      id = 2131361887;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362770;
      AddLoadField emailAddress = ViewBindings.findChildViewById(rootView, id);
      if (emailAddress == null) {
        break missingId;
      }

      id = 2131362992;
      AddLoadField firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = 2131363305;
      AddLoadField lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = 2131363882;
      AddLoadField password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = 2131363885;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131363908;
      AddLoadField phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = 2131364618;
      AddLoadField terminal = ViewBindings.findChildViewById(rootView, id);
      if (terminal == null) {
        break missingId;
      }

      id = 2131365017;
      ProgressBar verifyProgress = ViewBindings.findChildViewById(rootView, id);
      if (verifyProgress == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException, and only after all ten lookups have succeeded.
      return new AddLoadFormBinding2((LinearLayout) rootView, addDriverDelete, title, emailAddress, firstName,
          lastName, password, image, phoneNumber, terminal, verifyProgress);
    }
    // For example, if both emailAddress and terminal are absent, the checks stop at emailAddress
    // and the message names that resource in package:type/entry form; terminal is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
