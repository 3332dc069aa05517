/*
 * Gives typed access to a detail panel: a ConstraintLayout root with eight text views, four image
 * views and a toolbar. inflate creates the layout from its resource id and hands the result to
 * bind. bind looks up all thirteen children by id and either builds the binding or throws, naming
 * the first absent view. The constructor only stores references, so every field is set once and
 * stays fixed for the life of the binding, and getRoot returns the cast root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class DetailPanelBinding6 implements ViewBinding {
  @NonNull private final ConstraintLayout root;

  @NonNull public final TextView textEighth;

  @NonNull public final Toolbar toolbar;

  @NonNull public final TextView textSeventh;

  @NonNull public final TextView textFourth;

  @NonNull public final TextView textFifth;

  @NonNull public final TextView textThird;

  @NonNull public final TextView textFirst;

  @NonNull public final ImageView iconFourth;

  @NonNull public final TextView textSixth;

  @NonNull public final ImageView iconSecond;

  @NonNull public final ImageView iconFirst;

  @NonNull public final TextView textSecond;

  @NonNull public final ImageView iconThird;

  private DetailPanelBinding6(
      @NonNull ConstraintLayout root,
      @NonNull TextView textFirst,
      @NonNull TextView textSecond,
      @NonNull TextView textThird,
      @NonNull ImageView iconFirst,
      @NonNull ImageView iconSecond,
      @NonNull ImageView iconThird,
      @NonNull ImageView iconFourth,
      @NonNull TextView textFourth,
      @NonNull TextView textFifth,
      @NonNull TextView textSixth,
      @NonNull TextView textSeventh,
      @NonNull TextView textEighth,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.textEighth = textEighth;
    this.toolbar = toolbar;
    this.textSeventh = textSeventh;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.textThird = textThird;
    this.textFirst = textFirst;
    this.iconFourth = iconFourth;
    this.textSixth = textSixth;
    this.iconSecond = iconSecond;
    this.iconFirst = iconFirst;
    this.textSecond = textSecond;
    this.iconThird = iconThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /** Inflater for {@link DetailPanelBinding6}. */
  @NonNull
  public static DetailPanelBinding6 inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view, so the optional addView below decides attachment; when
    // attachToParent is true, parent must not be null.
    View view = inflater.inflate(2131558877, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // Routing through bind keeps the lookup and the missing-view check in one place for both
    // inflated and already existing views.
    return bind(view);
  }

  /** Binds constraint layout to {@link DetailPanelBinding6}. */
  @NonNull
  public static DetailPanelBinding6 bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so a break leaves id at the first id that
    // returned null; the checks run in this order and stop at the first gap, so at most one
    // missing view is reported per call.
    missingId: {
      id = 2131362391;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131362393;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = 2131362394;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      // This child is looked up through the R class constant rather than a literal, but it gets
      // the same null check and place in the order as the others.
      id = R.id.icon;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = 2131363144;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = 2131363152;
      ImageView iconThird = ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = 2131363155;
      ImageView iconFourth = ViewBindings.findChildViewById(rootView, id);
      if (iconFourth == null) {
        break missingId;
      }

      id = 2131363309;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = 2131364725;
      TextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      id = 2131364733;
      TextView textSixth = ViewBindings.findChildViewById(rootView, id);
      if (textSixth == null) {
        break missingId;
      }

      id = 2131364744;
      TextView textSeventh = ViewBindings.findChildViewById(rootView, id);
      if (textSeventh == null) {
        break missingId;
      }

      id = 2131364745;
      TextView textEighth = ViewBindings.findChildViewById(rootView, id);
      if (textEighth == null) {
        break missingId;
      }

      id = 2131364778;
      // The toolbar is the last required child; once it is found, every local is non-null and the
      // constructor can be called.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DetailPanelBinding6(
          (ConstraintLayout) rootView,
          textFirst,
          textSecond,
          textThird,
          iconFirst,
          iconSecond,
          iconThird,
          iconFourth,
          textFourth,
          textFifth,
          textSixth,
          textSeventh,
          textEighth,
          toolbar);
    }
    // Only reached by a break; the resource name of the failing id is appended to the message of
    // the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
