/*
 * Serializable holder for a list of string-named DataRecord entries plus a cached size; the fixed
 * serialVersionUID keeps instances written earlier readable.
 */
package com.evsanix.viponetoone.managers.file;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * file的序列化类
 *
 */
public class FileSerialInfo implements Serializable {


    private static final long serialVersionUID = -653618247875550322L;

    /**
     * file集合
     */
    public List<DataRecord<String>> fileList = new ArrayList<DataRecord<String>>();

    /**
     * file列表缓存大小
     */
    public long cachedSize;
}
