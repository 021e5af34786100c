package com.evsanix.viponetoone.network.upload

/**
 * Results of one image upload started through UploadFile and passed to VipNetManager.
 */
interface IOnThreadResultListener {
    
    /**
     * 上传结束
     * @param imageId
     * @param imageUrl
     */
    fun onFinish(imageId: String, imageUrl: String)
    
    /**
     * 上传中断
     */
    fun onInterrupted()
    
    
    /**
     * 上传进度变化
     * @param percent
     */
    fun onProgressChange(percent: Int)
    
}
