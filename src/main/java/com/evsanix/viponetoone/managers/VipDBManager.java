/*
 * Copies the bundled china_city raw resource into the app's data folder on first use and opens it
 * from there. openDateBase builds the target path, calls copyRawDatabase, and opens the file only
 * when that step reports success. Callers pass the returned database back to closeDatabase.
 */
package com.evsanix.viponetoone.managers;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.annotation.Nullable;

import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.agent.j_libs.utils.CommonUtils;
import com.evsanix.agent.j_libs.utils.ApplicationUtils;
import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 数据库管理，包括之前APK中需要用的数据库。初始离线数据库
 */

public class VipDBManager {
    /**
     * Size in bytes of each copy chunk; a larger resource just takes more loop passes.
     */
    private static final int BUFFER_SIZE = 400000;//缓存区的大小
    private static final String DB_FILE_NAME = "china_city.db";
    /**
     * Prefixes "/data" to the platform data directory path and appends the package name, giving
     * the folder the copied database is written to.
     */
    private final String dbDirectory = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + ApplicationUtils.getPackageName();

    private VipDBManager() {
    }

    static class SingletonHolder {
        /**
         * The JVM initializes this holder once, on the first getInstance call, so the instance is
         * created lazily.
         */
        private static final VipDBManager INSTANCE = new VipDBManager();

        private SingletonHolder() {
        }
    }

    public static VipDBManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 将raw中数据库文件拷贝到data/data/包名/目录
     *
     * @param filePath 存放路径
     */
    private boolean copyRawDatabase(String filePath) {
        File dbFolder = new File(dbDirectory);
        if (!dbFolder.exists()) {
            dbFolder.mkdirs();
        }
        //如果文件存在的话不做处理,不存在的话才进行赋值操作
        File file = new File(filePath);
        // An existing file is kept as is and reported as success; its contents are not checked.
        if (!file.exists()) {
            InputStream is = AppController.getInstance().getResources().openRawResource(R.raw.china_city);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(filePath);
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
                return true;
            } catch (FileNotFoundException e) {
                J_Log.e(e);
            } catch (IOException e) {
                J_Log.e(e);
            } finally {
                // Also runs when an exception skipped the closes inside the try block.
                CommonUtils.close(fos);
                CommonUtils.close(is);
            }
            // Reached only after an exception; deleting the partly written file makes the next
            // call copy again instead of opening a truncated database.
            file.delete();
            return false;
        }
        return true;
    }

    /**
     * 打开已存在数据库文件
     */
    @Nullable
    public SQLiteDatabase openDateBase() {
        //文件不存在时先从raw中拷贝
        String dbPath = dbDirectory + "/" + DB_FILE_NAME;
        boolean isCopySuccess = copyRawDatabase(dbPath);
        if (isCopySuccess) {
            return SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        } else {
            // Callers must handle null, which means the copy failed.
            return null;
        }
    }

    /**
     * 关闭数据库
     */
    public void closeDatabase(SQLiteDatabase db) {
        // Accepts null or an already closed handle without error.
        if (db != null && db.isOpen()) {
            db.close();
        }
    }
}
