package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;
import com.dralerex.truckloads.view.custom.SwipeRefreshLayout;

/**
 * Binds a ConstraintLayout screen around a RecyclerView inside a SwipeRefreshLayout, with a search
 * field and icons.
 */
public final class SwipeListScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView firstLabel;

  /**
   * Refers to the same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final CustomFontTextView secondLabel;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private SwipeListScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView firstLabel, @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull LinearLayout linearContainer, @NonNull CustomFontTextView secondLabel,
      @NonNull FrameLayout frameContainer, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout constraintContainer, @NonNull EditText editText,
      @NonNull ImageView thirdImage, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.rootLayout = rootLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.linearContainer = linearContainer;
    this.secondLabel = secondLabel;
    this.frameContainer = frameContainer;
    this.recyclerView = recyclerView;
    this.constraintContainer = constraintContainer;
    this.editText = editText;
    this.thirdImage = thirdImage;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The first missing child, checked in ascending id order, is the one named in the exception.
   */
  @NonNull
  public static SwipeListScreenBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = 2131361885;
      CustomFontTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      // Taken from the root itself, not looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = 2131362276;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131362807;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131362808;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = 2131362816;
      CustomFontTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = 2131363354;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131363457;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364324;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = 2131364327;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131364329;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      // Must be the app's own SwipeRefreshLayout class, not the androidx one, or the cast from the
      // lookup fails.
      id = 2131364565;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as rootLayout; both getters return the same
      // view.
      return new SwipeListScreenBinding((ConstraintLayout) rootView, firstLabel, rootLayout,
          firstImage, secondImage, linearContainer, secondLabel, frameContainer, recyclerView,
          constraintContainer, editText, thirdImage, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * attachToParent true needs a non-null parent for addView to succeed.
   */
  @NonNull
  public static SwipeListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(2131558752, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
