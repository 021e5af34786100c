/*
 * Runnable that asks the file store of VipFileManager's single instance to delete the files it
 * holds.
 */
package unnamed;

import com.evsanix.viponetoone.managers.VipFileManager;
import com.evsanix.viponetoone.managers.file.FileRecordManager;

public class FileCleanupTask implements Runnable {
    final FileRecordManager recordManager;

    public FileCleanupTask(FileRecordManager recordManager) {
        super();
        this.recordManager = recordManager;
    }

    @Override
    public void run() {
        VipFileManager.Companion.getInstance().getFileStore().deleteFilesInFileStore();
    }
}
