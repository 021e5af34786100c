/*
 * Re-enters NetworkImageListener.onResponse with isImmediate false. The posted call therefore
 * takes the bitmap branches instead of posting itself again.
 */
package unnamed;

import com.android.volley.toolbox.ImageLoader;

class ImageResponseRunnable implements Runnable {
    private final NetworkImageListener parent;
    private final ImageLoader.ImageContainer container;

    ImageResponseRunnable(NetworkImageListener parent, ImageLoader.ImageContainer response) {
        this.parent = parent;
        this.container = response;
    }

    @Override public void run() {
        parent.onResponse(container, false);
    }
}
