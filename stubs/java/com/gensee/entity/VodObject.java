// Stand-in for the gensee VOD SDK (com.gensee.entity.VodObject): holds only what the app calls.
package com.gensee.entity;

/**
 * A recording as its site describes it. The getters the SDK's own classes use are the id, subject
 * and download address; the app reads the times and storage (and uses none of them).
 */
public class VodObject {
    private final String vodId;
    private final String subject;
    private final long duration;
    private final String downloadUrl;

    public VodObject(String vodId, String subject, long duration, String downloadUrl) {
        this.vodId = vodId;
        this.subject = subject;
        this.duration = duration;
        this.downloadUrl = downloadUrl;
    }

    public String getVodId() {
        return vodId;
    }

    public String getSubject() {
        return subject;
    }

    /** Length of the recording in milliseconds. */
    public long getDuration() {
        return duration;
    }

    public long getStartTime() {
        return 0;
    }

    public long getEndTime() {
        return duration;
    }

    /** Not kept by the stand-in. */
    public long getStorage() {
        return 0;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
