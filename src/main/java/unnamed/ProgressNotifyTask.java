/*
 * Runnable that carries one progress reading, bytes read and total length, and passes it to a
 * UIProgressListener when run.
 */
package unnamed;

import com.evsanix.viponetoone.managers.glide.OkHttpProgressGlideModule;

public class ProgressNotifyTask implements Runnable {
    final OkHttpProgressGlideModule.ProgressDispatcher progressDispatcher;
    final OkHttpProgressGlideModule.UIProgressListener progressListener;
    /**
     * The counts are copied in as primitives, so later reads do not change what this task reports.
     */
    final long bytesRead;
    final long contentLength;

    public ProgressNotifyTask(OkHttpProgressGlideModule.ProgressDispatcher progressDispatcher, OkHttpProgressGlideModule.UIProgressListener progressListener, long bytesRead, long contentLength) {
        this.progressDispatcher = progressDispatcher;
        this.progressListener = progressListener;
        this.bytesRead = bytesRead;
        this.contentLength = contentLength;
    }

    @Override
    public void run() {
        progressListener.onProgress(bytesRead, contentLength);
    }
}
