/*
 * Serializable record of one stored file: a name of generic type T, a creation time and a length,
 * defaulting to null and zero.
 */
package com.evsanix.viponetoone.managers.file;

import android.support.annotation.Nullable;

import java.io.Serializable;

public class DataRecord<T> implements Serializable {


    private static final long serialVersionUID = -2091276068308555819L;
    /**
     * file存储路径
     */
    @Nullable
    public T fileName = null;

    /**
     * 生成时间
     */
    public Long time = 0L;

    /**
     * 文件 长度
     */
    public Long fileLength = 0L;
}
