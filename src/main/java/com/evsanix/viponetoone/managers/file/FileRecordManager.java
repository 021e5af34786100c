/*
 * Rebuilds the record of the file store directory from disk. Each entry's name, last-modified time
 * and length go into a fresh FileSerialInfo, their lengths are summed into cachedSize, and only
 * the finished object replaces serialInfo.
 */
package com.evsanix.viponetoone.managers.file;

import com.evsanix.viponetoone.managers.VipFileManager;

import java.io.File;

/**
 * 文件存储目录的记录：每个文件的名字、时间、长度与缓存总大小
 */
public class FileRecordManager {

    private FileSerialInfo serialInfo = new FileSerialInfo();

    /**
     * 按存储目录现有的文件重建记录，存储目录挂载变化时再调用
     */
    public synchronized void init() {
        FileSerialInfo info = new FileSerialInfo();
        File[] files = new File(VipFileManager.Companion.getInstance().getFileStore().getFileStorePath()).listFiles();
        // listFiles gives null when the path is not a readable directory; the record is then empty
        // with size zero.
        if (files != null) {
            for (File file : files) {
                DataRecord<String> record = new DataRecord<>();
                record.fileName = file.getName();
                record.time = file.lastModified();
                record.fileLength = file.length();
                info.fileList.add(record);
                info.cachedSize += file.length();
            }
        }
        serialInfo = info;
    }
}
