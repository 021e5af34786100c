/*
 * Builds a GifDrawable from whichever source the latest from() call chose, plus an optional
 * drawable to reuse and an optional executor. Each from() overload wraps its input in a
 * DrawableSource and replaces any earlier one. build() passes the stored drawable and executor to
 * that source's load(). Each load opens a native handle through GifInfoHandle and calls the
 * GifDrawable constructor with a byte size, using -1 when the size is unknown. The asset and
 * content sources open an AssetFileDescriptor, delegate to FileDescriptorSource and close the
 * descriptor in a finally block.
 */
package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Builds a GifDrawable from one of several kinds of sources.
 */
public class GifDrawableBuilder {
    /**
     * Only the last from() call counts, since each overload overwrites this field; build() throws
     * NullPointerException while it is still null.
     */
    private DrawableSource source;

    /**
     * Passed to GifDrawable unchanged. threadPoolSize and taskExecutor both write here, so
     * whichever runs last wins, and it stays null if neither is called.
     */
    private ScheduledThreadPoolExecutor executor;

    /**
     * Passed through to the GifDrawable constructor; it is null unless with() was called.
     */
    private GifDrawable drawable;

    /**
     * Most sources open their input here rather than in from(), so open and decode failures
     * surface as IOException from this call.
     */
    public GifDrawable build() throws IOException {
        if (null == source) {
            throw new NullPointerException("Source is not set");
        }

        return source.load(drawable, executor);
    }

