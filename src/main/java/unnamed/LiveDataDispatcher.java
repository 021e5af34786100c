package unnamed;

import android.arch.lifecycle.LiveData;

/**
 * Takes the pending value, resets it and sets it on the LiveData
 */
public class LiveDataDispatcher implements Runnable {

    final LiveData liveData;

    public LiveDataDispatcher(LiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public void run() {
        Object newValue;
        // Clearing to NOT_SET lets the next postValue schedule a new dispatch; earlier posts
        // collapse into the latest value.
        synchronized (liveData.mDataLock) {
            newValue = liveData.mPendingData;
            liveData.mPendingData = LiveData.NOT_SET;
        }
        liveData.setValue(newValue);
    }
}
