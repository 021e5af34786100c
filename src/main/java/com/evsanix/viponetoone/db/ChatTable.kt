/*
 * Stores chat messages in one SQLite table through a singleton that holds the table's create and
 * drop SQL and converts between ChatItemEntity and table rows. Each public method opens the
 * database through DatabaseRepository, does its work and calls closeDatabase; the private helpers
 * use a database the caller already opened and never close it. A message is identified by the pair
 * of its time and its user id, and that pair drives the upsert, the lookups and the delete.
 * getContentValue turns second timestamps into milliseconds and writes the result back into the
 * entity, so later reads of its time see the converted value.
 */
package com.evsanix.viponetoone.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.evsanix.viponetoone.bean.ChatItemEntity
import com.evsanix.viponetoone.util.SharedPreferencesUtil

/**
 * The private constructor means the only instance is the lazily built one in the companion.
 */
class ChatTable private constructor() {

    /**
     * These names must match the literal column names in CREATE_SQL, because that string does not
     * use them.
     */
    private var _ID = "_id"
    private var USER_ID = "userId"
    private var MESSAGE_CONTENT = "message_content"
    private var SEND_TYPE = "sendType"
    private var MESSAGE_TIME = "messageTime"
    private var MESSAGE_TYPE = "messageType"
    private var MESSAGE_STATE = "messageState"
    private var IMAGE_ID = "image_id"

    private var TABLE_NAME = "chat_msg"

    private val DROP_SQL = " DROP TABLE IF EXISTS  chat_msg"
    /**
     * IF NOT EXISTS makes this a no-op when the table is already there, so running it again leaves
     * existing rows alone.
     */
    private val CREATE_SQL = " CREATE TABLE IF NOT EXISTS " +
            " " +
            "chat_msg " +
            "(_id  integer primary key autoincrement  ,userId  text default \"\"" +
            ", message_content  text default \"\",sendType  integer ,messageTime  timestamp ,messageType  text default \"\",messageState  integer default 0 ,image_id  text default \"\")"

    companion object {
        /**
         * A companion function called getInstance would clash on the JVM with the property's
         * default getter of the same name, so the getter is renamed to instance.
         */
        @get:JvmName("instance")
        val instance: ChatTable by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ChatTable() }

