/*
 * Builds a styled alert dialog from up to three button labels, a message, a title and an optional
 * icon, all stored in the fragment's arguments bundle by the static factories. onCreateDialog
 * reads them back, adding only buttons with non-empty labels and the icon only when it is nonzero,
 * with this fragment as the click handler for each added button. onClick reports the dialog id and
 * button code to a listener and then dismisses. The listener is taken from the parent fragment or
 * activity in onAttach, or set directly, and is cleared in onDetach.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.dralerex.truckloads.R;

public class AlertDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener{

    private static final String ARG_TITLE = "ARG_TITLE";

    private static final String ARG_MESSAGE = "ARG_MESSAGE";

    private static final String ARG_POSITIVE_BUTTON = "ARG_POSITIVE_BUTTON";

    private static final String ARG_NEUTRAL_BUTTON = "ARG_NEUTRAL_BUTTON";

    private static final String ARG_NEGATIVE_BUTTON = "ARG_NEGATIVE_BUTTON";

    private static final String ARG_ICON = "ARG_ICON";

    private ButtonClickListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The parent fragment wins over the hosting activity; if neither implements the interface,
        // whatever listener was already set through setListener is kept.
        if (getParentFragment() instanceof ButtonClickListener) {
            listener = (ButtonClickListener) getParentFragment();
        } else if (activity instanceof ButtonClickListener) {
            listener = (ButtonClickListener) activity;
        }
    }

    @Override
    public void onClick(DialogInterface viewDialog, int buttonCode) {
        // Without a listener the click is not reported, but the dialog is still dismissed.
        if (listener != null) {
            listener.onDialogButtonClick(getDialogId(), viewDialog, buttonCode);
        }
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments are dereferenced without a null check, so the fragment must be built
        // through newInstance or newInstanceWithIcon.
        final Bundle args = getArguments();
        String positiveButton = args.getString(ARG_POSITIVE_BUTTON);
        String negativeButton = args.getString(ARG_NEGATIVE_BUTTON);
        String neutralButton = args.getString(ARG_NEUTRAL_BUTTON);
        String message = args.getString(ARG_MESSAGE);
        String title = args.getString(ARG_TITLE);
        // getInt yields 0 when the key is absent, which the check below treats as no icon.
        int icon = args.getInt(ARG_ICON);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);

        // TextUtils.isEmpty treats null and the empty string alike, so passing either to a factory
        // leaves that button out.
        if (!TextUtils.isEmpty(positiveButton)) {
            builder.setPositiveButton(positiveButton, this);
        }

        if (!TextUtils.isEmpty(negativeButton)) {
            builder.setNegativeButton(negativeButton, this);
        }

        if (!TextUtils.isEmpty(neutralButton)) {
            builder.setNeutralButton(neutralButton, this);
        }
        if (icon != 0){
            builder.setIcon(icon);
        }

        builder.setMessage(message);
        builder.setTitle(title);

        return builder.create();
    }

    @Override
    public void onDetach() {
        // Dropping the reference stops the dialog from holding a detached parent or activity; a
        // listener given through setListener is dropped as well.
        listener = null;
        super.onDetach();
    }

    public static AlertDialogFragment newInstance(int dialogId, String positiveButton, String negativeButton, String neutralButton, String message, String title) {
        // Icon 0 is the value onCreateDialog reads as no icon.
        return newInstanceWithIcon(dialogId, positiveButton, negativeButton, neutralButton, message, title, 0);
    }


    public static AlertDialogFragment newInstanceWithIcon(int dialogId, String positiveButton, String negativeButton, String neutralButton, String message, String title, int icon) {
        // The base arguments carry the dialog id, which BaseDialogFragment.onCreate reads back and
        // onClick passes to the listener.
        Bundle args = BaseDialogFragment.createArgs(dialogId);
        args.putString(ARG_POSITIVE_BUTTON, positiveButton);
        args.putString(ARG_NEGATIVE_BUTTON, negativeButton);
        args.putString(ARG_NEUTRAL_BUTTON, neutralButton);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_ICON, icon);

        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    /**
     * A listener set here is replaced in onAttach when the parent fragment or activity implements
     * the interface, and cleared in onDetach.
     */
    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    public interface ButtonClickListener {

        /**
         * whichButton is the DialogInterface button code passed to onClick, such as
         * DialogInterface.BUTTON_POSITIVE.
         */
        void onDialogButtonClick(int dialogId, DialogInterface dialog, int whichButton);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class reads the dialog id from the arguments and registers this instance on the
        // event bus.
        super.onCreate(savedInstanceState);
    }
}
