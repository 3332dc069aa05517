/*
 * Binds a detail screen whose ConstraintLayout root holds a header, an image, a card, text fields
 * and a RecyclerView list. bind checks ten children by id in a fixed order and throws on the first
 * one missing. The constructor then fills two more fields, descriptionText and
 * facilitySearchLayout, with plain findViewById calls that bind does not check. Callers supply an
 * already inflated root, as there is no inflate method.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dralerex.truckloads.R;

public final class DetailListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout facilitySearchLayout;

  private DetailListBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout header,
      @NonNull TextView titleText, @NonNull ImageView image, @NonNull ConstraintLayout card,
      @NonNull TextView dateText, @NonNull LinearLayout footer, @NonNull RecyclerView itemList,
      @NonNull TextView totalText, @NonNull TextView countText, @NonNull TextView statusText) {
    // Private, so the only way to build a binding is through bind, which validates the first ten
    // views before calling it.
    this.rootView = rootView;
    this.header = header;
    this.titleText = titleText;
    this.image = image;
    this.card = card;
    this.dateText = dateText;
    this.footer = footer;
    this.itemList = itemList;
    this.totalText = totalText;
    this.countText = countText;
    this.statusText = statusText;
    // These two lookups happen at construction, outside bind's missing-id checks, so an absent id
    // raises no exception here. findViewById returns null when no view in the tree, root included,
    // has that id.
    this.descriptionText = rootView.findViewById(R.id.description_text);
    this.facilitySearchLayout = rootView.findViewById(R.id.facility_search_layout);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailListBinding bind(@NonNull View rootView) {
    int id;
    // Each break carries the id of the first view that findChildViewById could not find. For
    // example, if header and titleText exist but image does not, the message names the image's id.
    missingId: {
      id = 2131362319;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = 2131362749;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362928;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362929;
      ConstraintLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = 2131362930;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131364330;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = 2131364839;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = 2131364840;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = 2131364885;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131364886;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root and throws ClassCastException otherwise. It runs
      // only after all ten lookups have succeeded.
      return new DetailListBinding((ConstraintLayout) rootView, header, titleText, image, card,
          dateText, footer, itemList, totalText, countText, statusText);
    }
    // The id is turned into a resource name so the NullPointerException states which required view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
