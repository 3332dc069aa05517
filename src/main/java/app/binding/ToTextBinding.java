/*
 * Binds the to_text layout: a LinearLayout root with a time text, a content panel, a message text,
 * and an included layout bound through its own binding. inflate creates the tree and calls bind.
 * bind checks each child in order, wraps the included view with ProgressOverlayBinding, and throws
 * with the first missing id's name.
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

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout to_text.
 */
public final class ToTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timeText;

  /**
   * Bound from the id content_panel, not content_layout, so search the layout for content_panel.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView messageText;

  /**
   * A nested binding rather than a view: the included layout's children are reached through
   * statusLayout, not as fields of this class.
   */
  @NonNull
  public final ProgressOverlayBinding statusLayout;

  private ToTextBinding(@NonNull LinearLayout rootView, @NonNull TextView timeText, @NonNull LinearLayout contentLayout, @NonNull TextView messageText, @NonNull ProgressOverlayBinding statusLayout) {
    this.rootView = rootView;
    this.timeText = timeText;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.to_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    missingId: {
      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.content_panel;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The include is found by the id it has in to_text, then passed to
      // ProgressOverlayBinding.bind. The null check comes first, so a missing include is reported
      // by this id.
      id = R.id.status_layout;
      View statusLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (statusLayoutView == null) {
        break missingId;
      }
      ProgressOverlayBinding statusLayout = ProgressOverlayBinding.bind(statusLayoutView);

      return new ToTextBinding((LinearLayout) rootView, timeText, contentLayout, messageText, statusLayout);
    }
    // id holds the last id tried, for example status_layout when only the include is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
