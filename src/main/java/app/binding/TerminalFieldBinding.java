/*
 * Binds the terminal_field layout: a LinearLayout root with a title, an inner LinearLayout and two
 * more texts, all found by id. inflate creates the tree and defers to bind. bind checks the four
 * views in order and builds the binding only when all exist; otherwise it throws with the first
 * missing id's name.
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
 * Filter row: a title over a tappable text with a +N overflow count.
 */
public final class TerminalFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TextView terminalText;

  @NonNull
  public final TextView terminalSelectSize;

  private TerminalFieldBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull LinearLayout textLayout, @NonNull TextView terminalText, @NonNull TextView terminalSelectSize) {
    this.rootView = rootView;
    this.title = title;
    this.textLayout = textLayout;
    this.terminalText = terminalText;
    this.terminalSelectSize = terminalSelectSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TerminalFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TerminalFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets fitting layout params; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.terminal_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TerminalFieldBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    // Lookups run title, text_layout, terminal_text, terminal_select_size. Only the first missing
    // one is reported, since the break leaves the block at once.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.text_layout;
      // findChildViewById is generic, so the assigned type sets the view's type. A view under
      // text_layout that is not a LinearLayout fails with ClassCastException, not with the
      // missing-id message.
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.terminal_text;
      TextView terminalText = ViewBindings.findChildViewById(rootView, id);
      if (terminalText == null) {
        break missingId;
      }

      id = R.id.terminal_select_size;
      TextView terminalSelectSize = ViewBindings.findChildViewById(rootView, id);
      if (terminalSelectSize == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout too, or this cast throws.
      return new TerminalFieldBinding((LinearLayout) rootView, title, textLayout, terminalText, terminalSelectSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
