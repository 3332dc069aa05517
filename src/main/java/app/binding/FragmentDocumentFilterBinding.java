/*
 * Resolves six children of the fragment_document_filter layout, an image view, two text views and
 * three CommandSelectionField instances, into final fields on one object. Callers either inflate
 * the layout through one of the two inflate overloads or hand an already inflated root to bind.
 * Both routes end in bind, so the same checks apply. Once built, the binding holds nothing beyond
 * these references, and getRoot returns the LinearLayout root.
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
 * Binds the views of layout fragment_document_filter: a close icon, a clear action, the document
 * type, uploader and upload date fields, and the results button.
 */
public final class FragmentDocumentFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CommandSelectionField documentType;

  @NonNull
  public final CommandSelectionField uploadedBy;

  @NonNull
  public final CommandSelectionField uploadDate;

  @NonNull
  public final TextView headerText;

  /**
   * Reachable only from bind, which passes views it has already checked for null.
   */
  private FragmentDocumentFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconImage, @NonNull TextView titleText,
      @NonNull CommandSelectionField documentType, @NonNull CommandSelectionField uploadedBy,
      @NonNull CommandSelectionField uploadDate, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.documentType = documentType;
    this.uploadedBy = uploadedBy;
    this.uploadDate = uploadDate;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets the parent's layout parameters.
    // Attaching is done by hand below so that bind always receives the layout's own root; with
    // attachToRoot true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_document_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentFilterBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a break leaves the labelled block
    // it names the view that was missing.
    int id;
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The three selection fields are found by id alone, and the match is assigned to a
      // CommandSelectionField local, so a view of another type under this id throws
      // ClassCastException instead of being reported as missing.
      id = R.id.document_type;
      CommandSelectionField documentType = ViewBindings.findChildViewById(rootView, id);
      if (documentType == null) {
        break missingId;
      }

      id = R.id.uploaded_by;
      CommandSelectionField uploadedBy = ViewBindings.findChildViewById(rootView, id);
      if (uploadedBy == null) {
        break missingId;
      }

      id = R.id.upload_date;
      CommandSelectionField uploadDate = ViewBindings.findChildViewById(rootView, id);
      if (uploadDate == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      return new FragmentDocumentFilterBinding((LinearLayout) rootView, iconImage, titleText,
          documentType, uploadedBy, uploadDate, headerText);
    }
    // Reached only by a break. For example, if upload_date is absent, the header_text lookup is
    // skipped and the message ends in the full resource name of upload_date, in the form
    // package:id/upload_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
