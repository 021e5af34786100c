package com.evsanix.viponetoone.network.upload

/**
 * 文件上传前的处理
 */
interface IOnUploadPreExecute {

    /**
     * 处理待上传的文件，返回处理后的文件路径
     */
    fun compress(filePath: String): String
}
