// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk; native, needs the remote IM service, no usable
// version served): messages, conversations, unread counts and observers kept in process.
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

/** A group chat. */
public interface Team extends Serializable {
    String getId();

    String getName();

    /** Server-side extension data (JSON), or null. */
    String getExtServer();
}
