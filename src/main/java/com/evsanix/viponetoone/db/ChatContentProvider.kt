/*
 * Exposes the chat database through a ContentProvider by matching URIs under one authority to a
 * chat path or a conversation path. Inserts on the chat path go to ChatTable, and updates on the
 * conversation path go to ConversationTable. Query and delete do nothing.
 */
package com.evsanix.viponetoone.db

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri

/**
 * <p>
 * The data provider for chat data base.Provide data store and acquire direct.
 */
class ChatContentProvider : ContentProvider() {

    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
    private val chatCode = 1
    private val conversationCode = 2

    /**
     * A URI matches only as authority/chat or authority/conversation. Any other URI gives
     * NO_MATCH, which insert ignores and update answers with -1.
     */
    init {
        uriMatcher.addURI(authority, pathChat, chatCode)
        uriMatcher.addURI(authority, pathConversation, conversationCode)
    }

    override fun onCreate(): Boolean {
        return true
    }

    /**
     * Always returns null, so reads through this provider get no cursor.
     */
    override fun query(uri: Uri?, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    /**
     * Returns the passed uri unchanged, not one for a new row. This holds even for the
     * conversation path, which stores nothing.
     */
    override fun insert(uri: Uri, values: ContentValues): Uri {
        when (uriMatcher.match(uri)) {
            chatCode -> ChatTable.getInstance().insertMessage(values)

            conversationCode -> {
            }
        }
        return uri
    }

    /**
     * The conversation path returns whatever receiveMsgUpdateLastMsg returns. Selection is ignored
     * and only selectionArgs is passed on, while chat and unmatched URIs give -1.
     */
    override fun update(uri: Uri, values: ContentValues, selection: String?, selectionArgs: Array<out String>): Int {
        return when (uriMatcher.match(uri)) {
            chatCode -> -1
            conversationCode -> {
                val convTab = ConversationTable.getInstance()
                convTab.receiveMsgUpdateLastMsg(values, selectionArgs)
            }
            else -> -1
        }
    }

    override fun delete(uri: Uri?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri?): String {
        return "/"
    }

    companion object {
        const val authority = "com.evsanix.onetoone.chat.provider"
        // 消息表
        const val pathChat = "chat"
        // 会话表
        const val pathConversation = "conversation"
    }
}
