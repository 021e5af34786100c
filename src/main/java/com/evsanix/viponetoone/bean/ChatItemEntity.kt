/*
 * Holds one chat message, filled from JSON by Gson under the serialized names shown, and passed
 * between Android components as a Parcelable. getItemType combines the send or receive direction
 * with the text or non-text type to pick one of the four MessageType values, so a multi-type list
 * adapter can choose the row layout. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so the two must always change together. Equality and hashing look
 * only at contactUid and _id.
 */
package com.evsanix.viponetoone.bean

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import com.evsanix.viponetoone.MessageType

class ChatItemEntity(
    @SerializedName("content")
    var msg: String = "",
    var sendState: Int = 0,
    @SerializedName("m_time")
    var time: Long = 0,
    @SerializedName("type")
    var msgType: String = TYPE_TEXT,
    var receiveOrSend: Int = 0,
    @SerializedName("from_uid")
    var contactUid: String = "",
    var _id: Long = -1,
    @SerializedName("fid")
    var imageId: String = "",
    var client_id: String = "",
    var to_uid: String = "",
    var isOrigin: Boolean = false,
    var name: String = "",
    var id: String = ""
) : Parcelable, MultiItemEntity {

    /**
     * Any direction other than MSG_SEND counts as received, and any msgType other than TYPE_TEXT,
     * including TYPE_SOCKET_INIT, maps to an image row. For example, receiveOrSend 0 with msgType
     * "img" gives RECEIVE_IMG (3).
     */
    override fun getItemType(): Int {
        if (receiveOrSend == MSG_SEND) {
            return if (msgType == TYPE_TEXT) {
                MessageType.SEND_TEXT
            } else {
                MessageType.SEND_IMG
            }
        } else {
            return if (msgType == TYPE_TEXT) {
                MessageType.RECEIVE_TEXT
            } else {
                MessageType.RECEIVE_IMG
            }
        }
    }

    companion object {
        const val TYPE_IMAGE = "img"
        const val TYPE_TEXT = "message"
        const val TYPE_SOCKET_INIT = "init"

        const val MSG_RECEIVE = 0
        const val MSG_SEND = 1

        const val STATE_SEND_FAIL = 0
        const val STATE_SEND_SUCCEED = 1
        const val STATE_SENDING = 2

        @JvmField
        val CREATOR: Parcelable.Creator<ChatItemEntity> =
            object : Parcelable.Creator<ChatItemEntity> {
                override fun createFromParcel(source: Parcel): ChatItemEntity {
                    return ChatItemEntity(source)
                }

                override fun newArray(size: Int): Array<ChatItemEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Arguments are positional, so each read must line up with the matching write. The !! throws
     * if a string was stored as null. isOrigin is rebuilt from the 1 or 0 written for it.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readInt(),
        source.readLong(),
        source.readString()!!,
        source.readInt(),
        source.readString()!!,
        source.readLong(),
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        1 == source.readInt(),
        source.readString()!!,
        source.readString()!!
    )


    /**
     * Items with the same contactUid and _id are equal even if their text, time or state differ.
     * For example, two messages from one contact that both keep the default _id of -1 compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChatItemEntity
        if (contactUid != other.contactUid) return false
        if (_id != other._id) return false
        return true
    }

    override fun hashCode(): Int {
        var result = contactUid.hashCode()
        result = 31 * result + _id.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChatItemEntity(msg='$msg', sendState=$sendState, time=$time, msgType='$msgType', receiveOrSend=$receiveOrSend, contactUid='$contactUid', _id=$_id, imageId='$imageId', client_id='$client_id', to_uid='$to_uid', isOrigin=$isOrigin, name='$name')"
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes is the contract that the Parcel constructor depends on.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(msg)
            writeInt(sendState)
            writeLong(time)
            writeString(msgType)
            writeInt(receiveOrSend)
            writeString(contactUid)
            writeLong(_id)
            writeString(imageId)
            writeString(client_id)
            writeString(to_uid)
            writeInt((if (isOrigin) 1 else 0))
            writeString(name)
            writeString(id)
        }
    }

}
