// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk; native, needs the remote IM service, no usable
// version served): messages, conversations, unread counts and observers kept in process.
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Receives events from the observe* registrations, on the main thread. */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
