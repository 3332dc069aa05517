// Stand-in for com.google.android.gms:play-services-gcm (TaskParams), which the registry does not serve.
package com.google.android.gms.gcm;

/** The parameters a scheduled task runs with: its tag. */
public class TaskParams {

    private final String tag;

    public TaskParams(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
