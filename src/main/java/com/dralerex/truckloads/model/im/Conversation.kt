/*
 * Wraps a NetEase NIM RecentContact as a list item. The secondary constructor copies the id,
 * unread count, time and extension map, and builds a short preview text. The broker and shipment
 * getters read a GroupExtension that is parsed lazily from the "groupExt" JSON entry. When that
 * entry is missing or unparsable, the team's server extension is fetched through NimManager,
 * written back into the extension map and the origin contact, and passed to
 * NimManager.updateConversation. DIFF_CALLBACK lets list adapters match items by id and compare
 * them by data-class equality.
 */
package com.dralerex.truckloads.model.im

import androidx.recyclerview.widget.DiffUtil
import app.chat2.NimManager
import app.util.GsonProvider
import com.google.gson.annotations.SerializedName
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.NotificationType
import com.netease.nimlib.sdk.msg.model.RecentContact
import org.joda.time.DateTime
import java.io.Serializable

/**
 * @param origin Origin recent contact object is stored here.
 * @param id is RecentContact.contactId
 * @param unreadCount is RecentContact.unreadCount
 * @param content see [getShortContent] method
 * @param time is RecentContact.time
 * @param extension is RecentContact.extension
 */
data class Conversation(
    val origin: RecentContact,
    val id: String,
    val unreadCount: Int,
    val content: String,
    val time: Long,
    val extension: MutableMap<String, Any?>
) : Serializable {

    /**
     * Cache for the parsed group data. It is declared in the class body, so the data class equals,
     * hashCode, copy and toString leave it out, and DIFF_CALLBACK ignores it.
     */
    private var groupExtension: GroupExtension? = null;

    /**
     * A null contact extension becomes an empty map. toMutableMap builds a separate map, so writes
     * in getGroupExtension reach the contact only when the map is reassigned to origin.extension.
     */
    constructor(contact: RecentContact) : this(
        contact,
        contact.contactId,
        contact.unreadCount,
        getShortContent(contact),
        contact.time,
        (contact.extension ?: mapOf()).toMutableMap()
    )

    /**
     * Returns the cached value once it is set. Otherwise it parses the stored "groupExt" string
     * first, and falls back to the team lookup only if that gives null, for example when the key
     * is absent, since Gson returns null for a null input string.
     */
    private fun getGroupExtension(): GroupExtension? {
        if (groupExtension == null) {
            try {
                // A non-string value under "groupExt" becomes null through the safe cast instead
                // of throwing.
                val ext = extension["groupExt"] as? String;
                // Malformed JSON throws and is swallowed, which leaves the cache null so the team
                // lookup below runs.
                groupExtension = GsonProvider.gson.fromJson(ext, GroupExtension::class.java)
            } catch (e : Exception) {
            }

            if (groupExtension == null) {
                try {
                    val extStr = NimManager.queryGroup(id)?.extServer
                    groupExtension = GsonProvider.gson.fromJson(extStr, GroupExtension::class.java)

                    // Stores the fetched string so a later parse can use the "groupExt" entry
                    // directly. Because extension is a constructor field, this also changes equals
                    // and therefore DIFF_CALLBACK results.
                    extension["groupExt"] = extStr;
                    origin.extension = extension
                    NimManager.updateConversation(this)
                } catch (e: Exception) {
                    // Any failure in the lookup caches an all-default GroupExtension. The broker
                    // getters then return null, getShipmentId returns 0 instead of null, and no
                    // further lookup is tried for this object.
                    groupExtension = GroupExtension()
                }
            }
        }
        return groupExtension
    }

    /**
     * Returns `true` for InviteMember and DismissTeam notifications, or when
     * this recent contact has no recentMessageId and RecentContact.msgStatus == MsgStatusEnum.success
     */
    fun isEmpty(): Boolean {
        // Notification messages are decided only by their attachment type. Team invites and
        // dismissals count as empty, and every other notification, including one without a
        // NotificationAttachment, does not.
        if (origin.msgType == MsgTypeEnum.notification) {
            return when ((origin.attachment as? NotificationAttachment)?.type) {
                NotificationType.InviteMember,
                NotificationType.DismissTeam -> true
                else -> false
            }
        }
        // For other message types, a missing id means null, an empty string or the literal text
        // "null", and it counts only together with a success status.
        return (origin.recentMessageId == null
                || origin.recentMessageId.isEmpty()
                || origin.recentMessageId == "null")
                && origin.msgStatus == MsgStatusEnum.success
    }

    override fun toString(): String {
        // Time is printed as a Joda DateTime built from the epoch-millisecond value, and the
        // attachment shows only its class name, or null.
        return "Conversation id=$id" +
                " content=$content" +
                " msgType=${origin.msgType.name}" +
                " time=${DateTime(time)}" +
                " msgId=${origin.recentMessageId}" +
                " msgStatus=${origin.msgStatus.name}" +
                " attachment=${origin.attachment?.let { it::class.simpleName }}"
    }

    private class GroupExtension(
        @SerializedName("broker") val broker: Broker2? = null,
        @SerializedName("shipmentId") val shipmentId: Long = 0L,
        @SerializedName("origin") val origin: String? = null,
        @SerializedName("pickupAddress") val pickupAddress: String? = "",
        @SerializedName("dropOffAddress") val dropOffAddress: String? = "",
        @SerializedName("pickupDate") val pickupDate: Long? = null,
        @SerializedName("equipment") val equipment: List<String>? = null,
        @SerializedName("price") val price: Float? = null,
        @SerializedName("estPrice") val estPrice: Float? = null,
        @SerializedName("load_size") val loadSize: String? = null,
        @SerializedName("weight") val weight: Int? = null
    ) : Serializable

    private class Broker2(
        @SerializedName("company") var company: String?,
        @SerializedName("name") var name: String?,
        @SerializedName("id") var id: Long?,
        @SerializedName("phone") var phone: String?
    ) : Serializable

    /**
     * Each getter goes through getGroupExtension. So the first call on a conversation without a
     * usable "groupExt" entry may query the team and update the conversation.
     */
    fun getBrokerId(): Long? = getGroupExtension()?.broker?.id

    fun getBrokerName(): String? = getGroupExtension()?.broker?.name

    fun getCompany(): String? = getGroupExtension()?.broker?.company

    fun getDropOffAddress(): String? = getGroupExtension()?.dropOffAddress

    fun getEstPrice(): Float? = getGroupExtension()?.estPrice

    fun getPhone(): String? = getGroupExtension()?.broker?.phone

    fun getPickupAddress(): String? = getGroupExtension()?.pickupAddress

    fun getPickupDate(): Long? = getGroupExtension()?.pickupDate

    fun getPrice(): Float? = getGroupExtension()?.price

    fun getShipmentId(): Long? = getGroupExtension()?.shipmentId

    fun getShipmentOrigin(): String? = getGroupExtension()?.origin

    companion object {
        /**
         * @return Short text describing the contact's latest message
         */
        private fun getShortContent(recentContact: RecentContact): String {
            // True when the latest message came from the current account. In that case the
            // previews below read "You have sent ...", otherwise "You have received ...".
            val isReceived = recentContact.fromAccount == NimManager.getCurrentAccount()
            return when (recentContact.msgType) {
                // Text shows its content, or an empty string when the content is null. Types
                // without a case show their enum name in brackets, so a notification gives
                // "[notification]".
                MsgTypeEnum.text -> recentContact.content ?: ""
                MsgTypeEnum.image -> if (isReceived) "You have sent an image." else "You have received an image."
                MsgTypeEnum.video -> if (isReceived) "You have sent a video." else "You have received a video."
                MsgTypeEnum.file -> if (isReceived) "You have sent a file." else "You have received a file."
                else -> "[${recentContact.msgType.name}]"
            }
        }

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Conversation>() {
            override fun areItemsTheSame(oldItem: Conversation, newItem: Conversation): Boolean {
                // Items with the same contact id are the same row, even when the unread count or
                // preview has changed.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Conversation, newItem: Conversation): Boolean {
                // Uses data-class equality over the constructor fields, so a new unread count,
                // preview, time or extension entry redraws the row.
                return oldItem == newItem
            }
        }
    }
}
