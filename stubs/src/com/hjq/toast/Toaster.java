// Stand-in for the Toaster library (com.hjq.toast.Toaster): shows the text in an android.widget.Toast,
// with the layout and gravity set at start-up.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/** Shows short messages from any thread; init must run first. */
public final class Toaster {

    private static Application application;
    private static int layoutId;
    private static int gravity;
    private static int xOffset;
    private static int yOffset;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
    }

    /** The layout of the toast; its message goes into the layout's android.R.id.message or first TextView. */
    public static void setLayout(int id) {
        layoutId = id;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        Toaster.gravity = gravity;
        Toaster.xOffset = xOffset;
        Toaster.yOffset = yOffset;
    }

    public static void show(CharSequence text) {
        if (application == null || text == null) {
            return;
        }
        mainHandler.post(() -> {
            Toast toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
            if (layoutId != 0) {
                View view = LayoutInflater.from(application).inflate(layoutId, null);
                TextView message = view.findViewById(android.R.id.message);
                if (message == null && view instanceof TextView) {
                    message = (TextView) view;
                }
                if (message != null) {
                    message.setText(text);
                    toast.setView(view);
                }
            }
            if (gravity != 0) {
                toast.setGravity(gravity, xOffset, yOffset);
            }
            toast.show();
        });
    }
}
