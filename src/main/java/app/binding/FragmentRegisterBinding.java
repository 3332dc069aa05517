/*
 * Binds the fragment_register layout, which has fifteen child views: a Toolbar, five
 * TextInputLayout fields, two groups of a LinearLayout, ImageView and TextView, and three more
 * TextViews. Whether the root comes from inflate or is passed straight to bind, bind is the single
 * place where the children are looked up, in the order the constructor takes them. Any absent id
 * aborts the whole binding with a NullPointerException. The resulting object only holds references
 * and adds no behaviour of its own.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the views of layout fragment_register.
 */
public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final TextInputLayout layoutRegisterFirstName;

  @NonNull
  public final TextInputLayout layoutRegisterLastName;

  @NonNull
  public final TextInputLayout emailInput;

  @NonNull
  public final TextInputLayout layoutRegisterPhoneNumber;

  @NonNull
  public final TextInputLayout layoutRegisterPassword;

  /**
   * The two numbered groups are kept as separate fields rather than a list. Each group is a
   * LinearLayout container, an ImageView and a TextView, bound under ids ending in 1 or 2.
   */
  @NonNull
  public final LinearLayout privacyPolicyCheckBox1;

  @NonNull
  public final ImageView checkBoxImg1;

  @NonNull
  public final TextView privacyPolicy1;

  @NonNull
  public final LinearLayout privacyPolicyCheckBox2;

  @NonNull
  public final ImageView checkBoxImg2;

  @NonNull
  public final TextView privacyPolicy2;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final TextView nextButton;

  /**
   * Takes all sixteen references by position. Many share a type, so swapping two TextInputLayout
   * or TextView arguments here or in bind still compiles and binds the wrong view.
   */
  private FragmentRegisterBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView skipButton, @NonNull TextInputLayout layoutRegisterFirstName, @NonNull TextInputLayout layoutRegisterLastName, @NonNull TextInputLayout emailInput, @NonNull TextInputLayout layoutRegisterPhoneNumber, @NonNull TextInputLayout layoutRegisterPassword, @NonNull LinearLayout privacyPolicyCheckBox1, @NonNull ImageView checkBoxImg1, @NonNull TextView privacyPolicy1, @NonNull LinearLayout privacyPolicyCheckBox2, @NonNull ImageView checkBoxImg2, @NonNull TextView privacyPolicy2, @NonNull TextView termsText, @NonNull TextView nextButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.skipButton = skipButton;
    this.layoutRegisterFirstName = layoutRegisterFirstName;
    this.layoutRegisterLastName = layoutRegisterLastName;
    this.emailInput = emailInput;
    this.layoutRegisterPhoneNumber = layoutRegisterPhoneNumber;
    this.layoutRegisterPassword = layoutRegisterPassword;
    this.privacyPolicyCheckBox1 = privacyPolicyCheckBox1;
    this.checkBoxImg1 = checkBoxImg1;
    this.privacyPolicy1 = privacyPolicy1;
    this.privacyPolicyCheckBox2 = privacyPolicyCheckBox2;
    this.checkBoxImg2 = checkBoxImg2;
    this.privacyPolicy2 = privacyPolicy2;
    this.termsText = termsText;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root is inflated with the parent's layout parameters.
    // Attachment is done by addView below so that bind always receives the layout root, never the
    // parent.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its name.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.skip_button;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // Each TextInputLayout is bound as the container, not its inner EditText; the text field is
      // reached through it, for example with layoutRegisterFirstName.getEditText().
      id = R.id.layoutRegisterFirstName;
      TextInputLayout layoutRegisterFirstName = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegisterFirstName == null) {
        break missingId;
      }

      id = R.id.layoutRegisterLastName;
      TextInputLayout layoutRegisterLastName = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegisterLastName == null) {
        break missingId;
      }

      id = R.id.emailInput;
      TextInputLayout emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.layoutRegisterPhoneNumber;
      TextInputLayout layoutRegisterPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegisterPhoneNumber == null) {
        break missingId;
      }

      id = R.id.layoutRegisterPassword;
      TextInputLayout layoutRegisterPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegisterPassword == null) {
        break missingId;
      }

      // The checkbox groups are found in the order container, image, text, first for group 1 and
      // then for group 2. If, for example, check_box_img1 is missing, the remaining six lookups
      // are skipped and only that id is reported.
      id = R.id.privacy_policy_check_box1;
      LinearLayout privacyPolicyCheckBox1 = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyCheckBox1 == null) {
        break missingId;
      }

      id = R.id.check_box_img1;
      ImageView checkBoxImg1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxImg1 == null) {
        break missingId;
      }

      id = R.id.privacy_policy1;
      TextView privacyPolicy1 = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy1 == null) {
        break missingId;
      }

      id = R.id.privacy_policy_check_box2;
      LinearLayout privacyPolicyCheckBox2 = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyCheckBox2 == null) {
        break missingId;
      }

      id = R.id.check_box_img2;
      ImageView checkBoxImg2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxImg2 == null) {
        break missingId;
      }

      id = R.id.privacy_policy2;
      TextView privacyPolicy2 = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy2 == null) {
        break missingId;
      }

      id = R.id.terms_text;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown after all fifteen children were found.
      return new FragmentRegisterBinding((LinearLayout) rootView, toolbar, skipButton, layoutRegisterFirstName, layoutRegisterLastName, emailInput, layoutRegisterPhoneNumber, layoutRegisterPassword, privacyPolicyCheckBox1, checkBoxImg1, privacyPolicy1, privacyPolicyCheckBox2, checkBoxImg2, privacyPolicy2, termsText, nextButton);
    }
    // Only reached through a break, with id still holding the failed lookup's id. The message
    // therefore ends in that view's full resource name, such as package:id/next_button if the last
    // lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
