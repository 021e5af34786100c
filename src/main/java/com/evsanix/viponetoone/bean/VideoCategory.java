/*
 * Course category passed between components as a Parcelable with an int id and a title.
 */
package com.evsanix.viponetoone.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程分类
 */
public class VideoCategory implements Parcelable {
    public int id;
    public String title = "";

    /**
     * The only constructor reads from a Parcel, so the reads must follow writeToParcel's order: id
     * as an int first, then title.
     */
    protected VideoCategory(Parcel in) {
        id = in.readInt();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // A null title is written as null and read back as null, replacing the "" default.
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoCategory> CREATOR = new Creator<VideoCategory>() {
        @Override
        public VideoCategory createFromParcel(Parcel in) {
            return new VideoCategory(in);
        }

        @Override
        public VideoCategory[] newArray(int size) {
            return new VideoCategory[size];
        }
    };
}
