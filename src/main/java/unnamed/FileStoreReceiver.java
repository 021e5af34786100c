/*
 * Broadcast receiver that reacts to any intent it gets. It switches the file store on and has it
 * create its directories. Then it initializes the store's file record manager if one exists.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evsanix.viponetoone.managers.file.FileStore;

public class FileStoreReceiver extends BroadcastReceiver {
    final FileStore fileStore;

    public FileStoreReceiver(FileStore fileStore) {
        super();
        this.fileStore = fileStore;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        FileStore.setStoreEnabled(true);
        fileStore.executeCreateDir();

        // A null record manager skips init, while the store stays enabled and its directories stay
        // created.
        if (FileStore.getFileRecordManager(fileStore) != null) {
            FileStore.getFileRecordManager(fileStore).init();
        }
    }
}
