/*
 * Gives typed access to the five children of a list card whose root is a FrameLayout. bind is the
 * only way to build it. It resolves the children in the order they are declared and throws with
 * the resource name of the first one that is absent, so it never returns a partly filled binding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for CardListBinding.
 */
public final class CardListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardList;

  @NonNull
  public final TextView tvListTitle;

  @NonNull
  public final ImageView tvListToggle;

  @NonNull
  public final ListView lvData;

  @NonNull
  public final ProgressBar pbdata;

  private CardListBinding(@NonNull FrameLayout rootView, @NonNull CardView cardList,
      @NonNull TextView tvListTitle, @NonNull ImageView tvListToggle, @NonNull ListView lvData,
      @NonNull ProgressBar pbdata) {
    this.rootView = rootView;
    this.cardList = cardList;
    this.tvListTitle = tvListTitle;
    this.tvListToggle = tvListToggle;
    this.lvData = lvData;
    this.pbdata = pbdata;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardListBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the failure path can report which child was not found.
    int id;
    // Every null check breaks to the throw below, so the first missing child in lookup order is
    // the one reported.
    missingId: {
      id = 2131362378;
      CardView cardList = ViewBindings.findChildViewById(rootView, id);
      if (cardList == null) {
        break missingId;
      }

      id = 2131362850;
      TextView tvListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListTitle == null) {
        break missingId;
      }

      id = 2131363137;
      ImageView tvListToggle = ViewBindings.findChildViewById(rootView, id);
      if (tvListToggle == null) {
        break missingId;
      }

      id = 2131363364;
      ListView lvData = ViewBindings.findChildViewById(rootView, id);
      if (lvData == null) {
        break missingId;
      }

      id = 2131364051;
      ProgressBar pbdata = ViewBindings.findChildViewById(rootView, id);
      if (pbdata == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The root must be a FrameLayout or
      // this cast throws ClassCastException.
      return new CardListBinding((FrameLayout) rootView, cardList, tvListTitle, tvListToggle,
          lvData, pbdata);
    }
    // Converts the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
