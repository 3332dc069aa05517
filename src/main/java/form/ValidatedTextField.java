/*
 * Form field over a TextView: showResult stores the result and shows it as the view's error text,
 * formatting the message with the field label where the result calls for it. On each focus change
 * it runs the base validation, then trims surrounding whitespace for required fields. Its
 * isInvalid reads the view's error rather than the stored result.
 */
package form;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;


public abstract class ValidatedTextField extends BaseFormField {

    private boolean required;

    @Override
    public void showResult(ErrorMessage result) {
        setResult(result);

        // Ok clears the error; results that need the label, and InvalidField, format their string
        // with the label, so a format with one placeholder and the label "Name" shows that label
        // inside the message; any other result shows its string unformatted.
        if (result == ErrorMessage.Ok) {
            getEditText2().setError(null);
        } else if (result.needsLabel()) {
            getEditText2().setError(getContext2().getString(result.getResId(), getLabel()));
        } else if (result == ErrorMessage.InvalidField){
            getEditText2().setError(getContext2().getString(result.getResId(), getLabel()));
        }  else {
            getEditText2().setError(getContext2().getString(result.getResId()));
        }
    }

    public abstract TextView getEditText2();

    // Returns the text from the text view
    public String getText2() {
        // A missing view yields null, which isTextEmpty counts as empty.
        if (getEditText2() != null) {
            return getEditText2().getText().toString();
        } else {
            return null;
        }
    }

    public boolean isTextEmpty() {
        return TextUtils.isEmpty(getText2());
    }

    public boolean isRequired() {
        return required;
    }

    public void trimText() {
        if (!isTextEmpty()) {
            String trimmed = getText2().trim();
            // The text is reset only when trimming changed it: " abc " becomes "abc", while "abc"
            // is left untouched.
            if (!TextUtils.equals(getText2(), trimmed)) {
                getEditText2().setText(trimmed);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Validation runs before trimming, so the text checked on losing focus is the untrimmed
        // text.
        super.onFocusChange(v, hasFocus);
        if (isRequired()) {
            trimText();
        }
    }

    /**
     * Unlike the base class, a field that was never validated has no error set and so counts as
     * valid here.
     */
    @Override
    public boolean isInvalid() {
        // If errors is not null this means that this form field has errors and is therefore invalid.
        return getEditText2().getError() != null;
    }
}
