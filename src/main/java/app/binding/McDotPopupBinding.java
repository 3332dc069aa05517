/*
 * Inflates or binds a LinearLayout popup with a header title, an included header section, a
 * McDotInputView and a footer. inflate creates the view tree and hands its root to bind, which
 * looks up each child by id. For the included section, bind delegates to StatsRowBinding2.bind so
 * the nested views get their own binding. The first absent child ends binding with a
 * NullPointerException naming its resource.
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

import com.dralerex.truckloads.bid.popup.McDotInputView;

public final class McDotPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerTitle;

  /**
   * Holds the nested StatsRowBinding2 rather than the included View itself.
   */
  @NonNull
  public final StatsRowBinding2 includedHeader;

  @NonNull
  public final McDotInputView mcDotInput;

  @NonNull
  public final TextView footer;

  private McDotPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView headerTitle,
      @NonNull StatsRowBinding2 includedHeader, @NonNull McDotInputView mcDotInput,
      @NonNull TextView footer) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.includedHeader = includedHeader;
    this.mcDotInput = mcDotInput;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McDotPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the new layout root, and parent only
    // supplies layout parameters. With true, LayoutInflater would return parent instead, and bind
    // would run on the wrong view. Attaching is done by hand, which requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(2131558564, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McDotPopupBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = 2131362328;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = 2131363549;
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // Runs before mcDotInput and footer are looked up, so any exception thrown by the nested
      // bind surfaces before those two views are checked.
      StatsRowBinding2 binding_includedHeader = StatsRowBinding2.bind(includedHeader);

      id = 2131363553;
      McDotInputView mcDotInput = ViewBindings.findChildViewById(rootView, id);
      if (mcDotInput == null) {
        break missingId;
      }

      id = 2131364553;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      return new McDotPopupBinding((LinearLayout) rootView, headerTitle, binding_includedHeader,
          mcDotInput, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
