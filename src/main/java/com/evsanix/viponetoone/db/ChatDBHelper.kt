/*
 * Singleton SQLiteOpenHelper that builds the chat and conversation tables from SQL supplied by
 * ChatTable and ConversationTable, and rebuilds both on a version change. Callers share one
 * writable database through a counter. The first openDatabase opens the connection, and
 * closeDatabase closes it when the count returns to zero, so each open must be paired with a
 * close. closeAll resets the counter and drops the singleton.
 */
package com.evsanix.viponetoone.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import java.util.concurrent.atomic.AtomicInteger

/**
 * <p>
 * def db for chat module
 */
class ChatDBHelper private constructor(context: Context?, name: String?, factory: SQLiteDatabase.CursorFactory?, version: Int) : SQLiteOpenHelper(context, name, factory, version) {
    private val openCount = AtomicInteger(0)
    private var database: SQLiteDatabase? = null

    override fun onCreate(db: SQLiteDatabase?) {
        createTables(db)
    }

    /**
     * Both tables are dropped before being recreated, so stored messages and conversations are
     * lost whenever dbVersion changes.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        dropTables(db)
        createTables(db)
    }

    private fun createTables(database: SQLiteDatabase?) {
        if (database != null) {
            val tabChat = ChatTable.getInstance()
            database.execSQL(tabChat.createTab())
            val conv = ConversationTable.getInstance()
            database.execSQL(conv.createTable())
        }
    }

    private fun dropTables(database: SQLiteDatabase?) {
        if (database != null) {
            val tabChat = ChatTable.getInstance()
            database.execSQL(tabChat.dropTab())
            val conv = ConversationTable.getInstance()
            database.execSQL(conv.dropTable())
        }
    }

    /**
     * Example: two opens raise the count to 1 and then 2, and only the first fetches
     * writableDatabase. The first close lowers it to 1 and keeps the handle, and the second lowers
     * it to 0 and closes it.
     */
    @Synchronized
    fun openDatabase(): SQLiteDatabase? {
        if (openCount.incrementAndGet() == 1) {
            database = writableDatabase
        }
        return database
    }

    @Synchronized
    fun closeDatabase() {
        if (openCount.decrementAndGet() == 0)
            database?.close()
    }

    /**
     * Clearing instance makes the next getInstance build a fresh helper.
     */
    fun closeAll() {
        openCount.set(0)
        database?.close()
        database = null
        instance = null
    }

    fun cleanTables() {

    }

    companion object {
        private var instance: ChatDBHelper? = null

        /**
         * Context and name are used only when the first instance is created. Later calls return
         * that instance regardless of their arguments.
         */
        fun getInstance(context: Context, name: String): ChatDBHelper {
            instance = instance ?: synchronized(this) {
                instance ?: ChatDBHelper(context, name, null, dbVersion).also {
                    instance = it
                }
            }
            return instance!!
        }

        private const val dbVersion = 13

        const val INTEGER = " integer "
        const val INTEGER_PRIMARY_KEY_AUTOINCREMENT = " integer primary key autoincrement "
        const val INTEGER_DEFAULT_0 = " integer default 0 "
        /**
         * This column fragment defaults to -1.
         */
        const val INTEGER_DEFAULT_1 = " integer default -1 "
        const val TEXT = " text default \"\""
        const val VARCHAR_20 = " VARCHAR(20) "
        const val TIMESTAMP = " timestamp "

        const val CREATE_TABLE = " CREATE TABLE IF NOT EXISTS "
        const val DROP_TABLE = " DROP TABLE IF EXISTS "
    }
}
