/*
 * Base of the dialog fragments here: it carries an integer dialog id in the arguments bundle, and
 * it keeps each instance registered on an event bus from onCreate to onDestroy so that a tab event
 * dismisses it. Both show overloads commit their transaction with state loss allowed, setting
 * DialogFragment's private fields by reflection first. A reflection failure is only printed, so a
 * missing field leaves that flag unchanged and showing still goes ahead.
 */
package dialogs;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dralerex.truckloads.view.tabs.TLTabActivity;

import app.eventbus.EventBus;

import java.lang.reflect.Field;

public class BaseDialogFragment extends DialogFragment {

    private static final String ARG_DIALOG_ID = "ARG_DIALOG_ID";

    private int dialogId;

    private void setFieldBoolean(String fieldName, boolean value) {
        try {
            // The field is looked up on DialogFragment itself, because getDeclaredField does not
            // search superclasses or subclasses.
            Field field = DialogFragment.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(this, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void setFieldInt(String fieldName, int value) {
        try {
            Field field = DialogFragment.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(this, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static Bundle createArgs(int dialogId) {
        Bundle args = new Bundle();
        args.putInt(ARG_DIALOG_ID, dialogId);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the dialog id keeps its default of 0.
        if (args != null) {
            dialogId = args.getInt(ARG_DIALOG_ID);
        }
        // Paired with the unregister in onDestroy; while registered, onEventMainThread receives
        // tab events.
        EventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Sets DialogFragment's private state by reflection, then commits allowing state loss
        setFieldBoolean("mDismissed", false);
        setFieldBoolean("mShownByMe", true);
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Sets DialogFragment's private state by reflection, then commits allowing state loss
        setFieldBoolean("mDismissed", false);
        setFieldBoolean("mShownByMe", true);
        transaction.add(this, tag);
        // The back stack id returned by the commit is written into the private field and also
        // returned to the caller.
        setFieldBoolean("mViewDestroyed", false);
        int mBackStackId = transaction.commitAllowingStateLoss();
        setFieldInt("mBackStackId", mBackStackId);

        return mBackStackId;
    }

    public int getDialogId() {
        return dialogId;
    }

    public void onEventMainThread(TLTabActivity.TabEvent event) {
        // Any tab event closes the dialog, and allowing state loss lets this work even after the
        // host has saved its state.
        dismissAllowingStateLoss();
    }
}
