/*
 * Measures and empties a cache directory by walking it recursively. getCacheSize sums file lengths
 * through getSize and formats the total, and cleanCustomCache deletes depth-first.
 */
package com.evsanix.viponetoone.util;

import java.io.File;

/**
 * 缓存目录的大小与清理
 */
public class FileCacheUtil {

    private FileCacheUtil() {
    }

    /**
     * 目录（含子目录）占用的大小，如 "1.5M"；目录为空或不存在时为 "0B"
     */
    public static String getCacheSize(File dir) {
        return Util.INSTANCE.formatFileSize(getSize(dir), false);
    }

    /**
     * 删除目录下的全部内容，目录本身保留
     */
    public static void cleanCustomCache(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are removed first because File.delete fails on a non-empty directory.
                // Failed deletions are ignored.
                cleanCustomCache(file);
            }
            file.delete();
        }
    }

    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null on an I/O error, so such a directory adds 0 to the total.
        if (files != null) {
            for (File child : files) {
                size += getSize(child);
            }
        }
        return size;
    }
}
