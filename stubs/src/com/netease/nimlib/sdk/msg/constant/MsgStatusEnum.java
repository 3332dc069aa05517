// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk; native, needs the remote IM service, no usable
// version served): messages, conversations, unread counts and observers kept in process.
package com.netease.nimlib.sdk.msg.constant;

/** Sending state of a message. */
public enum MsgStatusEnum {
    draft, sending, success, fail, read, unread
}
