// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk; native, needs the remote IM service, no usable
// version served): messages, conversations, unread counts and observers kept in process.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;
import java.util.Map;

/** Sending, history, attachments, revoking, and the conversations (recent contacts) with their unread counts. */
public interface MsgService {

    /** Every conversation counts as being read (no unread counts grow). */
    String MSG_CHATTING_ACCOUNT_ALL = "all";

    /** No conversation is open. */
    String MSG_CHATTING_ACCOUNT_NONE = null;

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** The conversation on screen: its unread count is cleared and stays at 0 while it is open. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb);

    void deleteChattingHistory(IMMessage message, boolean ignore);

    InvocationFuture<List<IMMessage>> queryMessageListByTypes(List<MsgTypeEnum> types, IMMessage anchor, long toTime,
            QueryDirectionEnum direction, int limit, boolean asc);

    InvocationFuture<List<IMMessage>> pullMessageHistoryExType(IMMessage anchor, long toTime, int limit,
            QueryDirectionEnum direction, MsgTypeEnum[] msgTypes, boolean persist, boolean persistClear);

    InvocationFuture<Void> revokeMessageEx(IMMessage message, String customApnsText, Map<String, Object> pushPayload);

    InvocationFuture<List<RecentContact>> queryRecentContacts();

    List<RecentContact> queryRecentContactsBlock();

    RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType);

    void updateRecentContact(RecentContact recent);

    void deleteRecentContact(RecentContact recent);

    int getTotalUnreadCount();

    void clearUnreadCount(String account, SessionTypeEnum sessionType);
}
