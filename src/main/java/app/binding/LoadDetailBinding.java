/*
 * Holds the views of a detail screen whose root is a FrameLayout. bind finds the required children
 * by id in a fixed order and wraps two included sub-layouts in their own bindings. It throws,
 * naming the first missing view, and runs the private constructor only after every lookup
 * succeeds. The constructor then looks up a further group of button and layout views with the
 * root's plain findViewById, and bind does not check those. inflate creates the view tree and
 * delegates to bind, and getRoot returns the bound FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

public final class LoadDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view that bind searched, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RelativeLayout bottomBar;

  /**
   * Binding for an included sub-layout, built from the view found under its id. Its own children
   * are reached through this object rather than through fields of this class.
   */
  @NonNull
  public final ContentHeaderBinding header;

  /**
   * Built the same way as header, from a second included view.
   */
  @NonNull
  public final ContentFooterBinding footer;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final ImageView statusIconOne;

  @NonNull
  public final ImageView statusIconTwo;

  @NonNull
  public final ImageView statusIconThree;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView actionHint;

  @NonNull
  public final LinearLayout detailRow;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView retryText;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * This field and the twelve after it are not passed in by bind. The constructor fills them from
   * R.id constants.
   */
  @NonNull
  public final TextView callBigButton;

  @NonNull
  public final TextView callButton;

  @NonNull
  public final TextView messageBigButton;

  @NonNull
  public final TextView messageButton;

  @NonNull
  public final TextView offerButton;

  @NonNull
  public final TextView onlyCallButton;

  @NonNull
  public final LinearLayout onlyCallLayout;

  @NonNull
  public final TextView rateCheckButton;

  @NonNull
  public final ImageView savedButton;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final LinearLayout stickyHeader;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final LinearLayout trialBanner;

  /**
   * The values passed in come from bind and were each checked for null there. The thirteen views
   * assigned at the end are looked up here with findViewById on rootView, which also considers
   * rootView itself. That call returns null when no view matches, and the assignments store
   * whatever it returns.
   */
  private LoadDetailBinding(@NonNull FrameLayout rootView, @NonNull TextView headerText,
      @NonNull ImageView closeIcon, @NonNull ImageView moreIcon, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo,
      @NonNull LinearLayout rowThree, @NonNull TextView footerText,
      @NonNull RelativeLayout bottomBar, @NonNull ContentHeaderBinding header,
      @NonNull ContentFooterBinding footer, @NonNull RecyclerView itemList,
      @NonNull LinearLayout emptyState, @NonNull ImageView statusIconOne,
      @NonNull ImageView statusIconTwo, @NonNull ImageView statusIconThree,
      @NonNull FrameLayout overlay, @NonNull LinearLayout actionRow,
      @NonNull TextView actionText, @NonNull TextView actionHint,
      @NonNull LinearLayout detailRow, @NonNull ProgressBar loadingBar,
      @NonNull TextView errorText, @NonNull TextView retryText,
      @NonNull RelativeLayout toolbar) {
    this.root = rootView;
    this.headerText = headerText;
    this.closeIcon = closeIcon;
    this.moreIcon = moreIcon;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.footerText = footerText;
    this.bottomBar = bottomBar;
    this.header = header;
    this.footer = footer;
    this.itemList = itemList;
    this.emptyState = emptyState;
    this.statusIconOne = statusIconOne;
    this.statusIconTwo = statusIconTwo;
    this.statusIconThree = statusIconThree;
    this.overlay = overlay;
    this.actionRow = actionRow;
    this.actionText = actionText;
    this.actionHint = actionHint;
    this.detailRow = detailRow;
    this.loadingBar = loadingBar;
    this.errorText = errorText;
    this.retryText = retryText;
    this.toolbar = toolbar;
    // None of these assignments depends on another, so their order has no effect. Each searches
    // the same tree that bind was given.
    this.callBigButton = rootView.findViewById(R.id.call_big_button);
    this.callButton = rootView.findViewById(R.id.call_button);
    this.messageBigButton = rootView.findViewById(R.id.message_big_button);
    this.messageButton = rootView.findViewById(R.id.message_button);
    this.offerButton = rootView.findViewById(R.id.offer_button);
    this.onlyCallButton = rootView.findViewById(R.id.only_call_button);
    this.onlyCallLayout = rootView.findViewById(R.id.only_call_layout);
    this.rateCheckButton = rootView.findViewById(R.id.rate_check_button);
    this.savedButton = rootView.findViewById(R.id.saved_button);
    this.statusLayout = rootView.findViewById(R.id.status_layout);
    this.stickyHeader = rootView.findViewById(R.id.sticky_header);
    this.tipText = rootView.findViewById(R.id.tip_text);
    this.trialBanner = rootView.findViewById(R.id.trial_banner);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoadDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which bind needs, while a
    // non-null parent only supplies layout parameters until it is attached below.
    View root = inflater.inflate(2131558776, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required child is found with ViewBindings.findChildViewById, which searches only below
   * rootView. The first null result ends the labeled block and leads to the exception at the end.
   */
  @NonNull
  public static LoadDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name below.
    int id;
    // id is set before every lookup so that, on a break, it names the view that failed. For
    // example, if headerText through rowOne are found but rowTwo is not, id holds rowTwo's id and
    // the message names that resource.
    missingId: {
      id = 2131361913;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131362007;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131362008;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = 2131362011;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = 2131362044;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = 2131362045;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = 2131362149;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = 2131362163;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = 2131362167;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // This lookup uses the R.id.content constant instead of a numeric id, and its result is kept
      // as bottomBar.
      id = R.id.content;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = 2131362455;
      // The included view is first taken as a plain View and checked for null. A missing include
      // is therefore reported under this id before any nested binding is attempted.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // ContentHeaderBinding.bind runs before the remaining lookups, so any exception it raises
      // comes before a later missing view here could be reported.
      ContentHeaderBinding headerBinding = ContentHeaderBinding.bind(header);

      id = 2131362456;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer binding is built only after the header binding exists, mirroring the order of
      // the fields passed to the constructor.
      ContentFooterBinding footerBinding = ContentFooterBinding.bind(footer);

      id = 2131362526;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = 2131362847;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = 2131363270;
      ImageView statusIconOne = ViewBindings.findChildViewById(rootView, id);
      if (statusIconOne == null) {
        break missingId;
      }

      id = 2131363289;
      ImageView statusIconTwo = ViewBindings.findChildViewById(rootView, id);
      if (statusIconTwo == null) {
        break missingId;
      }

      id = 2131363290;
      ImageView statusIconThree = ViewBindings.findChildViewById(rootView, id);
      if (statusIconThree == null) {
        break missingId;
      }

      id = 2131363517;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = 2131363605;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = 2131363607;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131363824;
      TextView actionHint = ViewBindings.findChildViewById(rootView, id);
      if (actionHint == null) {
        break missingId;
      }

      id = 2131363825;
      LinearLayout detailRow = ViewBindings.findChildViewById(rootView, id);
      if (detailRow == null) {
        break missingId;
      }

      id = 2131363895;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = 2131364129;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = 2131364252;
      TextView retryText = ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      // This is the last required lookup. Once it succeeds, every local passed to the constructor
      // is non-null.
      id = 2131364778;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only here, after all lookups, so a root of another type is
      // detected only when every required child was found.
      return new LoadDetailBinding((FrameLayout) rootView, headerText, closeIcon, moreIcon,
          primaryText, secondaryText, rowOne, rowTwo, rowThree, footerText, bottomBar, headerBinding,
          footerBinding, itemList, emptyState, statusIconOne, statusIconTwo, statusIconThree,
          overlay, actionRow, actionText, actionHint, detailRow, loadingBar, errorText, retryText,
          toolbar);
    }
    // getResourceName converts the recorded id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns an object whose checked fields are null. The check
    // covers only the views looked up in this method, not those assigned in the constructor.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