        fun getInstance(): ChatTable = instance

    }


    /**
     * Both methods only return SQL text, and the caller has to execute it.
     */
    fun dropTab(): String {
        return DROP_SQL
    }

    fun createTab(): String {
        return CREATE_SQL
    }

    /**
     * A null where clause makes delete remove every row in the table.
     */
    fun cleanTab() {
        var db = DatabaseRepository.instance?.openDatabase()
        db?.delete(TABLE_NAME, null, null)
        DatabaseRepository.instance?.closeDatabase()
    }

    fun getContentValue(message: ChatItemEntity): ContentValues {
        var contentValues = ContentValues()
        contentValues.put(USER_ID, message.contactUid)
        contentValues.put(MESSAGE_CONTENT, message.msg)
        contentValues.put(SEND_TYPE, message.receiveOrSend)

        // Timestamps in seconds are converted to milliseconds
        if (message.time / 1000000000 <= 10) {
            message.time = message.time * 1000
        }
        contentValues.put(MESSAGE_TIME, message.time)
        contentValues.put(MESSAGE_TYPE, message.msgType)
        contentValues.put(MESSAGE_STATE, message.sendState)
        contentValues.put(IMAGE_ID, message.imageId)

        return contentValues
    }

    /**
     * Calling getContentValue before queryIdByTime matters, because the lookup then uses the
     * normalized time. When a row matches, its _id is returned and its columns are overwritten.
     * Otherwise the insert's row id is returned, or -1 when the insert fails or db is null.
     */
    private fun saveMessage(db: SQLiteDatabase?, messageItem: ChatItemEntity): Long {
        var insertId: Long = 0
        val cv = getContentValue(messageItem)
        insertId = queryIdByTime(db, messageItem.time, messageItem.contactUid)
        if (insertId > 0) {
            updateMessage(db, cv)
        } else {
            insertId = db?.insert(TABLE_NAME, null, cv) ?: -1
        }
        return insertId
    }

    /**
     * This overload stores the values exactly as given, with no timestamp conversion.
     */
    fun insertMessage(contentValues: ContentValues) {
        var db = DatabaseRepository.instance?.openDatabase()
        db?.beginTransaction()
        db?.insert(TABLE_NAME, null, contentValues)
        db?.setTransactionSuccessful()
        db?.endTransaction()
        DatabaseRepository.instance?.closeDatabase()
    }

    private fun updateMessage(db: SQLiteDatabase?, contentValues: ContentValues) {
        // The time and user id for the match come from the content values themselves, so they are
        // the normalized ones.
        db?.update(
            TABLE_NAME,
            contentValues,
            "$MESSAGE_TIME = ? AND $USER_ID = ?",
            arrayOf(contentValues.get(MESSAGE_TIME).toString(), contentValues.get(USER_ID).toString())
        )
    }

    /**
     * Returns the new row id, or -1 when the database could not be opened or the insert failed.
     */
    fun insertMessage(message: ChatItemEntity): Long {
        var db = DatabaseRepository.instance?.openDatabase()
        var id: Long = -1
        db?.let {
            it.beginTransaction()
            id = it.insert(TABLE_NAME, null, getContentValue(message))
            it.setTransactionSuccessful()
            it.endTransaction()
        }
        DatabaseRepository.instance?.closeDatabase()
        return id
    }

    /**
     * The whole list is written in one transaction. hasMessages is checked once, before the loop,
     * so every message goes through the same branch. The loop also marks each entity as sent
     * successfully, which changes the caller's objects.
     */
    fun insertOrUpdateMessageList(messageList: ArrayList<ChatItemEntity>) {
        var db = DatabaseRepository.instance?.openDatabase()
        db?.let {
            it.beginTransaction()
            var hasMessages = hasMessages(it)
            for (message in messageList) {
                message.sendState = ChatItemEntity.STATE_SEND_SUCCEED//发送成功
                if (!hasMessages) {
                    // Only while the table is empty, the user's own messages are re-keyed to the
                    // recipient and marked as sent before they are saved.
                    if (message.contactUid == SharedPreferencesUtil.getChatUid()) {//自己的消息
                        message.contactUid = message.to_uid
                        message.receiveOrSend = ChatItemEntity.MSG_SEND
                    }
                    saveMessage(it, message)
                } else {
                    // Once the table has rows, messages whose contactUid equals the user's own
                    // chat uid are skipped.
                    if (hasMessages && message.contactUid != SharedPreferencesUtil.getChatUid()) {//当前聊天对象
                        saveMessage(it, message)
                    }
                }
            }
            it.setTransactionSuccessful()
            it.endTransaction()
        }
        DatabaseRepository.instance?.closeDatabase()
    }

    /**
     * The row is found by its local _id, not by the time and uid pair. Passing an id that does not
     * exist updates nothing.
     */
    fun updateMessageSendState(localId: Long, state: Int) {
        var db = DatabaseRepository.instance?.openDatabase()
        db?.let {
            var rows = arrayOf(localId.toString())
            var contentValues = ContentValues()
            contentValues.put(MESSAGE_STATE, state)
            it.update(TABLE_NAME, contentValues, _ID + " = ?", rows)
        }
        DatabaseRepository.instance?.closeDatabase()
    }

    /**
     * Returns the _id of the first row matching the time and uid, or -1 when there is no match or
     * the database is closed.
     */
    private fun queryIdByTime(db: SQLiteDatabase?, time: Long, uid: String): Long {
        var id: Long = -1
        if (db?.isOpen == true) {
            db?.let {
                var cursor = it.query(
                    TABLE_NAME,
                    null,
                    "$MESSAGE_TIME = ? AND $USER_ID = ?",
                    arrayOf(time.toString(), uid),
                    null,
                    null,
                    null,
                    null
                )
                cursor?.let {
                    if (it.count > 0) {
                        it.moveToFirst()
                        var entity = cursorToEntity(it)
                        id = entity._id
                    }
                    it.close()
                }
            }
        }
        return id
    }

    /**
     * Selects every row only to check whether the count is above zero.
     */
    private fun hasMessages(db: SQLiteDatabase): Boolean {
        var has = false
        if (db?.isOpen == true) {
            db?.let {
                var cursor =
                    it.query(TABLE_NAME, null, null, null, null, null, null, null)
                cursor?.let {
                    if (it.count > 0) {
                        has = true
                    }
                    it.close()
                }
            }
        }
        return has
    }

    fun queryMessageByTime(uid: String, time: Long): ArrayList<ChatItemEntity> {
        var db = DatabaseRepository.instance?.openDatabase()
        var messageList = ArrayList<ChatItemEntity>()
        db?.let {
            // The time is bound as text. Because the column is declared as timestamp it has
            // numeric affinity, so SQLite compares the values as numbers.
            var cursor = it.query(
                TABLE_NAME,
                null,
                "$USER_ID = ? AND $MESSAGE_TIME >= ?",
                arrayOf(uid, time.toString()),
                null,
                null,
                "$MESSAGE_TIME DESC",
                null
            )
            // Rows come newest first, and the result is an empty list when none match or the
            // database is null.
            cursor?.let {
                if (it.count > 0) {
                    it.moveToFirst()
                    do {
                        messageList.add(cursorToEntity(it))
                    } while (it.moveToNext())

                }

                it.close()
            }
        }
        DatabaseRepository.instance?.closeDatabase()
        return messageList
    }

    /**
     * A limit of "0,1" means offset 0 and at most one row. When nothing matches, a default
     * ChatItemEntity comes back instead of null, so callers have to check its fields.
     */
    fun queryMessageItemByTime(uid: String, time: Long): ChatItemEntity {
        var db = DatabaseRepository.instance?.openDatabase()
        var messageItem = ChatItemEntity()
        db?.let {
            var cursor = it.query(
                TABLE_NAME,
                null,
                "$USER_ID = ? AND $MESSAGE_TIME = ?",
                arrayOf(uid, time.toString()),
                null,
                null,
                "$MESSAGE_TIME DESC",
                "0,1"
            )
            cursor?.let {
                if (it.count > 0) {
                    it.moveToFirst()
                    messageItem = cursorToEntity(it)
                }

                it.close()
            }
        }
        DatabaseRepository.instance?.closeDatabase()
        return messageItem
    }

    /**
     * Columns are read by name, so the cursor must come from a query with a null projection and
     * already sit on a row.
     */
    private fun cursorToEntity(cursor: Cursor): ChatItemEntity {
        var chatItemEntity = ChatItemEntity(contactUid = "")
        chatItemEntity.time = cursor.getLong(cursor.getColumnIndex(MESSAGE_TIME))
        chatItemEntity.msgType = cursor.getString(cursor.getColumnIndex(MESSAGE_TYPE))
        chatItemEntity.msg = cursor.getString(cursor.getColumnIndex(MESSAGE_CONTENT))
        chatItemEntity.contactUid = cursor.getString(cursor.getColumnIndex(USER_ID))
        chatItemEntity.receiveOrSend = cursor.getInt(cursor.getColumnIndex(SEND_TYPE))
        chatItemEntity.sendState = cursor.getInt(cursor.getColumnIndex(MESSAGE_STATE))
        chatItemEntity._id = cursor.getLong(cursor.getColumnIndex(_ID))
        chatItemEntity.imageId = cursor.getString(cursor.getColumnIndex(IMAGE_ID))

        return chatItemEntity
    }

    /**
     * The time is not normalized here, so it has to be the stored millisecond value or nothing is
     * deleted.
     */
    fun delMsgByTimestamp(time: Long, uid: String) {
        var db = DatabaseRepository.instance?.openDatabase()
        db?.let {
            it.beginTransaction()
            it.delete(TABLE_NAME, "$USER_ID = ? AND $MESSAGE_TIME = ?", arrayOf(uid, time.toString()))
            it.setTransactionSuccessful()
            it.endTransaction()
        }
        DatabaseRepository.instance?.closeDatabase()
    }

    /**
     * Ordering by time descending and limiting to one row picks the contact's latest message. A
     * default entity is returned when the contact has none.
     */
    fun queryLastMessageByUid(contactId: String): ChatItemEntity {
        var db = DatabaseRepository.instance?.openDatabase()
        var messageItem = ChatItemEntity()
        db?.let {
            var cursor = it.query(
                TABLE_NAME,
                null,
                "$USER_ID = ?",
                arrayOf(contactId),
                null,
                null,
                "$MESSAGE_TIME DESC",
                "0,1"
            )
            cursor?.let {
                if (it.count > 0) {
                    it.moveToFirst()
                    messageItem = cursorToEntity(it)
                }

                it.close()
            }
        }
        DatabaseRepository.instance?.closeDatabase()
        return messageItem
    }

    /**
     * Every row still in the sending state is switched to failed in a single update, without a
     * transaction.
     */
    fun updateAllSendingToFail() {
        var db = DatabaseRepository.instance?.openDatabase()
        db?.let {
            var rows = arrayOf(ChatItemEntity.STATE_SENDING.toString())
            var contentValues = ContentValues()
            contentValues.put(MESSAGE_STATE, ChatItemEntity.STATE_SEND_FAIL)
            it.update(TABLE_NAME, contentValues, "$MESSAGE_STATE = ?", rows)
        }
        DatabaseRepository.instance?.closeDatabase()
    }
}
