package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.view.custom.CustomFontTextView;

/**
 * Binding for a card layout whose sixteen children are all required; bind either returns every
 * field non-null or throws.
 */
public final class CardDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final CustomFontTextView headerTitle;

  @NonNull
  public final ImageView headerLeftIcon;

  @NonNull
  public final CustomFontTextView headerSubtitle;

  @NonNull
  public final CustomFontTextView headerDetail;

  @NonNull
  public final ImageView headerTitlePowerImage;

  @NonNull
  public final ImageView headerRightIcon;

  @NonNull
  public final RelativeLayout powerView;

  @NonNull
  public final RelativeLayout powerUnits;

  @NonNull
  public final CustomFontTextView powerNumber;

  @NonNull
  public final CustomFontTextView powerLabel;

  @NonNull
  public final CustomFontTextView infoText;

  @NonNull
  public final CustomFontTextView statusText;

  @NonNull
  public final CustomFontTextView summaryText;

  @NonNull
  public final ConstraintLayout cardDetailView;

  private CardDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout body,
      @NonNull ConstraintLayout header, @NonNull CustomFontTextView headerTitle,
      @NonNull ImageView headerLeftIcon, @NonNull CustomFontTextView headerSubtitle,
      @NonNull CustomFontTextView headerDetail, @NonNull ImageView headerTitlePowerImage,
      @NonNull ImageView headerRightIcon, @NonNull RelativeLayout powerView,
      @NonNull RelativeLayout powerUnits, @NonNull CustomFontTextView powerNumber,
      @NonNull CustomFontTextView powerLabel, @NonNull CustomFontTextView infoText,
      @NonNull CustomFontTextView statusText, @NonNull CustomFontTextView summaryText,
      @NonNull ConstraintLayout cardDetailView) {
    this.rootView = rootView;
    this.body = body;
    this.header = header;
    this.headerTitle = headerTitle;
    this.headerLeftIcon = headerLeftIcon;
    this.headerSubtitle = headerSubtitle;
    this.headerDetail = headerDetail;
    this.headerTitlePowerImage = headerTitlePowerImage;
    this.headerRightIcon = headerRightIcon;
    this.powerView = powerView;
    this.powerUnits = powerUnits;
    this.powerNumber = powerNumber;
    this.powerLabel = powerLabel;
    this.infoText = infoText;
    this.statusText = statusText;
    this.summaryText = summaryText;
    this.cardDetailView = cardDetailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards only when asked, so the same root is bound either
    // way.
    View root = inflater.inflate(2131558457, parent, false);
    // When attachToParent is true, parent must not be null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Children are checked in the order listed and the first missing one ends the lookup; later
    // missing views go unreported until it exists.
    missingId: {
      id = 2131362667;
      ConstraintLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = 2131362668;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = 2131362673;
      CustomFontTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = 2131362674;
      ImageView headerLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerLeftIcon == null) {
        break missingId;
      }

      id = 2131362675;
      CustomFontTextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = 2131362676;
      CustomFontTextView headerDetail = ViewBindings.findChildViewById(rootView, id);
      if (headerDetail == null) {
        break missingId;
      }

      id = 2131362679;
      ImageView headerTitlePowerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerTitlePowerImage == null) {
        break missingId;
      }

      id = 2131362680;
      ImageView headerRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerRightIcon == null) {
        break missingId;
      }

      id = 2131362682;
      RelativeLayout powerView = ViewBindings.findChildViewById(rootView, id);
      if (powerView == null) {
        break missingId;
      }

      id = 2131362683;
      RelativeLayout powerUnits = ViewBindings.findChildViewById(rootView, id);
      if (powerUnits == null) {
        break missingId;
      }

      id = 2131362684;
      CustomFontTextView powerNumber = ViewBindings.findChildViewById(rootView, id);
      if (powerNumber == null) {
        break missingId;
      }

      id = 2131362685;
      CustomFontTextView powerLabel = ViewBindings.findChildViewById(rootView, id);
      if (powerLabel == null) {
        break missingId;
      }

      id = 2131362689;
      CustomFontTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = 2131362693;
      CustomFontTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131362694;
      CustomFontTextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // The root view itself is also exposed as a field.
      ConstraintLayout cardDetailView = (ConstraintLayout) rootView;

      // The root must be a ConstraintLayout or the cast throws ClassCastException before the
      // binding is built.
      return new CardDetailBinding((ConstraintLayout) rootView, body, header, headerTitle,
          headerLeftIcon, headerSubtitle, headerDetail, headerTitlePowerImage, headerRightIcon,
          powerView, powerUnits, powerNumber, powerLabel, infoText, statusText, summaryText,
          cardDetailView);
    }
    // id still holds the lookup that failed, since every break happens right after a null result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
