/*
 * Binds the fragment_search_filter layout into fields on one object: thirteen children checked by
 * bind, plus three that the constructor resolves itself. bind looks up the thirteen in order and
 * stops at the first missing id with a NullPointerException. The private constructor then fills
 * creditScores, daysToPay and clear with plain findViewById calls on the root, outside that check.
 * Both inflate overloads end in bind, and getRoot returns the LinearLayout root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;

/**
 * Binds the views of layout fragment_search_filter.
 */
public final class FragmentSearchFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout favoriteLayout;

  @NonNull
  public final ImageView imageView16;

  /**
   * Two parallel groups follow, one for credit score and one for days to pay. Each is a
   * LinearLayout container, a check ImageView, a lock ImageView and a drop-down ImageView, and the
   * members are separate fields with no link between them in this class.
   */
  @NonNull
  public final LinearLayout containerCreditScore;

  @NonNull
  public final ImageView checkCreditScore;

  @NonNull
  public final ImageView creditScoreLock;

  @NonNull
  public final ImageView checkDropDown1;

  @NonNull
  public final LinearLayout containerDaysToPay;

  @NonNull
  public final ImageView checkDaysToPay;

  @NonNull
  public final ImageView checkDaysToPayLock;

  @NonNull
  public final ImageView checkDropDown2;

  @NonNull
  public final RecyclerView recyclerView3;

  @NonNull
  public final TextView showResults;

  /**
   * Unlike the fields above, this field and the two after it are not passed in by bind; the
   * constructor reads them from the root. So bind does not fail when their ids are absent, and
   * findViewById then returns null for an absent id, which is what the field holds.
   */
  @NonNull
  public final RecyclerView creditScores;

  @NonNull
  public final RecyclerView daysToPay;

  @NonNull
  public final TextView clear;

  /**
   * Takes fourteen arguments; the three remaining fields are set from rootView inside the body.
   */
  private FragmentSearchFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull LinearLayout favoriteLayout, @NonNull ImageView imageView16, @NonNull LinearLayout containerCreditScore, @NonNull ImageView checkCreditScore, @NonNull ImageView creditScoreLock, @NonNull ImageView checkDropDown1, @NonNull LinearLayout containerDaysToPay, @NonNull ImageView checkDaysToPay, @NonNull ImageView checkDaysToPayLock, @NonNull ImageView checkDropDown2, @NonNull RecyclerView recyclerView3, @NonNull TextView showResults) {
    this.rootView = rootView;
    this.back = back;
    this.favoriteLayout = favoriteLayout;
    this.imageView16 = imageView16;
    this.containerCreditScore = containerCreditScore;
    this.checkCreditScore = checkCreditScore;
    this.creditScoreLock = creditScoreLock;
    this.checkDropDown1 = checkDropDown1;
    this.containerDaysToPay = containerDaysToPay;
    this.checkDaysToPay = checkDaysToPay;
    this.checkDaysToPayLock = checkDaysToPayLock;
    this.checkDropDown2 = checkDropDown2;
    this.recyclerView3 = recyclerView3;
    this.showResults = showResults;
    // findViewById searches the root and its descendants, so the first view with this id anywhere
    // in the layout is taken, including one inside a nested container.
    this.creditScores = rootView.findViewById(R.id.credit_scores);
    this.daysToPay = rootView.findViewById(R.id.days_to_pay);
    // clear is typed as a TextView, so if the view under this id is of another type, the
    // assignment throws ClassCastException inside the constructor.
    this.clear = rootView.findViewById(R.id.clear);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.favorite_layout;
      LinearLayout favoriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteLayout == null) {
        break missingId;
      }

      id = R.id.image_view16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.container_credit_score;
      LinearLayout containerCreditScore = ViewBindings.findChildViewById(rootView, id);
      if (containerCreditScore == null) {
        break missingId;
      }

      id = R.id.check_credit_score;
      ImageView checkCreditScore = ViewBindings.findChildViewById(rootView, id);
      if (checkCreditScore == null) {
        break missingId;
      }

      id = R.id.credit_score_lock;
      ImageView creditScoreLock = ViewBindings.findChildViewById(rootView, id);
      if (creditScoreLock == null) {
        break missingId;
      }

      id = R.id.check_drop_down1;
      ImageView checkDropDown1 = ViewBindings.findChildViewById(rootView, id);
      if (checkDropDown1 == null) {
        break missingId;
      }

      id = R.id.container_days_to_pay;
      LinearLayout containerDaysToPay = ViewBindings.findChildViewById(rootView, id);
      if (containerDaysToPay == null) {
        break missingId;
      }

      id = R.id.check_days_to_pay;
      ImageView checkDaysToPay = ViewBindings.findChildViewById(rootView, id);
      if (checkDaysToPay == null) {
        break missingId;
      }

      id = R.id.check_days_to_pay_lock;
      ImageView checkDaysToPayLock = ViewBindings.findChildViewById(rootView, id);
      if (checkDaysToPayLock == null) {
        break missingId;
      }

      id = R.id.check_drop_down2;
      ImageView checkDropDown2 = ViewBindings.findChildViewById(rootView, id);
      if (checkDropDown2 == null) {
        break missingId;
      }

      // recycler_view3 is checked like the others, while the credit_scores and days_to_pay
      // RecyclerViews are not, so only this one is known to be non-null after bind.
      id = R.id.recycler_view3;
      RecyclerView recyclerView3 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView3 == null) {
        break missingId;
      }

      id = R.id.show_results;
      TextView showResults = ViewBindings.findChildViewById(rootView, id);
      if (showResults == null) {
        break missingId;
      }

      // Only the thirteen checked views are passed in, and the cast requires a LinearLayout root.
      return new FragmentSearchFilterBinding((LinearLayout) rootView, back, favoriteLayout, imageView16, containerCreditScore, checkCreditScore, creditScoreLock, checkDropDown1, containerDaysToPay, checkDaysToPay, checkDaysToPayLock, checkDropDown2, recyclerView3, showResults);
    }
    // For example, if check_days_to_pay_lock is missing, check_drop_down2, recycler_view3 and
    // show_results are never looked up, and the message names check_days_to_pay_lock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
