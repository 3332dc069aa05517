/*
 * Turns the file_message layout into typed view references. inflate creates the view tree and
 * hands its root to bind, and bind looks up nine required child views in a fixed order and builds
 * a holder of final fields from them. A caller that already has the inflated tree can call bind
 * directly. The first absent view aborts binding with an exception that names that view's resource
 * id, so bind never returns a partly filled binding.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout file_message.
 */
public final class FileMessageBinding implements ViewBinding {
  /**
   * This is the root of the layout. bind casts the supplied root to LinearLayout, so any other
   * root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView previewHint;

  private FileMessageBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView menuButton, @NonNull ImageView fileIcon, @NonNull TextView fileName, @NonNull TextView fileSize, @NonNull TextView statusText, @NonNull ProgressBar progressBar, @NonNull TextView actionButton, @NonNull TextView previewHint) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.menuButton = menuButton;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.statusText = statusText;
    this.progressBar = progressBar;
    this.actionButton = actionButton;
    this.previewHint = previewHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FileMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. With true, LayoutInflater would
    // return the parent instead, and bind would search the wrong view. Attachment is done by hand
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.file_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // Every failed lookup breaks out of this labelled block to the shared error path, so reaching
    // the return means all nine views were found. Example: if status_text is absent, id still
    // holds R.id.status_text and the message names it.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.file_icon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_size;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.action_button;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.preview_hint;
      TextView previewHint = ViewBindings.findChildViewById(rootView, id);
      if (previewHint == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // wrong root type would be.
      return new FileMessageBinding((LinearLayout) rootView, toolbar, menuButton, fileIcon, fileName, fileSize, statusText, progressBar, actionButton, previewHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
