/*
 * Binds a FrameLayout item to typed references for nineteen descendant views, among them a
 * SimpleMarqueeView and a LeftRightScrollView alongside plain images, texts and nested layouts.
 * inflate creates the tree detached from the parent, adds it when asked, then calls bind. bind
 * resolves each child by id in declaration order and builds the binding only when all are found.
 * The first absent child aborts the sequence with a NullPointerException naming its resource, so
 * later children are never checked and no partial binding is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.LeftRightScrollView;
import com.dralerex.truckloads.view.custom.marqueeview.SimpleMarqueeView;

public final class MarqueeItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot; its declared type is FrameLayout, so bind requires the view it
   * receives to be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final LinearLayout container;

  /**
   * Typed as the custom marquee view; a view of a different class under the same id fails with
   * ClassCastException in bind rather than being stored.
   */
  @NonNull
  public final SimpleMarqueeView marquee;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout row;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final FrameLayout panel;

  /**
   * Custom scroll container; the same type rule as for marquee applies when bind resolves it.
   */
  @NonNull
  public final LeftRightScrollView scroller;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView value;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView hint;

  /**
   * Private so that every instance passes through the null checks in bind; the argument order
   * matches the lookup order there.
   */
  private MarqueeItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull LinearLayout container,
      @NonNull SimpleMarqueeView marquee, @NonNull TextView message, @NonNull LinearLayout row,
      @NonNull FrameLayout frame, @NonNull ImageView arrow, @NonNull LinearLayout footer,
      @NonNull FrameLayout panel, @NonNull LeftRightScrollView scroller, @NonNull ImageView badge,
      @NonNull TextView value, @NonNull FrameLayout overlay, @NonNull TextView caption,
      @NonNull TextView note, @NonNull TextView summary, @NonNull TextView hint) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.container = container;
    this.marquee = marquee;
    this.message = message;
    this.row = row;
    this.frame = frame;
    this.arrow = arrow;
    this.footer = footer;
    this.panel = panel;
    this.scroller = scroller;
    this.badge = badge;
    this.value = value;
    this.overlay = overlay;
    this.caption = caption;
    this.note = note;
    this.summary = summary;
    this.hint = hint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root for the whole life of the binding, since the field is final.
    return rootView;
  }

  @NonNull
  public static MarqueeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false gives the root layout params from the parent while
    // leaving it detached; the flag then decides whether addView attaches it, which needs a
    // non-null parent.
    View root = inflater.inflate(2131558883, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarqueeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = 2131362006;
      // Each lookup searches beneath rootView and yields null when nothing carries the id; the
      // result is cast to its declared type at assignment.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362275;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362561;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131362562;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362563;
      SimpleMarqueeView marquee = ViewBindings.findChildViewById(rootView, id);
      if (marquee == null) {
        break missingId;
      }

      id = 2131362735;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = 2131362750;
      LinearLayout row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = 2131362751;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = 2131362871;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = 2131363318;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = 2131363322;
      FrameLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = 2131363324;
      LeftRightScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = 2131363410;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = 2131363940;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = 2131364269;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = 2131364783;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = 2131364889;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = 2131364910;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = 2131365034;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed; the FrameLayout cast is the last check and
      // throws ClassCastException for any other root type.
      return new MarqueeItemBinding((FrameLayout) rootView, icon, title, subtitle, container,
          marquee, message, row, frame, arrow, footer, panel, scroller, badge, value, overlay,
          caption, note, summary, hint);
    }
    // id still holds the value set before the failing lookup; for example, if caption and hint are
    // both absent, the checks stop at caption, so the message names caption's id and hint is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
