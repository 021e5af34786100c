/*
 * Configures Glide with RGB_565 decoding, memory and bitmap caches sized by MemorySizeCalculator,
 * and a 250 MB disk cache. It also registers an OkHttp client whose network interceptor reports
 * download progress to a ProgressDispatcher. ProgressResponseBody wraps each body's source in a
 * ProgressSource and exposes its url and listener through static getters. The dispatcher looks up
 * a UI listener by URL string, throttles reports by that listener's granularity and posts them to
 * the main thread. Callers register with expect before a load and can drop the entry with forget.
 * Both maps are static, so every dispatcher instance shares them.
 */
package com.evsanix.viponetoone.managers.glide;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.evsanix.viponetoone.R;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import unnamed.ProgressInterceptor;
import unnamed.ProgressNotifyTask;
import unnamed.ProgressSource;

/**
 * Glide配置：图片格式、内存与磁盘缓存，以及下载进度的分发
 */
public class OkHttpProgressGlideModule implements GlideModule{

	@Override public void applyOptions(Context context, GlideBuilder builder) {

		// 设置图片格式
		builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);

		// 设置tagId
		ViewTarget.setTagId(R.id.glide_tag_id);

		// 计算缓存大小
		MemorySizeCalculator calculator = new MemorySizeCalculator(context);
		int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
		int defaultBitmapPoolSize = calculator.getBitmapPoolSize();

		// 设置存储图片的内存大小
		builder.setMemoryCache(new LruResourceCache(defaultMemoryCacheSize));

		// 设置图片池的大小
		builder.setBitmapPool(new LruBitmapPool(defaultBitmapPoolSize));

		// 外部存储未挂载且可移除时使用内部缓存，否则使用外部缓存
		int diskCacheSize = 1024 * 1024 * 250;
		// 1024 * 1024 * 250 is 262,144,000 bytes. Both factories use the same "fileStores"
		// directory name, so only the storage location changes.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& Environment.isExternalStorageRemovable()) {
			builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "fileStores", diskCacheSize));
		} else {
			builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, "fileStores", diskCacheSize));
		}

	}

	/**
	 * The returned interceptor is added as a network interceptor in registerComponents, carrying
	 * the dispatcher as its listener.
	 */
	private static Interceptor createInterceptor(final ProgressListener listener) {
		return new ProgressInterceptor(listener);
	}

	/**
	 * Clears both the listener and its cached progress step. The maps are static, so entries stay
	 * until removed here or on completion in onResponseProgress.
	 */
	public static void forget(String url) {
		ProgressDispatcher.forget(url);
	}

	/**
	 * The listener is keyed by the exact URL string. onResponseProgress looks it up with
	 * HttpUrl.toString(), so both must match character for character. A second expect for the same
	 * URL replaces the first.
	 */
	public static void expect(String url, UIProgressListener listener) {
		ProgressDispatcher.expect(url, listener);
	}

	@Override public void registerComponents(Context context, Glide glide) {
		OkHttpClient client = new OkHttpClient();
		// Registering the loader factory for GlideUrl to InputStream makes Glide fetch network
		// images through this client, and so through the progress interceptor.
		client.networkInterceptors().add(createInterceptor(new ProgressDispatcher()));
		glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
	}

	public interface ProgressListener {
		void onResponseProgress(HttpUrl url, long bytesRead, long totalBytes);
	}

	public interface UIProgressListener {

		/**
		 * This value is a percentage step. Zero makes shouldNotify report every callback.
		 */
		float getGranualityPercentage();

		void onProgress(long bytesRead, long totalBytes);
	}

	/**
	 * UI线程中更新UI
	 */
	public static class ProgressDispatcher implements ProgressListener {

		/**
		 * These maps are static and synchronized, so every dispatcher instance and network thread
		 * works on the same entries.
		 */
		private static final Map<String, UIProgressListener> LISTENER =
				Collections.synchronizedMap(new HashMap<String, UIProgressListener>());	// 监听者
		private static final Map<String, Long> PROGRESSES =
				Collections.synchronizedMap(new HashMap<String, Long>());	// 缓存的进度

		private final Handler mHandler;

		ProgressDispatcher() {
			// Bound to the main looper, so each posted ProgressNotifyTask runs on the UI thread.
			this.mHandler = new Handler(Looper.getMainLooper());
		}

		static void forget(String url) {
			LISTENER.remove(url);
			PROGRESSES.remove(url);
		}

		static void expect(String url, UIProgressListener listener) {
			LISTENER.put(url, listener);
		}

		@Override public void onResponseProgress(HttpUrl url, long bytesRead, long totalBytes) {
			String urlString=url.toString();
			UIProgressListener listener = LISTENER.get(urlString);
			if (listener==null) return;	// 没有该监听者则直接返回

			// Entries are removed before the last notification is posted. That notification still
			// goes out, because shouldNotify returns true when total equals read. A non-positive
			// totalBytes also passes this test on the first call.
			if (totalBytes<=bytesRead) {
				forget(urlString);	// 停止监听
			}

			if (shouldNotify(urlString, bytesRead, totalBytes, listener.getGranualityPercentage())) {
				this.mHandler.post(new ProgressNotifyTask(this, listener, bytesRead, totalBytes));
			}
		}

		private boolean shouldNotify(String url, long read, long total, float granularity) {
			if (granularity==0||read==0||total==read) return true;

			// With granularity 0.5, 300 of 2000 bytes is 15% and gives step 30. Later reads that
			// stay below 15.5% keep step 30 and are not posted.
			long currentProgress = (long) ((read * 100f / total) / granularity);
			Long previousProgress = PROGRESSES.get(url);
			if (previousProgress==null || currentProgress!=previousProgress) {
				PROGRESSES.put(url, currentProgress);
				return true;
			}

			return false;
		}
	}

	/**
	 * Delegates content type and length to the wrapped body. Only the source is replaced, so that
	 * reads can be reported.
	 */
	public static class ProgressResponseBody extends ResponseBody {

		private final HttpUrl url;
		private final ResponseBody body;
		private final ProgressListener listener;
		@Nullable private BufferedSource bufferedSource=null;

		public static ResponseBody getBody(ProgressResponseBody responseBody) {
			return responseBody.body;
		}

		public static HttpUrl getUrl(ProgressResponseBody responseBody) {
			return responseBody.url;
		}

		public static ProgressListener getListener(ProgressResponseBody responseBody) {
			return responseBody.listener;
		}

		public ProgressResponseBody(HttpUrl url, ResponseBody body, ProgressListener listener) {
			this.url = url;
			this.body = body;
			this.listener = listener;
		}

		@Override public MediaType contentType() {
			return this.body.contentType();
		}

		@Override public long contentLength() throws IOException {
			return this.body.contentLength();
		}

		/**
		 * The buffered source is built once and cached. Repeated calls return the same stream, so
		 * bytes already buffered are not lost.
		 */
		@Override public BufferedSource source() throws IOException {
			if (this.bufferedSource==null)
				this.bufferedSource = Okio.buffer(source(this.body.source()));
			return this.bufferedSource;
		}

		private Source source(Source source) {
			return new ProgressSource(this,source);
		}
	}

}
