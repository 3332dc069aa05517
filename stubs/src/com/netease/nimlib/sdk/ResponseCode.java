// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk; native, needs the remote IM service, no usable
// version served): messages, conversations, unread counts and observers kept in process.
package com.netease.nimlib.sdk;

/** Result codes. */
public interface ResponseCode {
    int RES_SUCCESS = 200;
    int RES_EUNKNOWN = 302;
    int RES_ENONEXIST = 404;
    int RES_OVERDUE = 508;
    int RES_EPARAM = 414;
    int RES_EXCEPTION = 1000;
    int RES_FORBIDDEN = 403;
}
