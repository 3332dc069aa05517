/*
 * Binds a FrameLayout-rooted layout holding a horizontal scroll view, a divider and six icons into
 * final typed fields. bind is the only entry point and expects a view that is already inflated. It
 * checks each id in turn and throws NullPointerException naming the first one it cannot find.
 */
package app.binding;

import com.dralerex.truckloads.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView fifthIcon;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView fourthIcon;

  /**
   * Only a reference to the scroll view is kept. Each icon is found by searching below the root,
   * not through this view.
   */
  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView sixthIcon;

  @NonNull
  public final ImageView thirdIcon;

  private GalleryBinding(@NonNull FrameLayout rootView, @NonNull View dividerView,
      @NonNull ImageView fifthIcon, @NonNull ImageView firstIcon, @NonNull ImageView fourthIcon,
      @NonNull HorizontalScrollView scrollView, @NonNull ImageView secondIcon,
      @NonNull ImageView sixthIcon, @NonNull ImageView thirdIcon) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.fifthIcon = fifthIcon;
    this.firstIcon = firstIcon;
    this.fourthIcon = fourthIcon;
    this.scrollView = scrollView;
    this.secondIcon = secondIcon;
    this.sixthIcon = sixthIcon;
    this.thirdIcon = thirdIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookup runs in alphabetical order of field name, starting with dividerView, and the first
      // absent id is the one reported. With thirdIcon and fifthIcon both missing, fifthIcon is
      // named because it is checked earlier.
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.fifthIcon;
      ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fifthIcon == null) {
        break missingId;
      }

      id = R.id.firstIcon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.fourthIcon;
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // The typed assignment casts the result, so a view with this id that is not a
      // HorizontalScrollView throws ClassCastException instead of taking the missing-view path.
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.sixthIcon;
      ImageView sixthIcon = ViewBindings.findChildViewById(rootView, id);
      if (sixthIcon == null) {
        break missingId;
      }

      id = R.id.thirdIcon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      // The root cast comes last, after all eight lookups, so a non-FrameLayout root fails only
      // once every child has been found.
      return new GalleryBinding((FrameLayout) rootView, dividerView, fifthIcon, firstIcon,
          fourthIcon, scrollView, secondIcon, sixthIcon, thirdIcon);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
