package app.alerts;

import android.os.Bundle;

/**
 * Receives the result a screen opened for result returns: the request code it was opened with,
 * the result code it set and its result data.
 */
public interface AlertsTabListener {

    /**
     * @return true when the result was taken.
     */
    default boolean handleResult(int id, int resultCode, Bundle data) {
        return onActivityResult(id, resultCode, data);
    }

    default boolean onActivityResult(int requestCode, int resultCode, Bundle data) {
        return onFragmentResult(requestCode, resultCode, data);
    }

    default boolean onFragmentResult(int requestCode, int resultCode, Bundle data) {
        return onResult(requestCode, resultCode, data);
    }

    default boolean onResult(int id, int resultCode, Bundle data) {
        return false;
    }
}
