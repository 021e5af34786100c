/*
 * Runnable that ImageDownloadCallback posts to the main handler when OkHttp reports a failure; it
 * passes on the request handed to onFailure rather than the stored one.
 */
package unnamed;

import com.squareup.okhttp.Request;

import java.io.IOException;

class DownloadFailureTask implements Runnable {
    final Request request;
    final IOException exception;
    final ImageDownloadCallback download;

    DownloadFailureTask(ImageDownloadCallback download, Request request,
                        IOException exception) {
        this.download = download;
        this.request = request;
        this.exception = exception;
    }

    @Override
    public void run() {
        download.callback.onError(request, exception);
    }
}
