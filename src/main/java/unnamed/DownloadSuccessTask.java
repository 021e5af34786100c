/*
 * Runnable that ImageDownloadCallback posts to the main handler after the file is fully written,
 * passing the response to the callback's onResponse.
 */
package unnamed;

import com.squareup.okhttp.Response;

class DownloadSuccessTask implements Runnable {
    final Response response;
    final ImageDownloadCallback download;

    DownloadSuccessTask(ImageDownloadCallback download, Response response) {
        this.download = download;
        this.response = response;
    }

    @Override
    public void run() {
        download.callback.onResponse(response);
    }
}
