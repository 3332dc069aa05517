/*
 * Binds a panel whose root is the custom KeyboardLinearLayout and exposes seventeen child views:
 * six CustomFontTextViews, five ImageViews, a RecyclerView, an EditText, a LinearLayout and three
 * ConstraintLayouts. inflate builds the view tree and hands it to bind. bind resolves every child
 * by ID in declaration order and throws on the first one missing. Five of these IDs are also
 * looked up by RecyclerPanelBinding2 or SearchFieldBinding under other field names, so changing a
 * shared ID in a layout affects those bindings as well.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.KeyboardLinearLayout;

/**
 * View binding for a panel rooted in a keyboard-aware linear layout.
 */
public final class KeyboardPanelBinding implements ViewBinding {
  @NonNull
  private final KeyboardLinearLayout rootView;

  @NonNull
  public final CustomFontTextView addDriver;

  @NonNull
  public final CustomFontTextView assign;

  @NonNull
  public final CustomFontTextView headerTitle;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final CustomFontTextView headerSubtitle;

  /**
   * Uses the same ID that SearchFieldBinding binds as rightIcon; both bindings expect an
   * ImageView.
   */
  @NonNull
  public final ImageView clear;

  @NonNull
  public final ImageView close;

  /**
   * Uses the same ID that RecyclerPanelBinding2 binds as itemList; both bindings expect a
   * RecyclerView.
   */
  @NonNull
  public final RecyclerView customers;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final CustomFontTextView actionLabel;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final CustomFontTextView titleCreateTeam;

  /**
   * Called only from bind, after every lookup has succeeded, so none of the public fields is ever
   * null.
   */
  private KeyboardPanelBinding(@NonNull KeyboardLinearLayout rootView,
      @NonNull CustomFontTextView addDriver, @NonNull CustomFontTextView assign,
      @NonNull CustomFontTextView headerTitle, @NonNull ImageView headerIcon,
      @NonNull CustomFontTextView headerSubtitle, @NonNull ImageView clear,
      @NonNull ImageView close, @NonNull RecyclerView customers, @NonNull ImageView deleteIcon,
      @NonNull LinearLayout emptyLayout, @NonNull CustomFontTextView actionLabel,
      @NonNull ConstraintLayout footer, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout searchLayout, @NonNull EditText searchField,
      @NonNull ImageView searchIcon, @NonNull CustomFontTextView titleCreateTeam) {
    this.rootView = rootView;
    this.addDriver = addDriver;
    this.assign = assign;
    this.headerTitle = headerTitle;
    this.headerIcon = headerIcon;
    this.headerSubtitle = headerSubtitle;
    this.clear = clear;
    this.close = close;
    this.customers = customers;
    this.deleteIcon = deleteIcon;
    this.emptyLayout = emptyLayout;
    this.actionLabel = actionLabel;
    this.footer = footer;
    this.contentLayout = contentLayout;
    this.searchLayout = searchLayout;
    this.searchField = searchField;
    this.searchIcon = searchIcon;
    this.titleCreateTeam = titleCreateTeam;
  }

  @Override
  @NonNull
  public KeyboardLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only LayoutParams here. Attaching is a separate step and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(2131558738, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardPanelBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run one after another, and any null breaks to the exception with id naming the
    // view that failed. For example, if searchField is absent, the fourteen earlier lookups
    // succeed, id is left at the searchField value, and searchIcon and titleCreateTeam are never
    // searched.
    missingId: {
      id = 2131361885;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // child with the right ID but the wrong class therefore throws ClassCastException instead of
      // breaking out.
      CustomFontTextView addDriver = ViewBindings.findChildViewById(rootView, id);
      if (addDriver == null) {
        break missingId;
      }

      id = 2131361974;
      CustomFontTextView assign = ViewBindings.findChildViewById(rootView, id);
      if (assign == null) {
        break missingId;
      }

      id = 2131362241;
      CustomFontTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = 2131362242;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = 2131362245;
      CustomFontTextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = 2131362276;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = 2131362283;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = 2131362449;
      RecyclerView customers = ViewBindings.findChildViewById(rootView, id);
      if (customers == null) {
        break missingId;
      }

      id = 2131362807;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      // emptyLayout shares its ID with RecyclerPanelBinding2's emptyLayout.
      id = 2131362808;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = 2131362816;
      CustomFontTextView actionLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionLabel == null) {
        break missingId;
      }

      id = 2131363018;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // This ID is contentLayout here but footer in RecyclerPanelBinding2. Field names
      // differ between the bindings even where the ID is the same.
      id = 2131363086;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131364324;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = 2131364327;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = 2131364329;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = 2131364731;
      CustomFontTextView titleCreateTeam = ViewBindings.findChildViewById(rootView, id);
      if (titleCreateTeam == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups have found a view. The root cast requires a
      // KeyboardLinearLayout.
      return new KeyboardPanelBinding((KeyboardLinearLayout) rootView, addDriver, assign,
          headerTitle, headerIcon, headerSubtitle, clear, close, customers, deleteIcon,
          emptyLayout, actionLabel, footer, contentLayout, searchLayout, searchField, searchIcon,
          titleCreateTeam);
    }
    // Builds the exception message from the resource name of the single ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
