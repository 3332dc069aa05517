/*
 * Binds the collapsing_tabs layout: a Material app bar with a header of driver picture, title,
 * price, favourite and share labels, and several detail-header texts, then a tab strip and a
 * ViewPager2 pager, all under a LinearLayout root. inflate builds the tree detached, attaches it
 * when asked and passes it to bind, which can also be used on its own. Binding runs fourteen
 * lookups in a fixed order and stops at the first absent view, throwing a NullPointerException
 * with its resource name. Only a fully resolved tree yields a binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dralerex.truckloads.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the views of layout collapsing_tabs.
 */
public final class CollapsingTabsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is typed LinearLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first, so it is the view named when the tree has none of the expected children.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView driverPicImg;

  @NonNull
  public final TextView driverPicText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView favoriteLabel;

  @NonNull
  public final TextView shareLabel;

  @NonNull
  public final TextView driverDetailHeaderEldConnected;

  @NonNull
  public final TextView driverDetailHeaderPhone;

  @NonNull
  public final TextView driverDetailHeaderEmail;

  @NonNull
  public final TextView detailHeaderOwnerExchange;

  /**
   * The tab strip and the pager are only found here. This class attaches no adapter to the pager
   * and does not link the tabs to it.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Only bind calls this private constructor, after checking every argument for null. Each public
   * field therefore stays non-null for the life of the binding.
   */
  private CollapsingTabsBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull LinearLayout headerLayout, @NonNull ImageView driverPicImg, @NonNull TextView driverPicText, @NonNull TextView titleText, @NonNull TextView priceText, @NonNull TextView favoriteLabel, @NonNull TextView shareLabel, @NonNull TextView driverDetailHeaderEldConnected, @NonNull TextView driverDetailHeaderPhone, @NonNull TextView driverDetailHeaderEmail, @NonNull TextView detailHeaderOwnerExchange, @NonNull TabLayout tabs, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.headerLayout = headerLayout;
    this.driverPicImg = driverPicImg;
    this.driverPicText = driverPicText;
    this.titleText = titleText;
    this.priceText = priceText;
    this.favoriteLabel = favoriteLabel;
    this.shareLabel = shareLabel;
    this.driverDetailHeaderEldConnected = driverDetailHeaderEldConnected;
    this.driverDetailHeaderPhone = driverDetailHeaderPhone;
    this.driverDetailHeaderEmail = driverDetailHeaderEmail;
    this.detailHeaderOwnerExchange = detailHeaderOwnerExchange;
    this.tabs = tabs;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller is responsible for placing the returned root
    // in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsingTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so the parent only supplies layout parameters and
    // addView does the attaching on request. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.collapsing_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingTabsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so when a break happens id names the view
      // that was absent and not a later one.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.driver_pic_img;
      // The generic result is cast to ImageView at this assignment. A view of another class with
      // this id throws ClassCastException here instead of reaching the missing-id message.
      ImageView driverPicImg = ViewBindings.findChildViewById(rootView, id);
      if (driverPicImg == null) {
        break missingId;
      }

      id = R.id.driver_pic_text;
      TextView driverPicText = ViewBindings.findChildViewById(rootView, id);
      if (driverPicText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.favorite_label;
      TextView favoriteLabel = ViewBindings.findChildViewById(rootView, id);
      if (favoriteLabel == null) {
        break missingId;
      }

      id = R.id.share_label;
      TextView shareLabel = ViewBindings.findChildViewById(rootView, id);
      if (shareLabel == null) {
        break missingId;
      }

      id = R.id.driver_detail_header_eld_connected;
      TextView driverDetailHeaderEldConnected = ViewBindings.findChildViewById(rootView, id);
      if (driverDetailHeaderEldConnected == null) {
        break missingId;
      }

      id = R.id.driver_detail_header_phone;
      TextView driverDetailHeaderPhone = ViewBindings.findChildViewById(rootView, id);
      if (driverDetailHeaderPhone == null) {
        break missingId;
      }

      id = R.id.driver_detail_header_email;
      TextView driverDetailHeaderEmail = ViewBindings.findChildViewById(rootView, id);
      if (driverDetailHeaderEmail == null) {
        break missingId;
      }

      id = R.id.detail_header_owner_exchange;
      TextView detailHeaderOwnerExchange = ViewBindings.findChildViewById(rootView, id);
      if (detailHeaderOwnerExchange == null) {
        break missingId;
      }

      // Example: if the tabs view is absent, the twelve views before it have been found, id holds
      // the tabs id, and pager is never searched.
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The root must be a LinearLayout or the
      // cast throws.
      return new CollapsingTabsBinding((LinearLayout) rootView, appBar, headerLayout, driverPicImg, driverPicText, titleText, priceText, favoriteLabel, shareLabel, driverDetailHeaderEldConnected, driverDetailHeaderPhone, driverDetailHeaderEmail, detailHeaderOwnerExchange, tabs, pager);
    }
    // Only a break reaches this point. The resource name of the id that failed goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
