/*
 * Runnable that, on the thread running it, replaces filePath with the path the optional
 * pre-processor returns, then passes url, path, toUid and listener to VipNetManager's image
 * upload.
 */
package com.evsanix.viponetoone.network.upload

import com.evsanix.viponetoone.managers.VipNetManager

//文件上传
open class UploadFile(var url: String, var filePath: String, var toUid: String, var listener: IOnThreadResultListener, var excute: IOnUploadPreExecute?) : Runnable {
    
    override fun run() {
        val excute = this.excute
        if (excute != null) {
            filePath = excute.compress(filePath)
        }
        VipNetManager.getInstance().uploadImgMsgFile(url, filePath, toUid, listener)
    }
    
}
