/*
 * OkHttp callback that streams a response body into the file at path, reporting percent progress
 * while copying and then success or error on the main handler. Outcomes are wrapped in
 * DownloadFailureTask, DownloadErrorTask or DownloadSuccessTask and posted there. Progress, by
 * contrast, goes to the ResultCallback directly from OkHttp's callback thread.
 */
package unnamed;

import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.ResultCallback;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageDownloadCallback implements Callback {

    final VipNetManager vipNetManager;
    final ResultCallback callback;
    final String path;
    final Request request;

    public ImageDownloadCallback(VipNetManager vipNetManager, ResultCallback callback, String path,
                                 Request request) {
        this.vipNetManager = vipNetManager;
        this.callback = callback;
        this.path = path;
        this.request = request;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // Without a main handler the failure is dropped, and the callback never hears of it.
        if (VipNetManager.getMainHandler() != null) {
            VipNetManager.getMainHandler().post(new DownloadFailureTask(ImageDownloadCallback.this, request, e));
        }
    }

    @Override
    public void onResponse(Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            long total = response.body().contentLength();
            long current = 0;
            is = response.body().byteStream();
            // A status outside 200 to 299 is thrown here, so the catch below reports it like any
            // read or write error, before the file is created.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected response code " + response.code());
            }
            File file = new File(path);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                current += len;
                fos.write(buf, 0, len);
                // contentLength is -1 when unknown, so progress is skipped in that case; otherwise
                // 2048 of 4096 bytes gives 100*2048/4096 = 50, using long math so large files do
                // not overflow.
                if (total > 0) {
                    callback.updateProgress((int) (100 * current / total));
                }
            }

            fos.flush();

            if (VipNetManager.getMainHandler() != null) {
                VipNetManager.getMainHandler().post(new DownloadSuccessTask(ImageDownloadCallback.this, response));
            }

        } catch (IOException e) {
            if (VipNetManager.getMainHandler() != null) {
                VipNetManager.getMainHandler().post(new DownloadErrorTask(ImageDownloadCallback.this, e));
            }
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close; close errors are only logged.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                J_Log.e(e);
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                J_Log.e(e);
            }
        }
    }
}
