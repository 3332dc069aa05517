/*
 * Binds the fragment_command_documents_filter layout, combining direct views with one nested
 * binding. inflate builds the tree and passes its root to bind, which looks up six children in
 * order. These are two buttons, two CommandSelectionField views, the view carrying uploaded_by and
 * a results TextView. The uploaded_by view is handed to TerminalFieldBinding.bind as the root of a
 * nested binding. Any missing child stops binding with an exception naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.command.custom.CommandSelectionField;

/**
 * Binds the views of layout fragment_command_documents_filter.
 */
public final class FragmentCommandDocumentsFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView resetButton;

  @NonNull
  public final CommandSelectionField documentType;

  @NonNull
  public final CommandSelectionField uploadDate;

  /**
   * This field holds the nested binding rather than a view. Its root is the view found under
   * R.id.uploaded_by.
   */
  @NonNull
  public final TerminalFieldBinding uploadedBy;

  @NonNull
  public final TextView resultsButton;

  private FragmentCommandDocumentsFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView resetButton, @NonNull CommandSelectionField documentType, @NonNull CommandSelectionField uploadDate, @NonNull TerminalFieldBinding uploadedBy, @NonNull TextView resultsButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.resetButton = resetButton;
    this.documentType = documentType;
    this.uploadDate = uploadDate;
    this.uploadedBy = uploadedBy;
    this.resultsButton = resultsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommandDocumentsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommandDocumentsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value for bind. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_command_documents_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommandDocumentsFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // Example: if document_type is missing, the third check breaks here with id equal to
    // R.id.document_type, and uploaded_by and results_button are not searched.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.reset_button;
      TextView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.document_type;
      CommandSelectionField documentType = ViewBindings.findChildViewById(rootView, id);
      if (documentType == null) {
        break missingId;
      }

      id = R.id.upload_date;
      CommandSelectionField uploadDate = ViewBindings.findChildViewById(rootView, id);
      if (uploadDate == null) {
        break missingId;
      }

      id = R.id.uploaded_by;
      // Looked up as a plain View because its only use here is as the root of the nested binding.
      View uploadedByView = ViewBindings.findChildViewById(rootView, id);
      if (uploadedByView == null) {
        break missingId;
      }
      // Failures inside the nested bind are not routed through missingId. Whatever
      // TerminalFieldBinding.bind throws propagates from here, before results_button is looked up.
      TerminalFieldBinding uploadedBy = TerminalFieldBinding.bind(uploadedByView);

      id = R.id.results_button;
      TextView resultsButton = ViewBindings.findChildViewById(rootView, id);
      if (resultsButton == null) {
        break missingId;
      }

      // Reached only when every direct lookup succeeded and the nested binding was built.
      return new FragmentCommandDocumentsFilterBinding((LinearLayout) rootView, closeButton, resetButton, documentType, uploadDate, uploadedBy, resultsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
