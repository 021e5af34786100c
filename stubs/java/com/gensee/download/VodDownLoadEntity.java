// Stand-in for the gensee VOD SDK (com.gensee.download.VodDownLoadEntity): holds only what the app calls.
package com.gensee.download;

/**
 * One task of VodDownLoader. The fields without getters are the downloader's own bookkeeping.
 */
public class VodDownLoadEntity {
    final String downLoadId;
    final String vodSubject;
    final String url;
    final long duration;
    String path;
    long nLength;
    int nPercent;
    int nStatus;
    /** For STOP: 0 waiting for its turn, 1 stopped by the user. */
    int nStopStatus;

    VodDownLoadEntity(String downLoadId, String vodSubject, String url, long duration) {
        this.downLoadId = downLoadId;
        this.vodSubject = vodSubject;
        this.url = url;
        this.duration = duration;
    }

    VodDownLoadEntity copy() {
        VodDownLoadEntity copy = new VodDownLoadEntity(downLoadId, vodSubject, url, duration);
        copy.path = path;
        copy.nLength = nLength;
        copy.nPercent = nPercent;
        copy.nStatus = nStatus;
        copy.nStopStatus = nStopStatus;
        return copy;
    }

    public String getDownLoadId() {
        return downLoadId;
    }

    public String getVodSubject() {
        return vodSubject;
    }

    public int getnPercent() {
        return nPercent;
    }

    /** Size of the file in bytes, once the server has told it. */
    public long getnLength() {
        return nLength;
    }

    public int getnStatus() {
        return nStatus;
    }

    public void setnStatus(int nStatus) {
        this.nStatus = nStatus;
    }

    public int getnStopStatus() {
        return nStopStatus;
    }
}
