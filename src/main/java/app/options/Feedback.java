/*
 * Holds a message body, an optional title and a display type, and show4 turns that into UI. Type 1
 * opens a MessageDialog, type 2 shows nothing, and any other type, the default included, shows a
 * short Toast of the body.
 */
package app.options;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.ui.alert.MessageDialog;

public class Feedback {
    private String title;
    private String body;
    private int type = Toast.LENGTH_SHORT;

    public Feedback(String message) {
        this.body = message;
    }

    public static void show4(Context context, Feedback feedback) {
        if(feedback == null) return;
        switch (feedback.type) {
            case 1:
                // The context must be a FragmentActivity, or this cast throws ClassCastException.
                MessageDialog.Companion.newInstance(feedback.title, feedback.body).show(((FragmentActivity) context).getSupportFragmentManager(), MessageDialog.class.getName());
                break;
            case 2:
                // type 2 shows nothing
                break;
            default:
                Toast.makeText(context, feedback.body, Toast.LENGTH_SHORT).show();
        }
    }
}
