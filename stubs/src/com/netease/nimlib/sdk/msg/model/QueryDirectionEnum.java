// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk; native, needs the remote IM service, no usable
// version served): messages, conversations, unread counts and observers kept in process.
package com.netease.nimlib.sdk.msg.model;

/** Which way from the anchor message a history query reads. */
public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
