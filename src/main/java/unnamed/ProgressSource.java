/*
 * Okio source wrapper that counts the bytes read from a response body. After every read it reports
 * the running total, the full length and the URL to the body's progress listener.
 */
package unnamed;

import com.evsanix.viponetoone.managers.glide.OkHttpProgressGlideModule;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public class ProgressSource extends ForwardingSource {
    /**
     * Running byte count across all reads of this source.
     */
    long totalRead = 0;
    final OkHttpProgressGlideModule.ProgressResponseBody responseBody;

    public ProgressSource(OkHttpProgressGlideModule.ProgressResponseBody responseBody, Source source) {
        super(source);
        this.responseBody = responseBody;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long read = super.read(sink, byteCount);
        long fullLength = OkHttpProgressGlideModule.ProgressResponseBody.getBody(responseBody).contentLength();
        // At end of stream the total is set to the content length; for example, after 4096 of 4096
        // bytes and then -1, it reports 4096 of 4096.
        if (read == -1) {
            totalRead = fullLength;
        } else {
            totalRead += read;
        }
        OkHttpProgressGlideModule.ProgressResponseBody.getListener(responseBody).onResponseProgress(OkHttpProgressGlideModule.ProgressResponseBody.getUrl(responseBody), totalRead, fullLength);
        return read;
    }
}
