/*
 * Binds the main list screen: a ConstraintLayout root with a toolbar, two icons, a title, a
 * swipe-refresh layout, a RecyclerView, a placeholder, a host frame and two nested layouts.
 * inflate builds the tree from the main_list layout and hands it to bind, which looks up each
 * child by id in a fixed order and throws on the first missing one. The two nested views are
 * passed to the bind methods of RootLinearBinding and RelativeRowsBinding, and the resulting
 * binding objects are stored instead of the raw views.
 */
package app.binding;

import com.dralerex.truckloads.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

public final class MainListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final FrameLayout containerHost;

  @NonNull
  public final CustomFontTextView contentTitle;

  @NonNull
  public final RootLinearBinding contentWhat;

  @NonNull
  public final RelativeRowsBinding contentWhatLoad;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final SwipeRefreshLayout mainSwipe;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final ImageView navMenu;

  @NonNull
  public final LinearLayout placeholder;

  private MainListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIcon,
      @NonNull FrameLayout containerHost, @NonNull CustomFontTextView contentTitle,
      @NonNull RootLinearBinding contentWhat, @NonNull RelativeRowsBinding contentWhatLoad,
      @NonNull RecyclerView mainList, @NonNull SwipeRefreshLayout mainSwipe,
      @NonNull Toolbar mainToolbar, @NonNull ImageView navMenu, @NonNull LinearLayout placeholder) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.containerHost = containerHost;
    this.contentTitle = contentTitle;
    this.contentWhat = contentWhat;
    this.contentWhatLoad = contentWhatLoad;
    this.mainList = mainList;
    this.mainSwipe = mainSwipe;
    this.mainToolbar = mainToolbar;
    this.navMenu = navMenu;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // parent while still returning the inflated root; attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.main_list, parent, false);
    // Attaching calls addView on parent, so this branch needs a non-null parent; bind then runs on
    // the same root either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.backIcon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.containerHost;
      FrameLayout containerHost = ViewBindings.findChildViewById(rootView, id);
      if (containerHost == null) {
        break missingId;
      }

      id = R.id.contentTitle;
      CustomFontTextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.contentWhat;
      // Fetched as a plain View because only its presence is checked here; its own typing is left
      // to RootLinearBinding.bind on the next step.
      View contentWhat = ViewBindings.findChildViewById(rootView, id);
      if (contentWhat == null) {
        break missingId;
      }
      // Any exception thrown by RootLinearBinding.bind is not caught here and propagates straight
      // to the caller.
      RootLinearBinding binding_contentWhat = RootLinearBinding.bind(contentWhat);

      id = R.id.contentWhatLoad;
      View contentWhatLoad = ViewBindings.findChildViewById(rootView, id);
      if (contentWhatLoad == null) {
        break missingId;
      }
      // Same pattern as contentWhat: the view with id contentWhatLoad is wrapped by
      // RelativeRowsBinding.bind, and its exceptions also propagate uncaught.
      RelativeRowsBinding binding_contentWhatLoad = RelativeRowsBinding.bind(contentWhatLoad);

      id = R.id.mainList;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.mainSwipe;
      SwipeRefreshLayout mainSwipe = ViewBindings.findChildViewById(rootView, id);
      if (mainSwipe == null) {
        break missingId;
      }

      id = R.id.mainToolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.navMenu;
      ImageView navMenu = ViewBindings.findChildViewById(rootView, id);
      if (navMenu == null) {
        break missingId;
      }

      id = R.id.placeholder;
      LinearLayout placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root is cast last, so a root of another
      // type that has every child still throws a ClassCastException here.
      return new MainListBinding((ConstraintLayout) rootView, backIcon, containerHost, contentTitle,
          binding_contentWhat, binding_contentWhatLoad, mainList, mainSwipe, mainToolbar, navMenu,
          placeholder);
    }
    // getResourceName turns the failed numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
