// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk; native, needs the remote IM service, no usable
// version served): messages, conversations, unread counts and observers kept in process.
package com.netease.nimlib.sdk.mixpush;

import android.content.Intent;

/** Reads the IM session out of a push (FCM) notification intent. */
public interface MixPushService {
    /** True when the intent carries the IM session extras (sessionID, sessionType) of a push. */
    boolean isFCMIntent(Intent intent);

    /** The session of a push intent as JSON ({"sessionID": ..., "sessionType": ...}), or null. */
    String parseFCMPayload(Intent intent);
}
