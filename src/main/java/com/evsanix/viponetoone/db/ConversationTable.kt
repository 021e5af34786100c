/*
 * Builds the conversation table schema and reads and writes it, with one row per contact keyed by
 * contactId. Each method that opens the database through DatabaseRepository calls closeDatabase
 * afterward; when no repository instance exists, writes do nothing and reads return empty results.
 * getContentValue shapes the values that receiveMsgUpdateLastMsg writes before it adds the unread
 * increment. Single-contact lookups share queryColumn.
 */
package com.evsanix.viponetoone.db

import android.content.ContentValues
import android.database.Cursor
import com.evsanix.viponetoone.bean.ChatItemEntity
import com.evsanix.viponetoone.bean.ConversationItemEntity

/**
 * 会话表：每个联系人一行，保存最后一条消息、未读数和发送状态
 */
class ConversationTable private constructor() {

    /**
     * Column names are declared before CREATE_SQL because Kotlin runs property initializers in
     * order; declared below it, they would enter the SQL as the text "null".
     */
    private var _ID = "_id"
    private var CONTACT_ID = "contactId"
    private var CONTACT_NAME = "contactName"
    private var LAST_MESSAGE = "lastMessage"
    private var MESSAGE_TIME = "messageTime"
    private var UNREAD_COUNT = "unreadCount"
    private var SENDING_STATE = "sendingState"
    private var SEX = "sex"
    /** 1 业务员，2 红娘 */
    private var CONTACT_TYPE = "contactType"
    /** 联系人的员工 id，发消息时作 to_emp */
    private var EMP_ID = "empId"

    /**
     * Same text as the literal in DROP_SQL and CREATE_SQL, so changing one alone would split the
     * schema from the queries.
     */
    private var TABLE_NAME = "conversation"

    private val DROP_SQL = ChatDBHelper.DROP_TABLE + "conversation"
    private val CREATE_SQL = ChatDBHelper.CREATE_TABLE + "conversation (" +
            _ID + ChatDBHelper.INTEGER_PRIMARY_KEY_AUTOINCREMENT + "," +
            CONTACT_ID + ChatDBHelper.TEXT + "," +
            CONTACT_NAME + ChatDBHelper.TEXT + "," +
            LAST_MESSAGE + ChatDBHelper.TEXT + "," +
            MESSAGE_TIME + ChatDBHelper.TIMESTAMP + "," +
            UNREAD_COUNT + ChatDBHelper.INTEGER_DEFAULT_0 + "," +
            SENDING_STATE + ChatDBHelper.INTEGER_DEFAULT_0 + "," +
            SEX + ChatDBHelper.TEXT + "," +
            CONTACT_TYPE + ChatDBHelper.INTEGER_DEFAULT_0 + "," +
            EMP_ID + ChatDBHelper.TEXT + ")"

    companion object {
        /**
         * The getter is renamed to instance so it does not clash on the JVM with the getInstance()
         * function below; Java callers can use either.
         */
        @get:JvmName("instance")
        val instance: ConversationTable by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ConversationTable() }