    public GifDrawableBuilder with(GifDrawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public GifDrawableBuilder threadPoolSize(int size) {
        // A new pool with the given core size is created on each call and replaces any executor
        // set earlier.
        executor = new ScheduledThreadPoolExecutor(size);
        return this;
    }

    public GifDrawableBuilder taskExecutor(final ScheduledThreadPoolExecutor executor) {
        this.executor = executor;
        return this;
    }

    public GifDrawableBuilder from(InputStream stream) {
        source = new StreamSource(stream);
        return this;
    }

    public GifDrawableBuilder from(AssetFileDescriptor afd) {
        source = new FileDescriptorSource(afd);
        return this;
    }

    public GifDrawableBuilder from(FileDescriptor fd) {
        source = new FileDescriptorSource(fd);
        return this;
    }

    public GifDrawableBuilder from(AssetManager assets, String name) {
        source = new AssetSource(assets, name);
        return this;
    }

    public GifDrawableBuilder from(ContentResolver resolver, Uri uri) {
        source = new ContentSource(resolver, uri);
        return this;
    }

    public GifDrawableBuilder from(File file) {
        source = new FileSource(file);
        return this;
    }

    public GifDrawableBuilder from(String path) {
        source = new FileSource(path);
        return this;
    }

    public GifDrawableBuilder from(byte[] bytes) {
        source = new ByteArraySource(bytes);
        return this;
    }

    public GifDrawableBuilder from(ByteBuffer buffer) {
        source = new ByteBufferSource(buffer);
        return this;
    }

    public GifDrawableBuilder from(Resources res, int resId) {
        // The raw resource descriptor is opened here, during from(), while the asset and content
        // overloads open theirs only in build().
        source = new FileDescriptorSource(res, resId);
        return this;
    }


    /**
     * Each implementation opens its own input and returns the resulting GifDrawable, passing
     * through the builder's drawable and executor.
     */
    interface DrawableSource {
        GifDrawable load(GifDrawable drawable, ScheduledThreadPoolExecutor executor) throws IOException;
    }

    static class StreamSource implements DrawableSource {
        private final InputStream mInputStream;

        private StreamSource(InputStream inputStream) {
            mInputStream = inputStream;
        }

        @Override
        public GifDrawable load(GifDrawable drawable, ScheduledThreadPoolExecutor executor) throws IOException {
            // size of a stream is not known up front
            return new GifDrawable(GifInfoHandle.a(mInputStream, false), -1L, drawable, executor);
        }
    }

    /**
     * Holds a descriptor plus the byte range to read from it. For example, an AssetFileDescriptor
     * with start offset 4096 and length 1000 gives mOffset 4096 and mSize 1000, while a bare
     * descriptor reads from offset 0 with size -1, meaning unknown.
     */
    static class FileDescriptorSource implements DrawableSource {
        private final FileDescriptor mFileDescriptor;
        private final long mSize;
        private final long mOffset;

        private FileDescriptorSource(AssetFileDescriptor afd) {
            mFileDescriptor = afd.getFileDescriptor();
            mSize = afd.getLength();
            mOffset = afd.getStartOffset();
        }

        private FileDescriptorSource(FileDescriptor fileDescriptor) {
            mFileDescriptor = fileDescriptor;
            mSize = -1L;
            mOffset = 0;
        }

        private FileDescriptorSource(Resources resources, int resId) {
            this(resources.openRawResourceFd(resId));
        }

        @Override
        public GifDrawable load(GifDrawable drawable, ScheduledThreadPoolExecutor executor) throws IOException {
            return new GifDrawable(GifInfoHandle.openFd(mFileDescriptor, mOffset, false), mSize, drawable, executor);
        }
    }

    static class AssetSource implements DrawableSource {
        private final AssetManager mAssets;
        private final String mName;

        private AssetSource(AssetManager assets, String name) {
            mAssets = assets;
            mName = name;
        }

        @Override
        public GifDrawable load(GifDrawable drawable, ScheduledThreadPoolExecutor executor) throws IOException {
            // A fresh descriptor is opened on every load and closed in finally, even when decoding
            // throws; the drawable is created before the close.
            final AssetFileDescriptor afd = mAssets.openFd(mName);
            try {
                return new FileDescriptorSource(afd).load(drawable, executor);
            } finally {
                afd.close();
            }
        }
    }

    static class ContentSource implements DrawableSource {
        private final ContentResolver mContentResolver;
        private final Uri mUri;

        private ContentSource(ContentResolver contentResolver, Uri uri) {
            mContentResolver = contentResolver;
            mUri = uri;
        }

        @Override
        public GifDrawable load(GifDrawable drawable, ScheduledThreadPoolExecutor executor) throws IOException {
            // Opened read-only with mode "r" and handled like an asset: delegated, then closed in
            // finally.
            final AssetFileDescriptor afd = mContentResolver.openAssetFileDescriptor(mUri, "r");
            try {
                return new FileDescriptorSource(afd).load(drawable, executor);
            } finally {
                afd.close();
            }
        }
    }

    static class FileSource implements DrawableSource {
        private final File mFile;

        private FileSource(File file) {
            mFile = file;
        }

        private FileSource(String path) {
            mFile = new File(path);
        }

        @Override
        public GifDrawable load(GifDrawable drawable, ScheduledThreadPoolExecutor executor) throws IOException {
            // Only the path string reaches the native open; File.length() supplies the size and
            // returns 0 when the file does not exist.
            return new GifDrawable(GifInfoHandle.openFile(mFile.getPath(), false), mFile.length(), drawable, executor);
        }
    }

    static class ByteArraySource implements DrawableSource {
        private final byte[] mBytes;

        private ByteArraySource(byte[] bytes) {
            mBytes = bytes;
        }

        @Override
        public GifDrawable load(GifDrawable drawable, ScheduledThreadPoolExecutor executor) throws IOException {
            return new GifDrawable(GifInfoHandle.openByteArray(mBytes, false), mBytes.length, drawable, executor);
        }
    }

    static class ByteBufferSource implements DrawableSource {
        private final ByteBuffer mBuffer;

        private ByteBufferSource(ByteBuffer buffer) {
            mBuffer = buffer;
        }

        @Override
        public GifDrawable load(GifDrawable drawable, ScheduledThreadPoolExecutor executor) throws IOException {
            // capacity() is used, so the buffer's position and limit do not change the size that
            // is passed.
            return new GifDrawable(GifInfoHandle.openDirectByteBuffer(mBuffer, false), mBuffer.capacity(), drawable, executor);
        }
    }

}
