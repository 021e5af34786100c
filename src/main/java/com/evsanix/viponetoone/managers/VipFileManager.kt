/*
 * Keeps one shared VipFileManager that builds a FileRecordManager and a FileStore on first request
 * and reuses them afterwards; asking for the record manager also creates the store first.
 */
package com.evsanix.viponetoone.managers

import com.evsanix.agent.j_libs.log.J_Log
import com.evsanix.viponetoone.managers.file.FileRecordManager
import com.evsanix.viponetoone.managers.file.FileStore

class VipFileManager private constructor() {

    companion object {
        /**
         * Both the lazy delegate and the holder object delay building the instance until first
         * use.
         */
        val instance: VipFileManager by lazy { InstanceHolder.instance }
    }

    private object InstanceHolder {
        val instance = VipFileManager()
    }

    private var fileRecordManager : FileRecordManager? = null

    fun getFileRecordManager(): FileRecordManager {
        if (fileRecordManager == null) {
            fileRecordManager = FileRecordManager()
            // Creates the store before the record manager's init runs.
            fileStore = getFileStore()
            fileRecordManager?.init()
        }
        return fileRecordManager!!
    }

    private var fileStore : FileStore? = null
    fun getFileStore(): FileStore {
        if (fileStore == null) {
            try {
                fileStore = FileStore()
                // If init throws, the error is only logged, and the store built by the constructor
                // is kept and returned anyway.
                fileStore!!.init()
            } catch (e: Exception) {
                J_Log.e(e)
            }
        }
        return fileStore!!
    }

}
