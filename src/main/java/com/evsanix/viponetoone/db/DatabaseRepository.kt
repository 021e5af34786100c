/*
 * getInstance builds the repository on its first call from the current agent's uid, opening file
 * chat_<uid>.db (uid 42 gives chat_42.db). It then returns that same object, even if the uid
 * changes, until the companion closeDatabase clears it. With a blank uid and nothing built, it
 * returns null. The open and close methods pass straight through to ChatDBHelper.
 */
package com.evsanix.viponetoone.db

import android.database.sqlite.SQLiteDatabase
import com.evsanix.viponetoone.AppController
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.util.Util

/**
 * 聊天数据库入口，包装 ChatDBHelper。每个用户（agent uid）一个数据库，未登录时 instance 为 null
 */
class DatabaseRepository private constructor(private val helper: ChatDBHelper) {

    /**
     * 每次 openDatabase 须配对一次 closeDatabase
     */
    fun openDatabase(): SQLiteDatabase? {
        return helper.openDatabase()
    }

    fun closeDatabase() {
        helper.closeDatabase()
    }

    /**
     * 清空聊天表和会话表
     */
    fun cleanTables() {
        ChatTable.instance.cleanTab()
        ConversationTable.instance.cleanTab()
    }

    companion object {
        private var repository: DatabaseRepository? = null

        /**
         * Without this name the getter would compile to getInstance() and clash with the function
         * below.
         */
        @get:JvmName("instance")
        val instance: DatabaseRepository?
            get() = getInstance()

        @Synchronized
        fun getInstance(): DatabaseRepository? {
            val uid = VipCache.getAgent().uid
            if (repository == null && !Util.isBlankString(uid)) {
                repository = DatabaseRepository(ChatDBHelper.getInstance(AppController.getInstance(), "chat_$uid.db"))
            }
            return repository
        }

        /**
         * 退出登录时调用：关闭数据库并丢弃实例，下个用户登录后打开自己的数据库
         */
        @Synchronized
        fun closeDatabase() {
            repository?.helper?.closeAll()
            repository = null
        }
    }
}
