/*
 * Delivers finished batched image requests held by an ImageLoader. Each batch in the values of
 * ImageLoader.b is visited, along with each container from BatchedImageRequest.a. If the batch has
 * no error, BatchedImageRequest.b's value is passed to the container and onResponse is called with
 * isImmediate false; otherwise onErrorResponse gets the batch error.
 */
package unnamed;

import com.android.volley.toolbox.ImageLoader;

public class ImageBatchDispatcher implements Runnable{
    private final ImageLoader imageLoader;

    public ImageBatchDispatcher(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override public void run() {
        for (ImageLoader.BatchedImageRequest batch : ImageLoader.b(imageLoader).values()) {
            for (ImageLoader.ImageContainer imageContainer : ImageLoader.BatchedImageRequest.a(batch)) {
                // Containers whose ImageContainer.c value is null receive no callback.
                if (ImageLoader.ImageContainer.c(imageContainer) != null) {
                    if (batch.getError() == null) {
                        ImageLoader.ImageContainer.a(imageContainer, ImageLoader.BatchedImageRequest.b(batch));
                        ImageLoader.ImageContainer.c(imageContainer).onResponse(imageContainer, false);
                    } else {
                        ImageLoader.ImageContainer.c(imageContainer)
                                .onErrorResponse(batch.getError());
                    }
                }
            }
        }
        // The map is cleared after the loop so each batch is delivered once.
        ImageLoader.b(imageLoader).clear();
        ImageLoader.a(imageLoader, null);
    }
}
