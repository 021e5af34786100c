/*
 * Keeps one app-specific store directory, saving each piece of content under the MD5 hash of a
 * caller's key and finding it again by hashing the same key. init must run first: it creates the
 * directory, records its absolute path, registers a media-state receiver and fetches the file
 * record manager. Until then storeDirPath is empty, so every hashed path starts at "/". Text,
 * bitmaps and serialized objects go to the hashed path, and the existence checks look there too,
 * so readObject finds what storeFileNoSerial wrote. Separate methods save images and raw bytes to
 * public external storage and ask the media scanner to index them.
 */
package com.evsanix.viponetoone.managers.file;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import com.evsanix.agent.j_libs.J_LibsConfig;
import com.evsanix.agent.j_libs.J_SDK;
import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.agent.j_libs.utils.CommonUtils;
import com.evsanix.agent.j_libs.utils.NetUtil;
import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.managers.VipFileManager;
import com.evsanix.viponetoone.util.FileUtil;
import com.evsanix.viponetoone.util.Util;
import com.evsanix.viponetoone.util.encryption.MD5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import unnamed.FileStoreReceiver;

public class FileStore {

    /**
     * Static, so one switch governs every instance; storeBitmap and storeImageToLocal write only
     * while it is true.
     */
    private static boolean storeEnabled = true;

    public static boolean setStoreEnabled(boolean storeEnabled) {
        FileStore.storeEnabled = storeEnabled;
        return FileStore.storeEnabled;
    }

    public static FileRecordManager getFileRecordManager(FileStore store) {
        return store.fileRecordManager;
    }

    @Nullable
    private FileRecordManager fileRecordManager = null;

    /**
     * Empty until executeCreateDir runs; getFileStorePath appends "/" to it.
     */
    private String storeDirPath = "";

    /**
     * Built once per store and given this instance; registerMediaReceiver subscribes it to media
     * mount, removal and scanner actions.
     */
    private final BroadcastReceiver mediaStateReceiver = new FileStoreReceiver(this);

    /**
     * Order matters: the directory path must be set before any read or write, and synchronized
     * keeps concurrent calls from interleaving these steps.
     */
    public synchronized void init() throws Exception {
        executeCreateDir();
        registerMediaReceiver();
        fileRecordManager = VipFileManager.Companion.getInstance().getFileRecordManager();
    }

    /**
     * The absolute path is recorded whether or not mkdirs succeeds.
     */
    public void executeCreateDir() {
        File dir = getDiskCacheDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        storeDirPath = dir.getAbsolutePath();
    }

