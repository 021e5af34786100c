/*
 * Completion callback for downloading a contract PDF to a local path. Both outcomes first dismiss
 * the DialogUtil dialog for the context. Success opens the file at path. Failure deletes the file
 * at path and shows a retry dialog, whose button restarts the download from url through
 * RetryDownloadClickListener.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;

import com.evsanix.viponetoone.network.ResultCallback;
import com.evsanix.viponetoone.util.DialogUtil;
import com.evsanix.viponetoone.util.FileUtil;
import com.squareup.okhttp.Request;

public final class PdfDownloadCallback implements ResultCallback {
    final Context context;
    final String path;
    final String url;

    public PdfDownloadCallback(Context context, String path, String url) {
        this.context = context;
        this.path = path;
        this.url = url;
    }

    @Override
    public void onResponse(Object response) {
        DialogUtil.dismissDialog(context);
        FileUtil.openPdfFile(context, path);
    }

    @Override
    public void onError(@Nullable Request request, Exception e) {
        DialogUtil.dismissDialog(context);
        FileUtil.deleteFile(path);
        DialogUtil.showInfoDialog(context, "下载失败！", "重试", new RetryDownloadClickListener(this));
    }

    @Override
    public void updateProgress(int progress) {

    }
}
