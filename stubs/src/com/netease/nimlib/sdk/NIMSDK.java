// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk; native, needs the remote IM service, no usable
// version served): messages, conversations, unread counts and observers kept in process.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

/** Shortcuts to the services. */
public class NIMSDK {

    private NIMSDK() {
    }

    public static MsgService getMsgService() {
        return NIMClient.getService(MsgService.class);
    }

    public static MsgServiceObserve getMsgServiceObserve() {
        return NIMClient.getService(MsgServiceObserve.class);
    }
}
