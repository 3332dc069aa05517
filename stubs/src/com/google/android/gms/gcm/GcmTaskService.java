// Stand-in for com.google.android.gms:play-services-gcm (GcmTaskService), which the registry does not serve.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A Service that runs the task named in its start intent through {@link #onRunTask}, on a worker
 * thread, as the Play services scheduler would.
 */
public abstract class GcmTaskService extends Service {

    public static final String SERVICE_ACTION_EXECUTE_TASK = "com.google.android.gms.gcm.ACTION_TASK_READY";
    public static final String SERVICE_ACTION_INITIALIZE = "com.google.android.gms.gcm.SERVICE_ACTION_INITIALIZE";
    public static final String EXTRA_TAG = "tag";

    public void onInitializeTasks() {
    }

    public abstract int onRunTask(TaskParams params);

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent != null && SERVICE_ACTION_INITIALIZE.equals(intent.getAction())) {
            onInitializeTasks();
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String tag = intent == null ? null : intent.getStringExtra(EXTRA_TAG);
        if (tag == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                onRunTask(new TaskParams(tag));
                stopSelf(startId);
            }
        }, "GcmTaskService-" + tag).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
