/*
 * Represents one row of a conversation list, filled from JSON by Gson under the serialized names
 * shown. The hand-written equals, hashCode and toString take the place of the ones the data class
 * would generate. Equals and hashCode cover all ten fields, so a change in any field, such as
 * unreadCount, makes two instances unequal.
 */
package com.evsanix.viponetoone.bean

import com.google.gson.annotations.SerializedName

data class ConversationItemEntity(
    @SerializedName("name")
    var contactName: String = "",
    @SerializedName("m_time")
    var time: String = "",
    @SerializedName("msg")
    var lastMessage: String = "",
    @SerializedName("to_uid")
    var contactId: String = "",
    @SerializedName("unmsg_num")
    var unreadCount: Int = 0,
    var conversationId: Int = -1,
    var conversationSendingState: Int = 1,
    @SerializedName("emp_sex")
    var sex: String = "",
    var type: Int = 0,
    var id: String = ""
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConversationItemEntity) return false

        // Strings compare by content, so two rows built from identical JSON are equal.
        return contactName == other.contactName &&
                time == other.time &&
                lastMessage == other.lastMessage &&
                contactId == other.contactId &&
                unreadCount == other.unreadCount &&
                conversationId == other.conversationId &&
                conversationSendingState == other.conversationSendingState &&
                sex == other.sex &&
                type == other.type &&
                id == other.id
    }

    /**
     * Folds the fields in the same order as equals, using the usual multiply-by-31 step, so equal
     * objects get equal hashes. Int fields are added directly, without calling hashCode on them.
     */
    override fun hashCode(): Int {
        var result = contactName.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + lastMessage.hashCode()
        result = 31 * result + contactId.hashCode()
        result = 31 * result + unreadCount
        result = 31 * result + conversationId
        result = 31 * result + conversationSendingState
        result = 31 * result + sex.hashCode()
        result = 31 * result + type
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "ConversationItemEntity(contactName='$contactName', time='$time', lastMessage='$lastMessage', contactId='$contactId', unreadCount=$unreadCount, conversationId=$conversationId, conversationSendingState=$conversationSendingState, sex='$sex', type=$type, id='$id')"
    }


}
