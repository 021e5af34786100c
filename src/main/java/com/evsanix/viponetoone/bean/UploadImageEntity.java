/*
 * Upload result that inherits the base response fields and adds the returned url and id.
 */
package com.evsanix.viponetoone.bean;

/**
 *  上传图片的实体
 */
public class UploadImageEntity extends BaseEntity {

    /**
     * Prints only url and id, not the inherited fields.
     */
    @Override
    public String toString() {
        return "UploadImageEntity{" +
                "url='" + url + '\'' +
                ", id=" + id +
                '}';
    }

    public String url;

    public int id;
}
