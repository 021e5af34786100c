/*
 * Version-check response that inherits code and msg and adds version, download url and the
 * force-upgrade flag, all as strings.
 */
package com.evsanix.viponetoone.bean;

import com.google.gson.annotations.SerializedName;

/**
 *
 *  版本升级
 */
public class VersionEntity extends BaseEntity {


    /**版本号如：3.2.0*/
    public String version="";
    /**安装包下载地址*/
    public String url="";
    /**是否强制升级*/
    @SerializedName("isforce")
    public String isForce="";

    /**
     * Includes the inherited code and msg, so a logged response shows both the status and the
     * update details.
     */
    @Override
    public String toString() {
        return "VersionEntity{" +
                "code="+code+
                ", msg='" + msg + '\'' +
                ", version='" + version + '\'' +
                ", url='" + url + '\'' +
                ", isForce='" + isForce + '\'' +
                '}';
    }

}
