// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk; native, needs the remote IM service, no usable
// version served): messages, conversations, unread counts and observers kept in process.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.model.Team;

/** Group (team) chats known to the client. */
public interface TeamService {
    Team queryTeamBlock(String teamId);

    InvocationFuture<Team> queryTeam(String teamId);
}
