/*
 * Streams a file into an OkHttp request body in reads of at most SEGMENT_SIZE bytes, flushing the
 * sink after each read and reporting the running byte total, the file length and a done flag to
 * the listener. Both contentLength and the done check come from file.length().
 */
package com.evsanix.viponetoone.network.upload

import com.squareup.okhttp.MediaType
import com.squareup.okhttp.RequestBody
import okio.BufferedSink
import okio.Okio
import okio.Source
import java.io.File
import java.io.IOException

//将通过progress监听进度
class FileProgressRequestBody(
    val file: File,
    private val contentType: String,
    val listener: ProgressListener
) : RequestBody() {
    
    val SEGMENT_SIZE: Long = 2 * 1024
    
    override fun contentLength(): Long {
        return file.length()
    }
    
    override fun contentType(): MediaType {
        return MediaType.parse(contentType)
    }
    
    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        var source: Source? = null
        try {
            source = Okio.source(file)
            var total: Long = 0
            var read: Long = 0
            // The listener also runs on the final pass where read is -1, so a 5000-byte file
            // reports 2048, 4096, 5000 and 5000 again, with done true on the last two calls. An
            // empty file gives one call with 0, 0 and true.
            while (read != -1L) {
                read = source.read(sink.buffer(), SEGMENT_SIZE)
                // 读到末尾时返回 -1，不计入已写字节数
                if (read != -1L) {
                    total += read
                }
                sink.flush()
                listener.onProgressChange(total, contentLength(), total == contentLength())
            }
        } finally {
            source?.close()
        }
    }
    
    interface ProgressListener {
        fun onProgressChange(percent: Long, totalBytes: Long, done: Boolean)
    }
    
}
