// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk; native, needs the remote IM service, no usable
// version served): messages, conversations, unread counts and observers kept in process.
package com.netease.nimlib.sdk.msg.model;

/** Tells that a message was revoked (recalled). */
public class RevokeMsgNotification {

    private final IMMessage message;
    private final String revokeAccount;
    private final String customInfo;
    private final int notificationType;

    public RevokeMsgNotification(IMMessage message, String revokeAccount, String customInfo, int notificationType) {
        this.message = message;
        this.revokeAccount = revokeAccount;
        this.customInfo = customInfo;
        this.notificationType = notificationType;
    }

    public IMMessage getMessage() {
        return message;
    }

    public String getRevokeAccount() {
        return revokeAccount;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public int getNotificationType() {
        return notificationType;
    }
}
