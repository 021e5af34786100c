/*
 * Runs CropImageView.saveBitmap on its own thread once start() is called. The bitmap, format and
 * target file are fixed at construction, so each instance performs exactly one save.
 */
package unnamed;

import android.graphics.Bitmap;

import com.evsanix.viponetoone.ui.view.CropImageView;

import java.io.File;

public class BitmapSaveThread extends Thread{

    private final CropImageView view;
    private final Bitmap bitmap;
    private final Bitmap.CompressFormat format;
    private final File file;

    public BitmapSaveThread(CropImageView view, Bitmap bitmap,
            Bitmap.CompressFormat format, File file) {
        this.view = view;
        this.bitmap = bitmap;
        this.format = format;
        this.file = file;
    }

    @Override public void run() {
        view.saveBitmap(bitmap, format, file);
    }
}
