// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk; native, needs the remote IM service, no usable
// version served): messages, conversations, unread counts and observers kept in process.
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

/** A conversation: its latest message, unread count and extension. */
class RecentContactImpl implements RecentContact {

    private final String contactId;
    private final SessionTypeEnum sessionType;
    private IMMessage latest;
    private long time;
    int unreadCount;
    private Map<String, Object> extension;

    RecentContactImpl(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    void setLatest(IMMessage latest) {
        this.latest = latest;
        this.time = latest == null ? time : latest.getTime();
    }

    IMMessage getLatest() {
        return latest;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public String getFromAccount() {
        return latest == null ? null : latest.getFromAccount();
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getRecentMessageId() {
        return latest == null ? "" : latest.getUuid();
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return latest == null ? MsgTypeEnum.undef : latest.getMsgType();
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return latest == null ? MsgStatusEnum.success : latest.getStatus();
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String getContent() {
        return latest == null ? null : latest.getContent();
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgAttachment getAttachment() {
        return latest == null ? null : latest.getAttachment();
    }

    @Override
    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }
}
