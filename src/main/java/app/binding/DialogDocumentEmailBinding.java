/*
 * Inflates or wraps dialog_document_email and exposes eight child views as public fields: four
 * EditText inputs, a close image, a send text, an attachment container and its RecyclerView. Both
 * inflate overloads delegate to bind. bind finds each child by id in order and either builds the
 * binding or throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout dialog_document_email.
 */
public final class DialogDocumentEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView send;

  @NonNull
  public final EditText emailTo;

  @NonNull
  public final EditText emailCc;

  @NonNull
  public final EditText subject;

  @NonNull
  public final EditText body;

  /**
   * containerAttachment and attachmentList are separate lookups. The list only has to be somewhere
   * under the root, not necessarily inside this container.
   */
  @NonNull
  public final LinearLayout containerAttachment;

  @NonNull
  public final RecyclerView attachmentList;

  private DialogDocumentEmailBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull TextView send, @NonNull EditText emailTo, @NonNull EditText emailCc, @NonNull EditText subject, @NonNull EditText body, @NonNull LinearLayout containerAttachment, @NonNull RecyclerView attachmentList) {
    this.rootView = rootView;
    this.close = close;
    this.send = send;
    this.emailTo = emailTo;
    this.emailCc = emailCc;
    this.subject = subject;
    this.body = body;
    this.containerAttachment = containerAttachment;
    this.attachmentList = attachmentList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDocumentEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDocumentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_document_email, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDocumentEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // On a missing view, break skips the remaining lookups and the return. id then still holds
    // that view's id for the message.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.email_to;
      EditText emailTo = ViewBindings.findChildViewById(rootView, id);
      if (emailTo == null) {
        break missingId;
      }

      id = R.id.email_cc;
      EditText emailCc = ViewBindings.findChildViewById(rootView, id);
      if (emailCc == null) {
        break missingId;
      }

      id = R.id.subject;
      EditText subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.body;
      // For example, a layout with no body view stops here with id equal to R.id.body, and
      // containerAttachment and attachmentList are not searched.
      EditText body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.container_attachment;
      LinearLayout containerAttachment = ViewBindings.findChildViewById(rootView, id);
      if (containerAttachment == null) {
        break missingId;
      }

      id = R.id.attachment_list;
      RecyclerView attachmentList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A different root type fails with ClassCastException even
      // when every child was found.
      return new DialogDocumentEmailBinding((LinearLayout) rootView, close, send, emailTo, emailCc, subject, body, containerAttachment, attachmentList);
    }
    // Converts the failing id to its full resource name. This line runs only after a break from
    // the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
