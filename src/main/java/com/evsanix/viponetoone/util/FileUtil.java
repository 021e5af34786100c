/*
 * Small file helpers: they check external storage and file existence, delete a file, and open a
 * local PDF in the app's contract viewer, passing the path as the "path" extra.
 */
package com.evsanix.viponetoone.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.evsanix.viponetoone.ui.activity.my.ContractReadActivity;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * 外部存储是否已挂载
     */
    public static boolean isSDCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isFileExist(String path) {
        // null and empty paths are rejected before a File is built, so they return false.
        return path != null && path.length() > 0 && new File(path).exists();
    }

    /**
     * 删除文件，不存在时返回 false
     */
    public static boolean deleteFile(String path) {
        // Short-circuits, so a missing path never reaches delete. false also covers a delete that
        // fails.
        return isFileExist(path) && new File(path).delete();
    }

    /**
     * 用合同查看页打开本地 PDF
     */
    public static void openPdfFile(Context context, String path) {
        Intent intent = new Intent(context, ContractReadActivity.class);
        intent.putExtra("path", path);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the application, requires
            // a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
