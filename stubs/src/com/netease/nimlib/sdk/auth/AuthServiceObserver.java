// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk; native, needs the remote IM service, no usable
// version served): messages, conversations, unread counts and observers kept in process.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

/** Connection state changes. */
public interface AuthServiceObserver {
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);
}
