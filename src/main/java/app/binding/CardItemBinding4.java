/*
 * Holds typed references to the views of a card item whose root is a ConstraintLayout, built only
 * through bind, which takes a root the caller has already inflated. bind looks up six child views
 * by resource id in a fixed order and fails at the first one that is absent. The root is cast and
 * stored twice, as the private root returned by getRoot and as layoutContent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding4 implements ViewBinding {
  @NonNull private final ConstraintLayout root;

  @NonNull public final ImageView imageFirst;

  @NonNull public final ConstraintLayout layoutContent;

  @NonNull public final ImageView imageSecond;

  @NonNull public final TextView textFirst;

  @NonNull public final CardView cardView;

  @NonNull public final TextView textSecond;

  @NonNull public final ImageView imageThird;

  private CardItemBinding4(
      @NonNull ConstraintLayout root,
      @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond,
      @NonNull TextView textFirst,
      @NonNull TextView textSecond,
      @NonNull ConstraintLayout layoutContent,
      @NonNull ImageView imageThird,
      @NonNull CardView cardView) {
    this.root = root;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.layoutContent = layoutContent;
    this.imageThird = imageThird;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /** Binds the constraint layout view to a {@link CardItemBinding4}. */
  @NonNull
  public static CardItemBinding4 bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out with id still holding the id just tried,
    // so the code after the block can report exactly which view was absent; a successful run
    // returns from inside the block and never reaches the throw.
    missingId: {
      id = 2131362965;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = 2131362966;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = 2131362968;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131362969;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      // layoutContent is the root view itself, not a child; the cast throws ClassCastException if
      // the root is not a ConstraintLayout, and it runs only after the first four lookups have
      // succeeded.
      ConstraintLayout layoutContent = (ConstraintLayout) rootView;

      id = 2131364004;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = 2131364005;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      return new CardItemBinding4(
          (ConstraintLayout) rootView,
          imageFirst,
          imageSecond,
          textFirst,
          textSecond,
          layoutContent,
          imageThird,
          cardView);
    }
    // Reached only through a break: getResourceName turns the failing id into its resource name
    // for the message, and itself throws Resources.NotFoundException if the id is unknown to the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
