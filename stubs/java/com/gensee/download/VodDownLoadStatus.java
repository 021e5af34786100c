// Stand-in for the gensee VOD SDK (com.gensee.download.VodDownLoadStatus): holds only what the app calls.
package com.gensee.download;

public enum VodDownLoadStatus {
    BEGIN(1), START(2), STOP(3), FINISH(4), FAILED(5), DENY(6);

    private final int status;

    VodDownLoadStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
