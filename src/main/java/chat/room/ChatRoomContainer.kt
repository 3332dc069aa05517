/*
 * Bundles the host activity, session ID, session type and navigator that MessageInputController
 * reads throughout.
 */
package chat.room

import androidx.fragment.app.FragmentActivity
import app.messages.ChatNavigator
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class ChatRoomContainer(val activity: FragmentActivity, val sessionId:String,val sessionType:SessionTypeEnum,val proxy:ChatNavigator) {
}
