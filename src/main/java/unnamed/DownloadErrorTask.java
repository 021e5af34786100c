/*
 * Runnable that ImageDownloadCallback posts to the main handler to report a read, write or status
 * error to onError, along with the request stored in that callback.
 */
package unnamed;

import java.io.IOException;

class DownloadErrorTask implements Runnable {
    final IOException exception;
    final ImageDownloadCallback download;

    DownloadErrorTask(ImageDownloadCallback download, IOException exception) {
        this.download = download;
        this.exception = exception;
    }

    @Override
    public void run() {
        download.callback.onError(download.request, exception);
    }
}
