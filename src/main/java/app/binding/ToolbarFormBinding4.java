/*
 * Binds a form layout with a RelativeLayout root holding a Toolbar, an EditText and three
 * TextViews, one of which is saveButton. inflate creates the view tree and passes it to bind. bind
 * resolves the five children in declaration order and throws a NullPointerException naming the
 * first ID that is not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a form with a toolbar, a text input and two text views.
 */
public final class ToolbarFormBinding4 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final Toolbar toolbar;

  // The MPG screen also reads its save button.
  @NonNull
  public final TextView saveButton;

  /**
   * Called only from bind, with all five views non-null.
   */
  private ToolbarFormBinding4(@NonNull RelativeLayout rootView, @NonNull TextView titleView,
      @NonNull EditText inputField, @NonNull TextView hintView, @NonNull Toolbar toolbar, @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.inputField = inputField;
    this.hintView = hintView;
    this.toolbar = toolbar;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarFormBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only LayoutParams. Passing attachToParent true requires a non-null
    // parent, or addView fails.
    View root = inflater.inflate(2131558835, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarFormBinding4 bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, with id left at that view's ID. For example, a missing
    // hintView means toolbar and saveButton are never searched.
    missingId: {
      id = 2131363698;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131363699;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = 2131364734;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      // ToolbarListBinding3 also binds this ID as a Toolbar, but SearchFieldBinding binds it as a
      // ConstraintLayout. Which type is valid depends on the layout that was actually inflated.
      id = 2131364778;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // saveButton is resolved last, through the app's R class, so its absence is reported only
      // after the other four views have been found.
      id = com.dralerex.truckloads.R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // All five children were found. The cast requires a RelativeLayout root.
      return new ToolbarFormBinding4((RelativeLayout) rootView, titleView, inputField, hintView,
          toolbar, saveButton);
    }
    // The message includes the resource name of the ID that broke the chain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
