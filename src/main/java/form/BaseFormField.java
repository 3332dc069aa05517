/*
 * Base of a form field that validates itself when its view loses focus. validate runs the
 * validator and hands its ErrorMessage to showResult, which subclasses use to display it and to
 * store it through setResult. onFocusChange can skip one validation through a flag and passes
 * every event on to an extra listener. isInvalid compares the stored result with Ok, so a field
 * that was never validated, with a null result, counts as invalid.
 */
package form;

import android.content.Context;
import android.view.View;


public abstract class BaseFormField implements View.OnFocusChangeListener {

    private Context context;

    private String label;

    private boolean skipFocusValidation;

    private View.OnFocusChangeListener focusListener;

    private ErrorMessage result;

    private Validator validator;

    public ErrorMessage validate() {
        // Without a validator nothing is rechecked and the last stored result is returned, null if
        // none was ever set.
        if (validator != null) {
            showResult(validator.validate(this));
        }

        return result;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (skipFocusValidation) {
            // The skip flag is used up by the next focus change, whether focus is gained or lost.
            skipFocusValidation = false;
        } else {
            if (!hasFocus) {
                validate();
            }
        }

        // Forward the event to the additional focus listener
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    public boolean isInvalid() {
        return result != ErrorMessage.Ok;
    }

    public abstract void showResult(ErrorMessage result);

    public void setResult(ErrorMessage result) {
        this.result = result;
    }

    public Context getContext2() {
        return context;
    }

    public String getLabel() {
        return label;
    }
}
