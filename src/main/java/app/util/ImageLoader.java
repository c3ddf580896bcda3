/*
 * Loads bitmaps for URLs from three places in turn: a map of soft references in memory, a file on
 * external storage, and a network download into that file. loadOrFetch returns a cached bitmap at
 * once. Otherwise it stores the caller's callback in pendingCallbacks under the URL and queues a
 * LoadTask on a small thread pool. The task decodes or downloads the image, caches it and passes
 * it to ResultHandler, which calls the stored callback and removes the entry. A failed load posts
 * a LoadCallbackTask instead. While a URL is in pendingCallbacks, repeat requests for it queue
 * nothing.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.RequestExecutor;

import com.zenteno.pengyouwan.base.HashParamsRequest;

import org.apache.http.HttpEntity;

public class ImageLoader {

	/**
	 * Used only as the initial capacity of softCache.
	 */
	private static final int maxCacheSize = 20;
	LinkedHashMap<String, ImageLoadCallback> pendingCallbacks = new LinkedHashMap<String, ImageLoadCallback>(0);

	// access-ordered, so the most recently used entries come last
	private HashMap<String, SoftReference<Bitmap>> softCache = new LinkedHashMap<String, SoftReference<Bitmap>>(
			maxCacheSize, 0.75F, true);


	private RejectedExecutionHandler rejectHandler = new RejectedTaskHandler(this);

	/**
	 * Handler() binds to the Looper of the thread that constructs this loader, so that thread must
	 * have a Looper, and every callback runs on it.
	 */
	private ResultHandler resultHandler = new ResultHandler(this);
	/**
	 * Two core threads and a queue of ten. A third thread starts only once the queue is full. A
	 * task that arrives while three tasks run and ten wait goes to RejectedTaskHandler.
	 */
	private ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 3, 3, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(10), rejectHandler);
	PathListener loadListener;
	private BitmapProcessor postProcessor;




	public void recycleBitmaps() {
		synchronized (softCache) {
			Set<Map.Entry<String, SoftReference<Bitmap>>> entrySet = softCache.entrySet();
			Iterator<Map.Entry<String, SoftReference<Bitmap>>> it = entrySet.iterator();
			while (it.hasNext()) {
				SoftReference<Bitmap> bmpRef = it.next().getValue();
				if (bmpRef != null) {

					// The bitmaps are recycled but their entries stay in the map. getCachedBitmap
					// later drops them because they report isRecycled.
					Bitmap bmp = bmpRef.get();
					if (bmp != null && !bmp.isRecycled()) {
						bmp.recycle();
					}
				}
			}

		}
		System.gc();
	}

	public Bitmap loadImage(Context context, String url, 
			String cacheKey,final String filePath,
			ImageLoadCallback callback) {
		return loadImageSized(context,url, cacheKey, filePath, callback, -1, -1);
	}
	
	public Bitmap loadImageSized(Context context, String url,
			String cacheKey,final String filePath,
			ImageLoadCallback callback,final int reqWidth,final int reqHeight) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		return loadOrFetch(context,url, cacheKey, filePath,callback,reqWidth,reqHeight);
	}

	/**
	 * Returns the cached bitmap, or null when the result will come later through the callback. An
	 * empty filePath, an unmounted SD card or less than 1 MB of free space also returns null, and
	 * nothing is queued; the last two cases also show a toast.
	 */
	public Bitmap loadOrFetch(Context context,String url,
	    String cacheKey, String filePath,ImageLoadCallback callback, int reqWidth,int reqHeight) {
		Bitmap bmp = null;
		if (TextUtils.isEmpty(url)) {
			return bmp;
		}
		bmp = getCachedBitmap(cacheKey);
		if (bmp == null) {

			if (TextUtils.isEmpty(filePath)) {
				return bmp;
			}
			if (!StorageUtils.isSdCardMounted()) {
				ToastUtil.show("SD卡未挂载");
				return bmp;
			} else if (!StorageUtils.hasEnoughSpace(1 * 1024 * 1024)) {
				ToastUtil.show("SD卡空间已满，无法加载更多内容");
				return bmp;
			}
			// A URL already pending is still loading, so this caller's callback is not stored and
			// gets no call from that load.
			if (!pendingCallbacks.containsKey(url)) {
				enqueueDownload(url,cacheKey, filePath,callback,reqWidth,reqHeight);
			}
		}

		return bmp;

	}


	/**
	 * If cacheKey is empty, the method returns before the callback is stored, so the request is
	 * dropped without notice.
	 */
	private synchronized void enqueueDownload(String url,String cacheKey, String filePath,ImageLoadCallback callback, int reqWidth,int reqHeight) {

		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cacheKey)) {
			return;
		}
		pendingCallbacks.put(url, callback);

		LoadTask task = new LoadTask(url,cacheKey,filePath,reqWidth,reqHeight);
		executor.execute(task);


	}

	class LoadTask implements Runnable {

		final ImageLoader imageLoader = ImageLoader.this;
		String url;
		String cacheKey;
		String filePath;
		int reqWidth;
		int reqHeight;

		public LoadTask(String url,String cacheKey, String filePath,int reqWidth,int reqHeight) {
			super();
			this.url = url;
			this.cacheKey = cacheKey;
			this.filePath = filePath;
			this.reqWidth = reqWidth;
			this.reqHeight = reqHeight;
		}

		@Override
		public void run() {
			File file = new File(filePath);
			if (file.exists() && file.length() > 0) {
				Bitmap bmp = null;
				if (reqWidth > 0 && reqHeight > 0) {
					bmp = BitmapDecoder.decodeSampled(filePath, reqWidth,reqHeight);
				} else {
					bmp = BitmapDecoder.decode(filePath);
				}
				if (bmp != null) {
					putCachedBitmap(cacheKey,bmp);
					sendResult(url, bmp);
					return;
				}
			}
			
			Bitmap downloaded = downloadAndDecode(cacheKey,filePath,reqWidth,reqHeight);
			if(downloaded!=null){
				putCachedBitmap(cacheKey,downloaded);
				sendResult(url, downloaded);
			}else{
				// A failure sends no bitmap message. LoadCallbackTask runs on the handler's thread
				// instead and clears the pending entry.
				resultHandler.post(new LoadCallbackTask(this));
			}
		}

	}

	private void sendResult(String key, Bitmap bitmap) {

		Message message = resultHandler.obtainMessage();
		message.obj = bitmap;
		Bundle data = new Bundle();
		data.putString("key", key);
		message.setData(data);
		resultHandler.sendMessage(message);
	}
	
	public void release(){

		recycleBitmaps();
		executor.shutdownNow();
		softCache.clear();
		pendingCallbacks.clear();
		
	}

	public interface BitmapProcessor {
		public Bitmap process(Bitmap bitmap,String filePath);
	}


	/**
	 * Writes the response to filePath plus ".tmp" and renames it only after a complete, error-free
	 * write. As a result, filePath never holds a partial file that LoadTask would try to decode.
	 * Any exception or write failure deletes the temporary file and returns null. If a
	 * postProcessor is set, it does the decoding and receives null for the bitmap along with the
	 * final path.
	 */
	public Bitmap downloadAndDecode(String url,String filePath,int reqWidth,int reqHeight) {
		String tmpPath = filePath + ".tmp";
		
		UrlRequest request = new UrlRequest(url);
		FileSink sink = new FileSink(tmpPath);
		try {
			RequestExecutor.execute(request, sink);
		} catch (Exception e) {
			FileUtils.deleteFile(tmpPath);
			return null;
		} finally {
			sink.close();
		}
		if (sink.hasFailed()) {
			FileUtils.deleteFile(tmpPath);
			return null;
		} else {
			FileUtils.renameFile(tmpPath, filePath);
		}

		return (postProcessor != null ? postProcessor.process(null,
				filePath) : (reqWidth > 0 && reqHeight >0 ? BitmapDecoder
				.decodeSampled(filePath,reqWidth,reqHeight) : BitmapDecoder
				.decode(filePath)));
	}

	private void putCachedBitmap(String key, Bitmap bitmap) {
		synchronized (softCache) {
			softCache.put(key, new SoftReference<Bitmap>(bitmap));
		}
	}

	/**
	 * Opens its output on the first chunk, creating the file and any missing parent directories.
	 * Any error during write or close sets failed, which downloadAndDecode checks after close.
	 */
	static class FileSink implements RequestExecutor.DownloadSink {

		private boolean failed;
		private String path;
		private FileOutputStream stream;

		FileSink(String filePath) {
			path = filePath;
		}

		@Override
		public void write(final byte[] buffer, final int offset,
				final int count, final int total) {
			try {
				if (stream == null) {
					File file = new File(path);

					if (!file.exists()) {
						File parent = file.getParentFile();
						if (!parent.exists()) {
							parent.mkdirs();
						}

						file.createNewFile();
					}

					stream = new FileOutputStream(file);
				}
				stream.write(buffer, offset, count);
			} catch (Exception e) {
				failed = true;
				e.printStackTrace();
			}
		}

		boolean hasFailed() {
			return failed;
		}

		void close() {
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (Exception e) {
				failed = true;
				e.printStackTrace();
			}
		}
	}

	/**
	 * A live, non-recycled bitmap is moved to the end of the access order and returned. An entry
	 * whose reference was cleared or whose bitmap was recycled is removed, and null is returned.
	 */
	private Bitmap getCachedBitmap(String key) {
		Bitmap bitmap = null;
		synchronized (softCache) {
			SoftReference<Bitmap> ref = softCache.get(key);
			if (ref != null) {
				bitmap = ref.get();
				if (bitmap != null && !bitmap.isRecycled()) {
					softCache.remove(key);
					softCache.put(key, ref);

					return bitmap;
				}
				softCache.remove(key);
			}
		}
		return null;
	}


	static class UrlRequest extends HashParamsRequest {
		private String url;

		public UrlRequest(String url) {
			super();
			this.url = url;
		}

		public String getTag() {
			return "";
		}

		@Override
		public HttpEntity getEntity() {
			return null;
		}

		@Override
		public String getUrl() {
			return url;
		}

		@Override
		public int getMethod() {
			return 1;
		}
	}

	public interface ImageLoadCallback {
		public void onLoaded(Bitmap bitmap, String url);
	}
	
	public interface PathListener{
		public void onLoaded(String path);
	}

	// delivers loaded bitmaps to the pending callbacks on the main thread
	private static class ResultHandler extends Handler {
		private final WeakReference<ImageLoader> loaderRef;

		public ResultHandler(ImageLoader loader) {
			loaderRef = new WeakReference<ImageLoader>(loader);
		}

		@Override
		public void handleMessage(Message msg) {
			// The loader is held through a weak reference, so queued messages don't keep it
			// reachable. The entry is removed even when its callback is null.
			if (loaderRef.get() != null) {
				Bitmap bitmap = (Bitmap) msg.obj;
				String key = msg.getData().getString("key");
				ImageLoadCallback callback = loaderRef.get().pendingCallbacks.get(key);
				if (callback != null) {
					callback.onLoaded(bitmap, key);
				}
				loaderRef.get().pendingCallbacks.remove(key);
			}
		}
	}




	public void setPostProcessor(BitmapProcessor postProcessor) {
		this.postProcessor = postProcessor;
	}

	public void setLoadListener(PathListener loadListener) {
		this.loadListener = loadListener;
	}

}
