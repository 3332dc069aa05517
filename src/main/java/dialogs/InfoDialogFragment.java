/*
 * Shows a fixed info layout inside an alert dialog whose close button dismisses it. Once resumed,
 * the dialog window is given a width from a dimension resource while its height wraps the content.
 * As a BaseDialogFragment it is also dismissed by tab events.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.dralerex.truckloads.R;

public class InfoDialogFragment extends BaseDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_info, null);

        builder.setView(view);

        // The close button is the layout's own way to dismiss, since the builder adds no dialog
        // buttons.
        view.findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sizing is done in onResume, after onCreateDialog has produced the dialog, so getDialog()
        // has a window to resize.
        int width = getResources().getDimensionPixelSize(R.dimen.dialog_info_width);
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setLayout(width, height);
    }
}
