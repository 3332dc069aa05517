// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk; native, needs the remote IM service, no usable
// version served): messages, conversations, unread counts and observers kept in process.
package com.netease.nimlib.sdk;

import com.netease.nimlib.session.InProcessIm;

/** The entry point: the services and the connection state. */
public class NIMClient {

    private NIMClient() {
    }

    /** The service implementing the given interface (MsgService, MsgServiceObserve, AuthService, ...). */
    public static <T> T getService(Class<T> clazz) {
        if (!clazz.isInstance(InProcessIm.INSTANCE)) {
            throw new IllegalArgumentException("Unknown service " + clazz.getName());
        }
        return clazz.cast(InProcessIm.INSTANCE);
    }

    public static StatusCode getStatus() {
        return InProcessIm.INSTANCE.getStatus();
    }

    public static String getCurrentAccount() {
        return InProcessIm.INSTANCE.getCurrentAccount();
    }
}