    private void registerMediaReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        // Media broadcasts carry a file: URI, and a filter with no data scheme does not match
        // intents that have data, so without this line none of these actions would arrive.
        filter.addDataScheme("file");
        J_SDK.getContext().registerReceiver(mediaStateReceiver, filter);
    }

    @Nullable
    public InputStream requestFile(String fileKey) {
        final File file = isFileExistSDCardAndRam(fileKey, null);
        InputStream inputStream = null;// 返回给上层的流
        if (file != null) {
            try {
                // The caller owns the returned stream and must close it; a file that vanishes
                // after the existence check is logged and yields null.
                inputStream = new MyFileInputStream(file);

            } catch (FileNotFoundException e) {
                J_Log.e(e);
            }
        }
        return inputStream;
    }

    /**
     * Empty content returns false without touching disk; any write exception is logged and returns
     * false, and an existing file is replaced.
     */
    public boolean storeFileUTF8(String content, String fileKey) throws IOException {
        boolean successful = true;
        if (content.length() < 1) return false;
        String key = getStorePath(fileKey);
        FileOutputStream out = null;
        try {
            File file = new File(key);
            out = new FileOutputStream(file);
            // The writer is closed before out so its buffered characters are encoded and flushed
            // into out first.
            Writer osw = new OutputStreamWriter(out, "UTF-8");
            osw.write(content);
            osw.close();
            out.close();
        } catch (Exception e) {
            successful = false;
            J_Log.e(e);
        } finally {
            CommonUtils.close(out);
        }

        return successful;
    }

    public boolean storeBitmap(Bitmap img, String fileKey) throws IOException {
        boolean successful = false;
        if (storeEnabled && img != null) {
            String key = getStorePath(fileKey);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument has no effect; this first pass is kept if
            // it already fits the ceiling.
            img.compress(Bitmap.CompressFormat.PNG, 100, baos);
            int options = 100;
            int imgSize = 100;

            if (NetUtil.isWIFINetWork()) {
                imgSize = 300;
            }
            // The ceiling is 100 KB, or 300 KB on Wi-Fi. Integer division rounds down, so 103000
            // bytes counts as 100 KB and passes a 100 KB ceiling. Each pass lowers JPEG quality by
            // 10, from 90 to 0, so at most ten passes run, and the quality-0 output is written
            // even if still too large.
            while (baos.toByteArray().length / 1024 > imgSize && options > 0) {
                baos.reset();
                options -= 10;
                img.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }
            byte[] bitmapByte = baos.toByteArray();
            OutputStream out = null;
            try {
                out = new FileOutputStream(key);
                out.write(bitmapByte);
                out.flush();
                successful = true;
            } catch (IOException e) {
                J_Log.e(e);
            } finally {
                CommonUtils.close(out);
            }
        }
        if (storeEnabled && !successful) {
            storeEnabled = true;
        }
        return successful;
    }

    /**
     * Same path getStorePath gives for fileKey, so readObject can read it back.
     */
    public void storeFileNoSerial(Object data, String fileKey) throws IOException {
        String key = getFileStorePath() + MD5.md5(fileKey);
        writeFileNoSerial(key, data);
    }


    /**
     * 读取存储文件
     *
     * @param key
     * @return
     */
    @Nullable
    public Object readObject(String key) {
        InputStream inputStream = null;
        if (isFileExistSDCardOrRam(key)) {
            inputStream = requestFile(key);
        }
        Object obj = null;
        if (inputStream != null) {
            ObjectInputStream ois = null;
            try {
                // Reads exactly one object; a missing file or any exception, such as a class
                // mismatch, yields null, and an opened stream is always closed.
                ois = new ObjectInputStream(inputStream);
                obj = ois.readObject();
            } catch (Exception e) {
                J_Log.e(e);
            } finally {
                CommonUtils.close(inputStream);
            }
        }
        return obj;
    }

    protected File createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 判断文件是否存在
     *
     * @param key
     * @return
     */
    protected boolean isFileExistSDCardOrRam(String key) {
        boolean hasFile = false;
        String realName = MD5.md5(key);
        String path = getFileStorePath() + realName;

        File file = new File(path);
        if (file.exists()) {
            hasFile = true;
        }

        return hasFile;
    }

    /**
     * 判断文件是否存在
     *
     * @param key
     * @return
     */
    @Nullable
    public File isFileExistSDCardAndRam(String key, @Nullable String suffix) {

        String realName = key;
        // With key "a" and suffix ".png" the name is the MD5 of "a" followed by ".png"; a null or
        // empty suffix gives the bare MD5.
        if (suffix != null && suffix.length() > 0) {
            realName = MD5.md5(key);
            realName = realName + suffix;
        } else {
            realName = MD5.md5(key);
        }
        String path = getFileStorePath() + realName;

        File file = new File(path);
        if (file.exists()) {
            return file;
        } else {
            return null;
        }
    }

    public String getFileStorePath() {
        return storeDirPath + "/";
    }

    protected String getStorePath(String key) {
        return getFileStorePath() + MD5.md5(key);
    }

    /**
     * Unlike getStorePath, the key is used verbatim as the filename.
     */
    protected String getRealStorePath(String key) {
        return getFileStorePath() + key;
    }

    /**
     * Returns the hashed path only when that file exists, otherwise null.
     */
    @Nullable
    public String getFileSdcardAndRamPath(String key) {

        String realName = key;
        realName = MD5.md5(key);

        String path = getFileStorePath() + realName;

        File file = new File(path);
        if (file.exists()) {
            return path;
        } else {
            return null;
        }

    }

    @Nullable
    public String getRealFileSdcardAndRamPath(String key) {
        String path = getFileStorePath() + key;

        File file = new File(path);
        if (file.exists()) {
            return path;
        } else {
            return null;
        }

    }

    /**
     * Same naming as isFileExistSDCardAndRam, then creates an empty file if none exists; a
     * creation failure is logged and the path is returned anyway.
     */
    public String getFileSdcardAndRamPathOnly(String key, String suffix) {
        String realName = key;
        if (suffix != null && suffix.length() > 0) {
            realName = MD5.md5(key);
            realName = realName + suffix;
        } else {
            realName = MD5.md5(key);
        }
        String path = getFileStorePath() + realName;

        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            J_Log.e(e);
        }

        return path;
    }

    /**
     * data and everything it references must be Serializable; every exception is caught and
     * logged, so callers never receive the declared IOException.
     */
    protected void writeFileNoSerial(String path, Object data) throws IOException {
        OutputStream out = null;
        ObjectOutputStream objOut = null;
        try {
            File file = new File(path);
            out = new FileOutputStream(file);
            objOut = new ObjectOutputStream(out);
            objOut.writeObject(data);
            objOut.flush();
            out.flush();
            objOut.close();
        } catch (IOException e) {
            J_Log.e(e);
        } catch (Exception e) {
            J_Log.e(e);
        } finally {
            // Closing out here covers the case where an exception skipped objOut.close.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    J_Log.e(e);
                }
            }
        }
    }

    /**
     * 清空文件存储中的文件
     */
    public void deleteFilesInFileStore() {
        // Deletes only direct children; File.delete cannot remove a non-empty subdirectory, so a
        // filled contract folder survives.
        File destDir = new File(storeDirPath);
        if (destDir.isDirectory()) {
            File[] files = destDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 根据规则命名文件
     *
     * @param fileName
     * @param str
     */
    public synchronized void renameFile(String fileName, String str, String suffix) {
        // getFileSdcardAndRamPathOnly creates an empty target file first, so a missing source
        // still leaves an empty file under the new name.
        File file = isFileExistSDCardAndRam(fileName, suffix);
        String newPath = getFileSdcardAndRamPathOnly(str, suffix);
        if (file != null) {
            file.renameTo(new File(newPath));
        }
    }


    /**
     * Saves img as img-<MD5 of fileKey>.jpg in the public VipOne2One directory and reports via
     * msg.what: 1028 without an SD card, 1029 when the bitmap exceeds available space, 259 for a
     * null bitmap or failed write, 258 on success.
     */
    public void storeImageToLocal(final Context context, Bitmap img, String fileKey, Handler handler) {
        boolean successful = false;
        Message msg = new Message();
        msg.obj = J_SDK.getContext();
        File file;
        String key;

        if (FileUtil.isSDCardExist()) {
            if (img != null && Util.INSTANCE.getBitmapSize(img) > Util.INSTANCE.getAvailaleSize()) {
                msg.what = 1029;
                handler.sendMessage(msg);
                return;
            }

            if (img == null) {
                msg.what = 259;
                handler.sendMessage(msg);
                return;
            }

            String dir = saveImagePath();

            key = dir + "img-" + MD5.md5(fileKey) + ".jpg";
            file = new File(key);
            // Deleting first means saving the same key again replaces the earlier picture.
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                J_Log.e(e);
                return;
            }

            if (storeEnabled) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                img.compress(Bitmap.CompressFormat.PNG, 100, baos);
                int options = 100;
                int imgSize = 100;
                if (NetUtil.isWIFINetWork()) {
                    imgSize = 300;
                }
                // Same shrink loop as storeBitmap, with the same 100 or 300 KB ceiling.
                while (baos.toByteArray().length / 1024 > imgSize && options > 0) {
                    baos.reset();
                    options -= 10;
                    img.compress(Bitmap.CompressFormat.JPEG, options, baos);

                }
                byte[] bitmapByte = baos.toByteArray();
                OutputStream out = null;
                try {
                    out = new FileOutputStream(key);
                    out.write(bitmapByte);
                    out.flush();
                    successful = true;

                    // 加入广播，实时更新本地系统相册
                    ContentValues values = new ContentValues(2);
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.Images.Media.DATA, key);
                    J_SDK.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    J_SDK.getContext().sendBroadcast(intent);

                    msg.what = 258;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    msg.what = 259;
                    handler.sendMessage(msg);
                    J_Log.e(e);
                } finally {
                    CommonUtils.close(out);
                }
            }
        } else {//SD卡没有加载的反馈
            msg.what = 1028;
            handler.sendMessage(msg);
            return;
        }
        // A failed write turns storing off for every instance until setStoreEnabled(true) is
        // called.
        if (storeEnabled && !successful) {
            storeEnabled = false;
        }
    }

    /**
     * Created if absent; the trailing "/" lets a filename be appended directly.
     */
    public String saveImagePath() {
        File sdFile = Environment.getExternalStoragePublicDirectory("VipOne2One");
        String path = sdFile.getPath() + "/";
        createDir(path);
        return path;
    }

    /**
     * Uses the external files directory under FILE_STORE_ROOT_PATH when storage is mounted or not
     * removable, otherwise internal files; getExternalFilesDir may return null, and that
     * exception, like any here, falls back to internal storage.
     */
    public File getDiskCacheDir() {
        String cachePath = null;

        Context context = J_SDK.getContext();

        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) {
                cachePath = context.getExternalFilesDir(J_LibsConfig.FILE_STORE_ROOT_PATH).getPath();
            } else {
                cachePath = context.getFilesDir().getPath();
            }
        } catch (Exception e) {
            J_Log.e(e);
            cachePath = context.getFilesDir().getPath();
        }
        return new File(cachePath);
    }

    /**
     * 获取合同文件存储目录，不存在则创建
     */
    public String getContractFileStorePath() {
        // Config-named subdirectory of the store directory, created on demand.
        String contractPath = getFileStorePath() + J_SDK.getConfig().getContractFileStorePath() + "/";
        File contractDir = new File(contractPath);
        if (!contractDir.exists()) {
            contractDir.mkdirs();
        }
        return contractPath;
    }






    /**
     * Writes to viponetoone/filename under the external storage root, replacing any existing file,
     * then requests a media scan; returns false without writing when storage is not mounted, and
     * write errors propagate after the stream is closed.
     */
    public boolean savaFileToSD(String filename, byte[] filecontent) throws Exception {
        //如果手机已插入sd卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String filePath = Environment.getExternalStorageDirectory().getCanonicalPath() + "/viponetoone";
            // 创建文件夹
            File filedir = new File(filePath);
            if (!filedir.exists()) {
                filedir.mkdirs();
            }
            filePath = filePath + "/" + filename;
            FileOutputStream output = new FileOutputStream(filePath);
            try {
                output.write(filecontent);//将bt字节流写入文件中
            } finally {
                output.close();
            }
            /* 发送广播请求系统扫描，插入到系统图库 */
            AppController.getInstance().sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                            .fromFile(new File(filePath))));
            return true;
        }
        return false;
    }
}
