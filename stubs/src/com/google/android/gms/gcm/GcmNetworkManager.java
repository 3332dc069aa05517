// Stand-in for com.google.android.gms:play-services-gcm (GcmNetworkManager), which the registry does not serve.
package com.google.android.gms.gcm;

/** The result codes a {@link GcmTaskService} returns from onRunTask. */
public class GcmNetworkManager {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    private GcmNetworkManager() {
    }
}
