// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk; native, needs the remote IM service, no usable
// version served): messages, conversations, unread counts and observers kept in process.
package com.netease.nimlib.session;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The IM client kept in process. Each account has its own sessions, conversations and unread
 * counts. A sent message is stored for the sender and, in a one-to-one session, delivered to the
 * receiving account's store as incoming (its receive observers hear it while it is logged in).
 * Attachments stay at their local paths. Callbacks and observers run on the main thread.
 */
public final class InProcessIm implements MsgService, MsgServiceObserve, AuthService, AuthServiceObserver,
        MixPushService, TeamService {

    public static final InProcessIm INSTANCE = new InProcessIm();

    /** Messages older than this can no longer be revoked (RES_OVERDUE). */
    private static final long REVOKE_TIME_LIMIT_MILLIS = TimeUnit.DAYS.toMillis(7);

    /** What one account holds. */
    private static final class AccountData {
        final Map<String, List<IMMessage>> sessions = new HashMap<>();
        final Map<String, RecentContactImpl> contacts = new HashMap<>();
    }

    /** A group chat seen in a Team session. */
    private static final class TeamImpl implements Team {
        private final String id;
        private final String name;
        private final String extServer;

        TeamImpl(String id) {
            this(id, id, null);
        }

        TeamImpl(String id, String name, String extServer) {
            this.id = id;
            this.name = name;
            this.extServer = extServer;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getExtServer() {
            return extServer;
        }
    }

    /** A request that has already been answered; the callback hears the answer on the main thread. */
    private final class Answer<T> implements AbortableFuture<T> {
        private final T result;
        private final int code;
        private boolean aborted;

        Answer(T result, int code) {
            this.result = result;
            this.code = code;
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (aborted) {
                        return;
                    }
                    if (code == ResponseCode.RES_SUCCESS) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailed(code);
                    }
                }
            });
        }

        @Override
        public boolean abort() {
            aborted = true;
            return true;
        }
    }

    private final Map<String, AccountData> accounts = new HashMap<>();
    private final Map<String, Team> teams = new HashMap<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AttachmentProgress>> progressObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<RevokeMsgNotification>> revokeObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> contactObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<RecentContact>> contactDeletedObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<StatusCode>> onlineObservers = new CopyOnWriteArrayList<>();
    private StatusCode status = StatusCode.UNLOGIN;
    private String account;
    private String chattingAccount;
    private SessionTypeEnum chattingType;

    private InProcessIm() {
    }

    // Helpers

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private <T> void notify(List<Observer<T>> observers, final T event) {
        for (final Observer<T> observer : observers) {
            post(new Runnable() {
                @Override
                public void run() {
                    observer.onEvent(event);
                }
            });
        }
    }

    private static <T> void register(List<T> observers, T observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    private static String key(String sessionId, SessionTypeEnum sessionType) {
        return sessionType + "/" + sessionId;
    }

    private AccountData data(String forAccount) {
        AccountData data = accounts.get(forAccount);
        if (data == null) {
            data = new AccountData();
            accounts.put(forAccount, data);
        }
        return data;
    }

    private List<IMMessage> session(AccountData data, String sessionId, SessionTypeEnum sessionType) {
        String key = key(sessionId, sessionType);
        List<IMMessage> messages = data.sessions.get(key);
        if (messages == null) {
            messages = new ArrayList<>();
            data.sessions.put(key, messages);
        }
        return messages;
    }

    private RecentContactImpl contact(AccountData data, String sessionId, SessionTypeEnum sessionType) {
        String key = key(sessionId, sessionType);
        RecentContactImpl contact = data.contacts.get(key);
        if (contact == null) {
            contact = new RecentContactImpl(sessionId, sessionType);
            data.contacts.put(key, contact);
        }
        return contact;
    }

    private boolean isChatting(String sessionId, SessionTypeEnum sessionType) {
        return MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount)
                || (sessionId.equals(chattingAccount) && sessionType == chattingType);
    }

    private void setStatus(StatusCode status) {
        this.status = status;
        notify(onlineObservers, status);
    }

    public synchronized StatusCode getStatus() {
        return status;
    }

    public synchronized String getCurrentAccount() {
        return account;
    }

    // AuthService

    /** Any account with a token logs in; there is no IM server here to check the token. */
    @Override
    public synchronized AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            return new Answer<>(null, ResponseCode.RES_EUNKNOWN);
        }
        account = info.getAccount();
        setStatus(StatusCode.LOGINING);
        setStatus(StatusCode.SYNCING);
        setStatus(StatusCode.LOGINED);
        return new Answer<>(info, ResponseCode.RES_SUCCESS);
    }

    @Override
    public synchronized void logout() {
        account = null;
        chattingAccount = null;
        setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        register(onlineObservers, observer, register);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    // Sending and receiving

    @Override
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (status != StatusCode.LOGINED) {
            message.setStatus(MsgStatusEnum.fail);
            notify(statusObservers, message);
            return new Answer<>(null, ResponseCode.RES_EXCEPTION);
        }
        if (message.getSessionType() == SessionTypeEnum.Team && !teams.containsKey(message.getSessionId())) {
            teams.put(message.getSessionId(), new TeamImpl(message.getSessionId()));
        }
        AccountData data = data(account);
        List<IMMessage> messages = session(data, message.getSessionId(), message.getSessionType());
        if (!resend || !containsUuid(messages, message.getUuid())) {
            messages.add(message);
        }
        message.setStatus(MsgStatusEnum.success);
        if (message.getAttachment() instanceof FileAttachment) {
            FileAttachment attachment = (FileAttachment) message.getAttachment();
            message.setAttachStatus(AttachStatusEnum.transferred);
            notify(progressObservers, new AttachmentProgress(message.getUuid(), attachment.getSize(), attachment.getSize()));
        }
        notify(statusObservers, message);
        RecentContactImpl contact = contact(data, message.getSessionId(), message.getSessionType());
        contact.setLatest(message);
        notify(contactObservers, Collections.<RecentContact>singletonList(contact));
        if (message.getSessionType() == SessionTypeEnum.P2P && message instanceof IMMessageImpl
                && !message.getSessionId().equals(account)) {
            deliver(message.getSessionId(), ((IMMessageImpl) message).receivedCopy());
        }
        return new Answer<>(null, ResponseCode.RES_SUCCESS);
    }

    /** Stores an incoming message for the receiving account; its observers hear it if it is logged in. */
    private void deliver(String receiver, IMMessage message) {
        AccountData data = data(receiver);
        session(data, message.getSessionId(), message.getSessionType()).add(message);
        RecentContactImpl contact = contact(data, message.getSessionId(), message.getSessionType());
        contact.setLatest(message);
        if (receiver.equals(account)) {
            if (!isChatting(message.getSessionId(), message.getSessionType())) {
                contact.unreadCount++;
            }
            notify(receiveObservers, Collections.singletonList(message));
            notify(contactObservers, Collections.<RecentContact>singletonList(contact));
        } else {
            contact.unreadCount++;
        }
    }

    private static boolean containsUuid(List<IMMessage> messages, String uuid) {
        for (IMMessage message : messages) {
            if (message.getUuid().equals(uuid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void setChattingAccount(String chattingAccount, SessionTypeEnum sessionType) {
        this.chattingAccount = chattingAccount;
        this.chattingType = sessionType;
        if (chattingAccount != null && !MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount)) {
            clearUnreadCount(chattingAccount, sessionType);
        }
    }

    /** The attachment is already at its local path: the transfer completes at once, or fails if the file is gone. */
    @Override
    public synchronized AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        if (!(message.getAttachment() instanceof FileAttachment)) {
            return new Answer<>(null, ResponseCode.RES_EPARAM);
        }
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String path = attachment.getPath();
        if (path == null || !new File(path).exists()) {
            message.setAttachStatus(AttachStatusEnum.fail);
            notify(statusObservers, message);
            return new Answer<>(null, ResponseCode.RES_ENONEXIST);
        }
        message.setAttachStatus(AttachStatusEnum.transferred);
        notify(progressObservers, new AttachmentProgress(message.getUuid(), attachment.getSize(), attachment.getSize()));
        notify(statusObservers, message);
        return new Answer<>(null, ResponseCode.RES_SUCCESS);
    }

    @Override
    public synchronized void deleteChattingHistory(IMMessage message, boolean ignore) {
        if (account == null) {
            return;
        }
        AccountData data = data(account);
        List<IMMessage> messages = session(data, message.getSessionId(), message.getSessionType());
        removeUuid(messages, message.getUuid());
        RecentContactImpl contact = data.contacts.get(key(message.getSessionId(), message.getSessionType()));
        if (contact != null && contact.getLatest() != null && contact.getLatest().isTheSame(message)) {
            contact.setLatest(messages.isEmpty() ? null : messages.get(messages.size() - 1));
            notify(contactObservers, Collections.<RecentContact>singletonList(contact));
        }
    }

    private static void removeUuid(List<IMMessage> messages, String uuid) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getUuid().equals(uuid)) {
                messages.remove(i);
            }
        }
    }

    // History

    /**
     * Up to limit messages of the given types in the anchor's session, older (QUERY_OLD) or newer
     * than the anchor and not past toTime (0: no bound), in ascending or descending time order.
     */
    private List<IMMessage> history(List<MsgTypeEnum> types, IMMessage anchor, long toTime,
            QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> found = new ArrayList<>();
        if (account == null || anchor == null) {
            return found;
        }
        long anchorTime = anchor.getTime() <= 0 ? Long.MAX_VALUE : anchor.getTime();
        for (IMMessage message : session(data(account), anchor.getSessionId(), anchor.getSessionType())) {
            if (message.isTheSame(anchor) || !types.contains(message.getMsgType())) {
                continue;
            }
            boolean old = direction == QueryDirectionEnum.QUERY_OLD;
            long time = message.getTime();
            boolean inRange = old ? time <= anchorTime && (toTime <= 0 || time >= toTime)
                    : time >= anchor.getTime() && (toTime <= 0 || time <= toTime);
            if (inRange) {
                found.add(message);
            }
        }
        Comparator<IMMessage> byTime = new Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage a, IMMessage b) {
                return Long.compare(a.getTime(), b.getTime());
            }
        };
        // The messages nearest the anchor are kept.
        Collections.sort(found, direction == QueryDirectionEnum.QUERY_OLD ? Collections.reverseOrder(byTime) : byTime);
        if (limit > 0 && found.size() > limit) {
            found = new ArrayList<>(found.subList(0, limit));
        }
        Collections.sort(found, asc ? byTime : Collections.reverseOrder(byTime));
        return found;
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListByTypes(List<MsgTypeEnum> types,
            IMMessage anchor, long toTime, QueryDirectionEnum direction, int limit, boolean asc) {
        return new Answer<>(history(types, anchor, toTime, direction, limit, asc), ResponseCode.RES_SUCCESS);
    }

    /** The server's history is the same store here: newest first. */
    @Override
    public synchronized InvocationFuture<List<IMMessage>> pullMessageHistoryExType(IMMessage anchor, long toTime,
            int limit, QueryDirectionEnum direction, MsgTypeEnum[] msgTypes, boolean persist, boolean persistClear) {
        return new Answer<>(history(Arrays.asList(msgTypes), anchor, toTime, direction, limit, false),
                ResponseCode.RES_SUCCESS);
    }

    // Revoking

    @Override
    public synchronized InvocationFuture<Void> revokeMessageEx(IMMessage message, String customApnsText,
            Map<String, Object> pushPayload) {
        if (status != StatusCode.LOGINED || message.getDirect() != MsgDirectionEnum.Out) {
            return new Answer<>(null, ResponseCode.RES_FORBIDDEN);
        }
        if (System.currentTimeMillis() - message.getTime() > REVOKE_TIME_LIMIT_MILLIS) {
            return new Answer<>(null, ResponseCode.RES_OVERDUE);
        }
        deleteChattingHistory(message, true);
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            AccountData receiver = accounts.get(message.getSessionId());
            if (receiver != null) {
                removeUuid(session(receiver, account, SessionTypeEnum.P2P), message.getUuid());
                RecentContactImpl contact = receiver.contacts.get(key(account, SessionTypeEnum.P2P));
                if (contact != null && contact.getLatest() != null && contact.getLatest().isTheSame(message)) {
                    List<IMMessage> rest = session(receiver, account, SessionTypeEnum.P2P);
                    contact.setLatest(rest.isEmpty() ? null : rest.get(rest.size() - 1));
                }
            }
        }
        return new Answer<>(null, ResponseCode.RES_SUCCESS);
    }

    // Conversations

    private List<RecentContact> contacts() {
        List<RecentContact> contacts = new ArrayList<>();
        if (account != null) {
            contacts.addAll(data(account).contacts.values());
        }
        Collections.sort(contacts, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return contacts;
    }

    @Override
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return new Answer<>(contacts(), ResponseCode.RES_SUCCESS);
    }

    @Override
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        return contacts();
    }

    @Override
    public synchronized RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        return account == null ? null : data(account).contacts.get(key(contactId, sessionType));
    }

    /** Stores the conversation's extension. */
    @Override
    public synchronized void updateRecentContact(RecentContact recent) {
        if (account == null || recent == null) {
            return;
        }
        contact(data(account), recent.getContactId(), recent.getSessionType()).setExtension(recent.getExtension());
    }

    @Override
    public synchronized void deleteRecentContact(RecentContact recent) {
        if (account == null || recent == null) {
            return;
        }
        RecentContact removed = data(account).contacts.remove(key(recent.getContactId(), recent.getSessionType()));
        if (removed != null) {
            notify(contactDeletedObservers, removed);
        }
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (RecentContact contact : contacts()) {
            total += contact.getUnreadCount();
        }
        return total;
    }

    @Override
    public synchronized void clearUnreadCount(String contactId, SessionTypeEnum sessionType) {
        if (account == null) {
            return;
        }
        RecentContactImpl contact = data(account).contacts.get(key(contactId, sessionType));
        if (contact != null && contact.unreadCount != 0) {
            contact.unreadCount = 0;
            notify(contactObservers, Collections.<RecentContact>singletonList(contact));
        }
    }

    // Observers

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        register(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        register(statusObservers, observer, register);
    }

    @Override
    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        register(progressObservers, observer, register);
    }

    @Override
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        register(revokeObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        register(contactObservers, observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        register(contactDeletedObservers, observer, register);
    }

    // Teams

    /**
     * The IM server's side: the app's server creates a team with its name and server extension
     * (JSON, the team's custom data), which members then read through getExtServer.
     */
    public synchronized void createTeam(String teamId, String name, String extServer) {
        teams.put(teamId, new TeamImpl(teamId, name, extServer));
    }

    @Override
    public synchronized Team queryTeamBlock(String teamId) {
        return teams.get(teamId);
    }

    @Override
    public synchronized InvocationFuture<Team> queryTeam(String teamId) {
        // The server makes a load's team here (createTeam, from createLoadTeam) and hands out its
        // id; any other id still names a team, one without extension.
        Team team = teamId == null || teamId.isEmpty() ? null : teams.computeIfAbsent(teamId, TeamImpl::new);
        return new Answer<>(team, team == null ? ResponseCode.RES_ENONEXIST : ResponseCode.RES_SUCCESS);
    }

    // Push

    @Override
    public boolean isFCMIntent(Intent intent) {
        return intent != null && intent.hasExtra("sessionID") && intent.hasExtra("sessionType");
    }

    @Override
    public String parseFCMPayload(Intent intent) {
        if (!isFCMIntent(intent)) {
            return null;
        }
        try {
            Object type = intent.getExtras().get("sessionType");
            return new JSONObject()
                    .put("sessionID", String.valueOf(intent.getExtras().get("sessionID")))
                    .put("sessionType", type == null ? 0 : Integer.parseInt(type.toString()))
                    .toString();
        } catch (JSONException | NumberFormatException e) {
            return null;
        }
    }
}
