/*
 * Binds a LinearLayout row made of a nested header block, two TextViews and a nested footer block,
 * so callers reach each part through typed fields instead of repeated lookups. inflate builds the
 * layout and hands it to bind. bind looks up the four children in a fixed order and wraps the
 * header and footer views in their own bindings before it constructs the object. The first absent
 * child stops the lookups and becomes a NullPointerException naming that child's resource.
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

public final class CompositeRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding over the header sub-view, made by MessageBinding.bind from the view found under the
   * header id.
   */
  @NonNull
  public final MessageBinding header;

  @NonNull
  public final TextView text1;

  @NonNull
  public final ListItemBinding3 footer;

  @NonNull
  public final TextView text2;

  private CompositeRowBinding(@NonNull LinearLayout rootView, @NonNull MessageBinding header,
      @NonNull TextView text1, @NonNull ListItemBinding3 footer, @NonNull TextView text2) {
    this.rootView = rootView;
    this.header = header;
    this.text1 = text1;
    this.footer = footer;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompositeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can produce matching layout params. Attachment
    // happens in the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558492, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompositeRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = 2131362082;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found, before the later lookups run.
      MessageBinding binding_header = MessageBinding.bind(header);

      id = 2131362323;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131362412;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer is wrapped the same way, and only after header and text1 have both been found.
      ListItemBinding3 binding_footer = ListItemBinding3.bind(footer);

      id = 2131364187;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      return new CompositeRowBinding((LinearLayout) rootView, binding_header, text1, binding_footer,
          text2);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
