/*
 * Inflates or binds a LinearLayout-rooted screen with a header row, text views, a
 * SwipeRefreshLayout, a RecyclerView and a Toolbar. inflate builds the layout detached, optionally
 * adds it to the parent, and then calls bind. bind resolves each child by id in order and throws
 * NullPointerException with the first missing id's resource name. The header child is wrapped in
 * its own SingleTextBinding4, so header exposes a nested binding rather than a view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.SwipeRefreshLayout;

/**
 * Swipe list binding.
 */
public final class SwipeListBinding2 implements ViewBinding {

  @NonNull private final LinearLayout root;

  /**
   * Nested binding built from the header child as soon as that view is found, before the later
   * lookups run.
   */
  @NonNull public final SingleTextBinding4 header;
  @NonNull public final TextView text;
  @NonNull public final LinearLayout linear;
  @NonNull public final SwipeRefreshLayout swipeRefresh;
  @NonNull public final RecyclerView recycler;
  @NonNull public final CustomFontTextView text1;
  @NonNull public final CustomFontTextView text2;
  @NonNull public final Toolbar toolbar;

  private SwipeListBinding2(@NonNull LinearLayout root,
      @NonNull SingleTextBinding4 header,
      @NonNull TextView text,
      @NonNull LinearLayout linear,
      @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull RecyclerView recycler,
      @NonNull CustomFontTextView text1,
      @NonNull CustomFontTextView text2,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.header = header;
    this.text = text;
    this.linear = linear;
    this.swipeRefresh = swipeRefresh;
    this.recycler = recycler;
    this.text1 = text1;
    this.text2 = text2;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SwipeListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so root is the list layout itself, not the parent, which
    // bind must receive. attachToParent true needs a non-null parent.
    View root = inflater.inflate(2131558799, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeListBinding2 bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = 2131362847;
      View header = ViewBindings.findChildViewById(rootView, 2131362847);
      if (header == null) {
        break missingId;
      }
      // Built before the remaining children are checked. The nested bind therefore runs even when
      // a later lookup then fails and this method throws.
      SingleTextBinding4 binding_header = SingleTextBinding4.bind(header);

      id = 2131363971;
      TextView text = ViewBindings.findChildViewById(rootView, 2131363971);
      if (text == null) {
        break missingId;
      }

      id = 2131364078;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, 2131364078);
      if (linear == null) {
        break missingId;
      }

      id = 2131364565;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, 2131364565);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = 2131364755;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, 2131364755);
      if (recycler == null) {
        break missingId;
      }

      id = 2131364756;
      CustomFontTextView text1 = ViewBindings.findChildViewById(rootView, 2131364756);
      if (text1 == null) {
        break missingId;
      }

      id = 2131364757;
      CustomFontTextView text2 = ViewBindings.findChildViewById(rootView, 2131364757);
      if (text2 == null) {
        break missingId;
      }

      id = 2131364758;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, 2131364758);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast comes last, so ClassCastException is raised only after all eight lookups
      // pass, including the nested header binding.
      return new SwipeListBinding2((LinearLayout) rootView, binding_header, text, linear, swipeRefresh, recycler, text1, text2, toolbar);
    }
    // Every break directly follows an assignment to id, so id always names the child that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
