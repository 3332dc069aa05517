/*
 * Text form field backed by a McUsdotView: validation, trimming and error display act on that
 * view's edit text, and the active type is read from the view.
 */
package form;

import android.widget.TextView;

import com.dralerex.truckloads.model.profile.McDotType;
import com.dralerex.truckloads.view.custom.McUsdotView;

public class UsdotFormField extends ValidatedTextField implements McUsdotView.TypeChangeListener {

    private McUsdotView usdotField;

    @Override
    public TextView getEditText2() {
        // Every text read, trim and error that ValidatedTextField performs goes through this edit
        // text.
        return usdotField.getEditText();
    }

    public McDotType getUsdotType() {
        return usdotField.getActiveType();
    }

}