        fun getInstance(): ConversationTable = instance
    }

    /**
     * 只返回 SQL，由调用方执行
     */
    fun dropTable(): String {
        return DROP_SQL
    }

    fun createTable(): String {
        return CREATE_SQL
    }

    fun cleanTab() {
        // Deletes every row but keeps the table.
        val db = DatabaseRepository.instance?.openDatabase()
        db?.delete(TABLE_NAME, null, null)
        DatabaseRepository.instance?.closeDatabase()
    }

    /**
     * 收到消息：按 selectionArgs[0]（联系人 id）更新 values 中的列，并把未读数加一。返回更新的行数
     */
    fun receiveMsgUpdateLastMsg(values: ContentValues?, selectionArgs: Array<out String?>?): Int {
        var rows = 0
        // Null values or no selection args return 0 before the database is opened.
        if (values == null || selectionArgs.isNullOrEmpty()) return rows
        val db = DatabaseRepository.instance?.openDatabase()
        db?.let {
            // The column update and the unread increment commit together in one transaction.
            it.beginTransaction()
            rows = it.update(TABLE_NAME, values, "$CONTACT_ID = ?", arrayOf(selectionArgs[0]))
            // Incrementing in SQL avoids reading the count first; an unread count of 2 becomes 3.
            // With no matching contact, both statements touch nothing and 0 is returned.
            it.execSQL("UPDATE $TABLE_NAME SET $UNREAD_COUNT = $UNREAD_COUNT + 1 WHERE $CONTACT_ID = ?", arrayOf<Any?>(selectionArgs[0]))
            it.setTransactionSuccessful()
            it.endTransaction()
        }
        DatabaseRepository.instance?.closeDatabase()
        return rows
    }

    /**
     * 发送消息时更新联系人 uid 的最后一条消息、时间和发送状态；unreadCount 小于 0 时不改未读数
     */
    fun sendMsgUpdateLastMsg(msg: String, uid: String, unreadCount: Int, time: Long, state: Int) {
        val contentValues = ContentValues()
        contentValues.put(LAST_MESSAGE, msg)
        contentValues.put(MESSAGE_TIME, time)
        contentValues.put(SENDING_STATE, state)
        // Pass a negative unreadCount such as -1 to keep the stored count; 0 resets it.
        if (unreadCount >= 0) {
            contentValues.put(UNREAD_COUNT, unreadCount)
        }
        val db = DatabaseRepository.instance?.openDatabase()
        // No row is created for an unknown contact; the update just matches nothing.
        db?.update(TABLE_NAME, contentValues, "$CONTACT_ID = ?", arrayOf(uid))
        DatabaseRepository.instance?.closeDatabase()
    }

    /**
     * 收到消息时会话要更新的列：最后一条消息（图片显示为 [图片消息]）、时间、发送状态
     */
    fun getContentValue(message: ChatItemEntity): ContentValues {
        val contentValues = ContentValues()
        // Types other than image and text store a prompt text instead of content. The contact id
        // and unread count are not included, because the selection and the SQL increment supply
        // them.
        contentValues.put(LAST_MESSAGE, when (message.msgType) {
            ChatItemEntity.TYPE_IMAGE -> "[图片消息]"
            ChatItemEntity.TYPE_TEXT -> message.msg
            else -> "请升级到最新版本查看该消息！！！"
        })
        contentValues.put(MESSAGE_TIME, message.time)
        contentValues.put(SENDING_STATE, message.sendState)
        return contentValues
    }

    /**
     * 发送中（2）的会话改为发送失败（0）
     */
    fun updateAllSendingToFail() {
        val db = DatabaseRepository.instance?.openDatabase()
        db?.let {
            val contentValues = ContentValues()
            contentValues.put(SENDING_STATE, ChatItemEntity.STATE_SEND_FAIL)
            // Selection args are strings, so the state constant is passed as text; SQLite converts
            // it to a number when comparing against the integer column.
            it.update(TABLE_NAME, contentValues, "$SENDING_STATE = ?", arrayOf(ChatItemEntity.STATE_SENDING.toString()))
        }
        DatabaseRepository.instance?.closeDatabase()
    }

    /**
     * 联系人的员工 id，没有时返回 ""
     */
    fun getToEmpId(uid: String): String {
        // Null means no row; a row whose empId is NULL already arrives as "" from queryColumn.
        return queryColumn(uid, EMP_ID) ?: ""
    }

    /**
     * 联系人头像类型：1 业务员，2 红娘，没有该联系人时 0
     */
    fun getContactsAvatarType(uid: String): Int {
        // Empty or non-numeric values also give 0 through toIntOrNull.
        return queryColumn(uid, CONTACT_TYPE)?.toIntOrNull() ?: 0
    }

    fun hasContact(uid: String): Boolean {
        // _id is never NULL in an existing row, so a non-null result means the contact exists.
        return queryColumn(uid, _ID) != null
    }

    /**
     * 联系人已存在时更新该行，否则新增
     */
    fun insertConversation(item: ConversationItemEntity) {
        val contentValues = ContentValues()
        contentValues.put(CONTACT_ID, item.contactId)
        contentValues.put(CONTACT_NAME, item.contactName)
        contentValues.put(LAST_MESSAGE, item.lastMessage)
        contentValues.put(MESSAGE_TIME, item.time)
        contentValues.put(UNREAD_COUNT, item.unreadCount)
        contentValues.put(SENDING_STATE, item.conversationSendingState)
        contentValues.put(SEX, item.sex)
        contentValues.put(CONTACT_TYPE, item.type)
        contentValues.put(EMP_ID, item.id)
        val db = DatabaseRepository.instance?.openDatabase()
        db?.let {
            it.beginTransaction()
            // Updates first and inserts only when no row matched; a new contactId updates 0 rows
            // and is inserted. If several rows share a contactId, all of them are updated.
            if (it.update(TABLE_NAME, contentValues, "$CONTACT_ID = ?", arrayOf(item.contactId)) <= 0) {
                it.insert(TABLE_NAME, null, contentValues)
            }
            it.setTransactionSuccessful()
            it.endTransaction()
        }
        DatabaseRepository.instance?.closeDatabase()
    }

    /**
     * 全部会话，最新的在前；没有时为空列表
     */
    fun queryConversation(): ArrayList<ConversationItemEntity> {
        val list = ArrayList<ConversationItemEntity>()
        val db = DatabaseRepository.instance?.openDatabase()
        db?.let {
            // A null projection selects every column, which cursorToEntity needs for its lookups
            // by name.
            val cursor = it.query(TABLE_NAME, null, null, null, null, null, "$MESSAGE_TIME DESC", null)
            cursor?.let { c ->
                while (c.moveToNext()) {
                    list.add(cursorToEntity(c))
                }
                c.close()
            }
        }
        DatabaseRepository.instance?.closeDatabase()
        return list
    }

    fun updateConversationUnreadCount(uid: String, count: Int) {
        val db = DatabaseRepository.instance?.openDatabase()
        db?.let {
            val contentValues = ContentValues()
            contentValues.put(UNREAD_COUNT, count)
            // Writes count as given, replacing the stored value rather than adding to it.
            it.update(TABLE_NAME, contentValues, "$CONTACT_ID = ?", arrayOf(uid))
        }
        DatabaseRepository.instance?.closeDatabase()
    }

    /**
     * 联系人 uid 某一列的值，没有该联系人时返回 null
     */
    private fun queryColumn(uid: String, column: String): String? {
        var value: String? = null
        val db = DatabaseRepository.instance?.openDatabase()
        db?.let {
            // The limit "0,1" means offset 0 and one row, so only the first match is read.
            val cursor = it.query(TABLE_NAME, arrayOf(column), "$CONTACT_ID = ?", arrayOf(uid), null, null, null, "0,1")
            cursor?.let { c ->
                if (c.moveToFirst()) {
                    // NULL column values become "", so a null result from this method means only
                    // that no row matched.
                    value = c.getString(0) ?: ""
                }
                c.close()
            }
        }
        DatabaseRepository.instance?.closeDatabase()
        return value
    }

    private fun cursorToEntity(cursor: Cursor): ConversationItemEntity {
        val entity = ConversationItemEntity()
        // Columns are found by name, so the cursor must include all of them.
        entity.conversationId = cursor.getInt(cursor.getColumnIndex(_ID))
        entity.contactId = cursor.getString(cursor.getColumnIndex(CONTACT_ID)) ?: ""
        entity.contactName = cursor.getString(cursor.getColumnIndex(CONTACT_NAME)) ?: ""
        entity.lastMessage = cursor.getString(cursor.getColumnIndex(LAST_MESSAGE)) ?: ""
        // messageTime is read back as a string whatever type was stored.
        entity.time = cursor.getString(cursor.getColumnIndex(MESSAGE_TIME)) ?: ""
        entity.unreadCount = cursor.getInt(cursor.getColumnIndex(UNREAD_COUNT))
        entity.conversationSendingState = cursor.getInt(cursor.getColumnIndex(SENDING_STATE))
        entity.sex = cursor.getString(cursor.getColumnIndex(SEX)) ?: ""
        entity.type = cursor.getInt(cursor.getColumnIndex(CONTACT_TYPE))
        entity.id = cursor.getString(cursor.getColumnIndex(EMP_ID)) ?: ""
        return entity
    }
}
