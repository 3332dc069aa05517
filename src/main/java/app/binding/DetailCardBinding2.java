/*
 * Binds an already inflated card layout to fifteen typed child references: text labels, a
 * RecyclerView, two ImageViews, a LinearLayout and plain divider views. There is no inflate here,
 * so the caller supplies the root view to bind. bind looks up each child in a fixed order, and the
 * first one not found ends the search with a NullPointerException naming its resource. Only after
 * every lookup succeeds is the root cast to ConstraintLayout and the immutable holder built.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView note;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView footnote;

  /**
   * Private, so bind is the only way to get an instance, and every field it receives has already
   * passed a null check.
   */
  private DetailCardBinding2(@NonNull ConstraintLayout rootLayout, @NonNull View divider,
      @NonNull TextView title, @NonNull RecyclerView recycler, @NonNull TextView subtitle,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4, @NonNull TextView label5, @NonNull View separator,
      @NonNull TextView note, @NonNull ImageView icon, @NonNull ImageView arrow,
      @NonNull LinearLayout container, @NonNull TextView footnote) {
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.title = title;
    this.recycler = recycler;
    this.subtitle = subtitle;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.separator = separator;
    this.note = note;
    this.icon = icon;
    this.arrow = arrow;
    this.container = container;
    this.footnote = footnote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * rootView must be the root of the matching layout. Lookups search below it, so its own id is
   * never matched.
   */
  @NonNull
  public static DetailCardBinding2 bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each step writes id before the lookup, so the labeled break leaves id pointing at the view
      // that was not found. Moving a lookup changes which id is reported when several are missing.
      id = 2131361922;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131361923;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131361925;
      // findChildViewById is generic, so the assignment target fixes the expected type. A view of
      // another class under this id throws ClassCastException here instead of returning null.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = 2131361998;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131361999;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131362000;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = 2131362001;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = 2131362002;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = 2131362003;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      // separator uses the same id as the divider in the divider-and-text binding. Lookups are
      // confined to this root, so the two layouts do not clash.
      id = 2131362573;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = 2131362587;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = 2131362588;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362592;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = 2131364114;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131364116;
      TextView footnote = ViewBindings.findChildViewById(rootView, id);
      if (footnote == null) {
        break missingId;
      }

      // The root cast comes last. A wrong root type is therefore reported only after all fifteen
      // children were found.
      return new DetailCardBinding2((ConstraintLayout) rootView, divider, title, recycler, subtitle,
          label1, label2, label3, label4, label5, separator, note, icon, arrow, container,
          footnote);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
