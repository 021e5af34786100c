/*
 * Describes one course video and passes it between Android components through Parcel.
 * writeToParcel writes eleven values in a fixed order, and the protected Parcel constructor reads
 * them back in that same order. CREATOR is how Android reaches that constructor. Any field added
 * on one side must go into the same position on the other, or later fields will read the wrong
 * data.
 */
package com.evsanix.viponetoone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 课程视频Item
 */
public class VideoItemBean  implements Parcelable {
    public String video_id="";
    public String title="";
    public String thumbnail="";
    public String visitUrl="";
    public int duration;
    public int play_num;
    public String intro="";
    public String coursewareCode="";
    public String downloadID="";
    public String url="";
    /**
     * Unlike the string fields, this list has no initializer and is null until set.
     * writeStringList then writes a null marker, and createStringArrayList restores null.
     */
    public List<String> sorts;

    /**
     * The only constructor. duration and play_num are read as ints between visitUrl and intro,
     * mirroring writeToParcel.
     */
    protected VideoItemBean(Parcel in) {
        video_id = in.readString();
        title = in.readString();
        thumbnail = in.readString();
        visitUrl = in.readString();
        duration = in.readInt();
        play_num = in.readInt();
        intro = in.readString();
        coursewareCode = in.readString();
        downloadID = in.readString();
        url = in.readString();
        sorts = in.createStringArrayList();
    }

    /**
     * Wraps the int fields duration and play_num in quotes, as it does the strings.
     */
    @Override
    public String toString() {
        return "VideoItemBean{" +
                "video_id='" + video_id + '\'' +
                ", title='" + title + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", visitUrl='" + visitUrl + '\'' +
                ", duration='" + duration + '\'' +
                ", play_num='" + play_num + '\'' +
                ", intro='" + intro + '\'' +
                ", coursewareCode='" + coursewareCode + '\'' +
                ", downloadID='" + downloadID + '\'' +
                ", url='" + url + '\'' +
                ", sorts=" + sorts +
                '}';
    }

    /**
     * Writes strings and ints in the declared field order, with sorts last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(video_id);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeString(visitUrl);
        dest.writeInt(duration);
        dest.writeInt(play_num);
        dest.writeString(intro);
        dest.writeString(coursewareCode);
        dest.writeString(downloadID);
        dest.writeString(url);
        dest.writeStringList(sorts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild a VideoItemBean and arrays of it.
     */
    public static final Creator<VideoItemBean> CREATOR = new Creator<VideoItemBean>() {
        @Override
        public VideoItemBean createFromParcel(Parcel in) {
            return new VideoItemBean(in);
        }

        @Override
        public VideoItemBean[] newArray(int size) {
            return new VideoItemBean[size];
        }
    };
}
