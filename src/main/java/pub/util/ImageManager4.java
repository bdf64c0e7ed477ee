/*
 * Shows images in ImageViews by loading them one at a time on a single background HandlerThread
 * and handing each result back to the main thread. A display call tags the view with its url.
 * displayImage sets a memory-cache hit at once; otherwise the call pushes an ImageRef onto a
 * stack, first dropping older pending refs for the same view. The loader decodes paths containing
 * "dcim" from local files and other urls from the DiskLruCache or the network, downsampling and
 * cropping to the requested size and storing results under the url, or the url followed by width
 * and height. A reply on the main thread pairs the result with the oldest dispatched ref and sets
 * it only if the view's tag still matches, then marks the loader idle and dispatches the next
 * pending ref.
 */
package pub.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import pub.application.MeldeliaApplication;

/**
 * ImageManager loads images from local files, the disk cache or the network
 * on a background thread and keeps them in a memory cache and a disk cache
 * inside the cache directory.
 * 
 */
public class ImageManager4 {
	/**
	 * Single shared instance, created on the first from() call and never reset here.
	 */
	private static ImageManager4 imageManager;
	/**
	 * Application context, used for the cache directory in urlToFilePath and for the HTTP client
	 * in loadByteArrayFromNetwork.
	 */
	private static MeldeliaApplication myapp;
	// message
	private static final int MSG_REQUEST = 1;
	/**
	 * MSG_REQUEST and MSG_REFRESH_ONE go to the loader thread carrying an ImageRef; MSG_REPLY
	 * comes back to the main thread carrying the decoded Bitmap or null; MSG_STOP ends the
	 * loader's message loop.
	 */
	private static final int MSG_REPLY = 2;
	private static final int MSG_STOP = 3;
	private static final int MSG_REFRESH_ONE = 4;

	/**
	 * 20 * 1024 * 1024 = 20,971,520, passed to DiskLruCache.openCache as its size.
	 */
	private static final int DISK_CACHE_SIZE = 1024 * 1024 * 20; // 20MB
	private static final String DISK_CACHE_SUBDIR = "thumbnails";

	/**
	 * Created lazily on the first dispatch, so no loader thread exists until an image is queued.
	 */
	private Handler mImageLoaderHandler; // handler for the background thread
											// that loads images
	private Stack<ImageRef> mImageQueue = new Stack<ImageRef>();
	/**
	 * Pending refs sit on a stack so the most recently requested view loads first. mRequestQueue
	 * holds refs already sent to the loader; since only one is in flight at a time, each MSG_REPLY
	 * belongs to its head.
	 */
	private Queue<ImageRef> mRequestQueue = new LinkedList<ImageRef>();

	/**
	 * True when no load is in flight; cleared on dispatch and set again by mImageManagerHandler
	 * after each message, which keeps loads strictly one at a time.
	 */
	private boolean mImageLoaderIdle = true;
	/**
	 * Set true on the loader thread after a download is decoded or a local file is cropped; the
	 * reply handler reads it to choose a fade-in and then resets it. It starts true, so the first
	 * reply fades in.
	 */
	private boolean isFromNet = true;

	// 在main线程初始化
	private ImageManager4(Context context) {
		// Memory class is the per-app heap limit in megabytes and is capped at 32, so a device
		// reporting 64 gets 32 * 1024 * 1024 / 8 = 4,194,304 bytes of cache, and one reporting 24
		// gets 3,145,728.
		int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// Use 1/8th of the available memory for this memory cache.
		if (memClass > 32)
			memClass = 32;
		final int cacheSize = 1024 * 1024 * memClass / 8;

		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Sizes entries in bytes (row bytes times height) so the limit above is a byte
				// budget; a 100 x 80 ARGB_8888 bitmap counts 400 * 80 = 32,000.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};

		// Disk cache uses the "thumbnails" subdirectory chosen by DiskLruCache.getDiskCacheDir,
		// with DISK_CACHE_SIZE as its limit.
		File cacheDir = DiskLruCache.getDiskCacheDir(context, DISK_CACHE_SUBDIR);
		mDiskCache = DiskLruCache.openCache(context, cacheDir, DISK_CACHE_SIZE);
	}

	public static ImageManager4 from(Context context) {
		// The main-thread rule also matters because mImageManagerHandler takes the constructing
		// thread's looper, so replies arrive on the main thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new RuntimeException("Cannot instantiate outside UI thread.");
		}
		if (myapp == null) {
			myapp = (MeldeliaApplication) context.getApplicationContext();
		}
		// The context argument only counts on the first call; later calls return the same
		// instance.
		if (imageManager == null) {
			imageManager = new ImageManager4(myapp);
		}
		return imageManager;
	}

	/**
	 * 用在Adapter的list中的图片 (TransitionDrawable)
	 */
	public void displayImage(ImageView imageView, String url, int resId) {
		if (null != imageView) {
			// Skips the whole call when the view is already tagged with this url, so rebinding the
			// same row does not restart a load.
			if (null == imageView.getTag() || !imageView.getTag().toString().equals(url)) {
				// A negative resId leaves the current drawable in place until the new image
				// arrives.
				if (resId >= 0) {
					// 防止一开始显示记忆中的图片
					imageView.getBackground();
					imageView.setImageDrawable(null);
				}

				// A null or empty url returns before the tag is set, so the view keeps its
				// previous tag.
				if (null == url || url.equals("")) {
					return;
				}
				// The reply handler compares this tag with the ref's url, so a late result for a
				// url the view no longer shows is dropped.
				imageView.setTag(url);

				Bitmap bitmap = mMemoryCache.get(url);
				if (null != bitmap) {
					// Memory hits are set without the fade.
					setImageBitmap(imageView, bitmap, false);
				} else {
					// A url with no '.' gives a null path and nothing is queued, so the view stays
					// blank.
					String filePath = urlToFilePath(url);
					if (filePath != null)
						queueImage(new ImageRef(imageView, url, filePath, resId));
				}
			}
		}
	}

	/**
	 * 用在Adapter的list中的图片 (TransitionDrawable)
	 */
	public void displayNewImage(ImageView imageView, String url, int resId) {
		// Unlike displayImage, this ignores the memory cache and queues a refresh load that goes
		// to the network first; the resId background is set only if the view has none.
		if (null != imageView) {
			if (null == imageView.getTag() || !imageView.getTag().toString().equals(url)) {
				if (resId >= 0) {
					if (imageView.getBackground() == null) {
						imageView.setBackgroundResource(resId);
					}
					imageView.setImageDrawable(null);
				}

				if (null == url || url.equals("")) {
					return;
				}
				imageView.setTag(url);

				String filePath = urlToFilePath(url);
				if (filePath != null)
					queueNewImage(new ImageRef(imageView, url, filePath, resId));

			}
		}
	}

	/**
	 * 用在Adapter的list中的图片 (TransitionDrawable)
	 */
	public void displayImage(ImageView imageView, String url, int resId, int width, int height) {
		// There is no tag check here, so a repeat call with the same url queues another load
		// unless the sized memory entry exists.
		if (null != imageView) {
			if (resId >= 0) {
				// 防止一开始显示记忆中的图片
				imageView.getBackground();
				imageView.setImageDrawable(null);
			}
			if (null == url || url.equals("")) {
				return;
			}
			imageView.setTag(url);

			// Sized entries use the url with width and height appended, e.g. "a.jpg" at 100 x 80
			// becomes "a.jpg10080"; the loader and removeBitmap build the same key.
			Bitmap bitmap = mMemoryCache.get(url + width + height);
			// A recycled bitmap in the cache counts as a miss and is reloaded.
			if (null != bitmap && !bitmap.isRecycled()) {
				setImageBitmap(imageView, bitmap, false);
			} else {
				String filePath = urlToFilePath(url);
				if (filePath != null)
					queueImage(new ImageRef(imageView, url, filePath, resId, width, height));
			}
		}
	}

	public void displayNewImage(ImageView imageView, String url, int resId, int width, int height) {
		// No memory-cache lookup is made, so each call starts a network-first load at the given
		// size.
		if (null != imageView) {
			if (resId >= 0) {
				// 防止一开始显示记忆中的图片
				imageView.getBackground();
				imageView.setImageDrawable(null);
			}

			if (null == url || url.equals("")) {
				return;
			}
			imageView.setTag(url);

			String filePath = urlToFilePath(url);
			if (filePath != null)
				queueNewImage(new ImageRef(imageView, url, filePath, resId, width, height));
		}
	}

	/**
	 * Prunes like queueImage, but marks the ref for refresh so it is still sent as MSG_REFRESH_ONE
	 * if it waits behind another load.
	 */
	private void queueNewImage(ImageRef imgRef) {
		// remove any existing ImageRef for this ImageView so we don't load
		// images that aren't needed anymore
		// 处理重复调用
		Iterator<ImageRef> refIter = mImageQueue.iterator();
		while (refIter.hasNext()) {
			ImageRef ref = refIter.next();
			// Views are compared by identity; only refs for this exact ImageView are dropped.
			if (ref.imageView == imgRef.imageView) {
				refIter.remove();
			}
		}

		imgRef.refresh = true;
		// add to top of the stack
		mImageQueue.push(imgRef);

		sendNewRequest();
	}

	private void sendNewRequest() {
		// lazy initialize the background thread and handler
		if (null == mImageLoaderHandler) {
			HandlerThread thread = new HandlerThread("image_loader");
			thread.start();
			mImageLoaderHandler = new ImageLoaderHandler(thread.getLooper());
		}
		// Sends nothing while a load is in flight; the pushed ref waits on the stack until the
		// reply handler calls sendRequest.
		if (mImageLoaderIdle && mImageQueue.size() > 0) {
			// send message to start loading images
			ImageRef imgRef = mImageQueue.pop();
			Message m = mImageLoaderHandler.obtainMessage(MSG_REFRESH_ONE, imgRef);
			mImageLoaderHandler.sendMessage(m);
			// The reply is posted to the main thread and cannot run until this call returns, so
			// the ref is in mRequestQueue before its reply is handled.
			mImageLoaderIdle = false;

			// 同时入请求队列
			mRequestQueue.add(imgRef);
		}
	}

	public void removeBitmap(String url, int width, int height) {
		// Only the sized memory entry is removed; the disk copy under the same key stays, so a
		// queueImage load can still find it.
		mMemoryCache.remove(url + width + height);
	}

	/**
	 * 显示新的图片
	 * 
	 * @param imgRef
	 */
	public void queueImage(ImageRef imgRef) {
		// remove any existing ImageRef for this ImageView so we don't load
		// images that aren't needed anymore
		// 处理重复调用
		Iterator<ImageRef> refIter = mImageQueue.iterator();
		// Pending refs for the same view are removed before the push, so a recycled row loads only
		// its latest url.
		while (refIter.hasNext()) {
			ImageRef ref = refIter.next();
			if (ref.imageView == imgRef.imageView) {
				refIter.remove();
			}
		}

		// add to top of the stack
		mImageQueue.push(imgRef);

		sendRequest();
	}

	private void sendRequest() {
		// lazy initialize the background thread and handler
		if (null == mImageLoaderHandler) {
			HandlerThread thread = new HandlerThread("image_loader");
			thread.start();
			mImageLoaderHandler = new ImageLoaderHandler(thread.getLooper());
		}
		// Called from queueImage and from the reply handler; it dispatches at most one ref and
		// only when idle, choosing the message type by the ref's refresh flag.
		if (mImageLoaderIdle && mImageQueue.size() > 0) {
			// send message to start loading images
			ImageRef imgRef = mImageQueue.pop();
			Message m = mImageLoaderHandler.obtainMessage(imgRef.refresh ? MSG_REFRESH_ONE : MSG_REQUEST, imgRef);
			mImageLoaderHandler.sendMessage(m);
			mImageLoaderIdle = false;

			// 同时入请求队列
			mRequestQueue.add(imgRef);
		}
	}

	/**
	 * 显示Bitmap
	 * 
	 * @param imageView
	 * @param bitmap
	 * @param isTransition
	 *            是否使用渐变效果 (TransitionDrawable)
	 */
	private void setImageBitmap(ImageView imageView, Bitmap bitmap, boolean isTransition) {
		// 使用渐变效果就平滑的显示，否则就直接显示Bitmap
		if (isTransition) {
			// Crossfades from transparent to the bitmap over 300 ms, so the image fades in rather
			// than appearing at once.
			TransitionDrawable transition = new TransitionDrawable(new Drawable[] { new ColorDrawable(Color.TRANSPARENT),
					new BitmapDrawable(bitmap) });
			transition.setCrossFadeEnabled(true);
			imageView.setImageDrawable(transition);
			transition.startTransition(300);
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}

	// 重复使用同一个线程来加载图片
	class ImageLoaderHandler extends Handler {
		/**
		 * Runs on the "image_loader" thread's looper, so decoding and downloads stay off the main
		 * thread and messages are handled one at a time in arrival order.
		 */
		public ImageLoaderHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			if (msg == null)
				return;

			switch (msg.what) {
			case MSG_REQUEST: {
				Bitmap bitmap = null;
				if (msg.obj != null && msg.obj instanceof ImageRef) {
					ImageRef ref = (ImageRef) msg.obj;
					String url = ref.url;
					if (null == url)
						break;
					// Any url whose lowercase form contains "dcim" is decoded as a local file
					// path.
					if (url.toLowerCase().contains("dcim")) {
						// 1.load image from local file
						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inSampleSize = 1;
						// 仅解析图片的边缘
						opts.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(url, opts);
						// The bounds-only decode fills outWidth and outHeight without pixels, and
						// the estimate assumes 4 bytes per pixel. 3000 x 4000 gives 48,000,000 and
						// a sample size of 24, which BitmapFactory rounds down to a power of two;
						// 500 x 500 gives 0, which it treats as 1, so that image decodes at full
						// size.
						int imageMemory = opts.outHeight * opts.outWidth * 4;
						opts.inSampleSize = imageMemory / 2000000;
						// 全解析图片
						opts.inJustDecodeBounds = false;
						bitmap = BitmapFactory.decodeFile(url, opts);

						// 2.显示图片尺寸
						if (ref.width == 0 || ref.height == 0) {

						} else {
							// extractThumbnail scales and center-crops to exactly width x height
							// and recycles the decoded input, so only the thumbnail is kept.
							bitmap = ThumbnailUtils.extractThumbnail(bitmap, ref.width, ref.height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
							// Marks the result for a fade-in; a local file without a size leaves
							// the flag as it was.
							isFromNet = true;
						}
					}

					else {
						// 1.load image from disk cache, under the key the download stored it with
						bitmap = mDiskCache.get(ref.width == 0 || ref.height == 0 ? url : url + ref.width + ref.height);
					}

					// Hits from either source are put in memory only if the key is absent; keys
					// are the plain url when either size is 0, otherwise url + width + height.
					if (null != bitmap) {
						if (ref.width == 0 || ref.height == 0) {
							if (null == mMemoryCache.get(url)) {
								mMemoryCache.put(url, bitmap);
							}
						} else {
							if (null == mMemoryCache.get(url + ref.width + ref.height)) {
								mMemoryCache.put(url + ref.width + ref.height, bitmap);
							}
						}
					} else {
						// 2.load image from network
						try {
							// Reached on a disk miss or when a local file failed to decode;
							// loadByteArrayFromNetwork returns null on any exception, so a local
							// path that reaches here leaves bitmap null.
							byte[] data = loadByteArrayFromNetwork(url);
							if (null != data) {
								BitmapFactory.Options opts = new BitmapFactory.Options();
								opts.inSampleSize = 1;
								// 仅解析图片的边缘
								opts.inJustDecodeBounds = true;
								BitmapFactory.decodeByteArray(data, 0, data.length, opts);
								int imageMemory = opts.outHeight * opts.outWidth * 4;
								// Downloads use a fixed threshold: above 1,200,000 estimated bytes
								// (600 x 600 gives 1,440,000) the image decodes at half width and
								// height, otherwise at full size.
								if (imageMemory > 1200000) {
									opts.inSampleSize = 2;
								}
								// 全解析图片
								opts.inJustDecodeBounds = false;
								bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

								// 3.显示图片尺寸
								if (ref.width == 0 || ref.height == 0) {

								} else {
									bitmap = ThumbnailUtils.extractThumbnail(bitmap, ref.width, ref.height,
											ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

								}
								if (null != bitmap && url != null) {
									if (ref.width == 0 || ref.height == 0) {
										// The thumbnail, not the full download, is stored, so
										// later disk hits return the resized image under the sized
										// key.
										mDiskCache.put(url, bitmap);
										mMemoryCache.put(url, bitmap);
									} else {
										mDiskCache.put(url + ref.width + ref.height, bitmap);
										mMemoryCache.put(url + ref.width + ref.height, bitmap);
									}
									isFromNet = true;
								}
							}
						} catch (OutOfMemoryError e1) {
							// leave image as null
						}
					}
				}
				// Notify the MessageHandler that new bitmap is cached
				if (mImageManagerHandler != null) {
					// The reply is sent even when bitmap is null, so the main thread still marks
					// the loader idle and moves to the next ref.
					Message m = mImageManagerHandler.obtainMessage(MSG_REPLY, bitmap);
					mImageManagerHandler.sendMessage(m);
				}
			}
				break;
			case MSG_STOP: {
				// Ends the loader thread's message loop; mImageLoaderHandler is not reset here.
				Looper.myLooper().quit();
			}
				break;
			// Refresh loads skip the up-front disk lookup: "dcim" paths are decoded as above, and
			// every other url goes straight to the network.
			case MSG_REFRESH_ONE: {
				Bitmap bitmap = null;
				if (msg.obj != null && msg.obj instanceof ImageRef) {
					ImageRef ref = (ImageRef) msg.obj;
					String url = ref.url;
					if (null == url)
						break;
					if (url.toLowerCase().contains("dcim")) {

						// 1.load image from local file
						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inSampleSize = 1;
						// 仅解析图片的边缘
						opts.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(url, opts);
						int imageMemory = opts.outHeight * opts.outWidth * 4;
						opts.inSampleSize = imageMemory / 2000000;
						// 全解析图片
						opts.inJustDecodeBounds = false;
						bitmap = BitmapFactory.decodeFile(url, opts);

						// 2.显示图片尺寸
						if (ref.width == 0 || ref.height == 0) {

						} else {
							bitmap = ThumbnailUtils.extractThumbnail(bitmap, ref.width, ref.height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
							isFromNet = true;
						}
					}

					if (null != bitmap) {
						if (ref.width == 0 || ref.height == 0) {
							if (null == mMemoryCache.get(url)) {
								mMemoryCache.put(url, bitmap);
							}
						} else {
							if (null == mMemoryCache.get(url + ref.width + ref.height)) {
								mMemoryCache.put(url + ref.width + ref.height, bitmap);
							}
						}
					} else {
						// 2.load image from network, falling back to the disk cache
						try {
							byte[] data = loadByteArrayFromNetwork(url);
							if (null != data) {
								BitmapFactory.Options opts = new BitmapFactory.Options();
								opts.inSampleSize = 1;
								// 仅解析图片的边缘
								opts.inJustDecodeBounds = true;
								BitmapFactory.decodeByteArray(data, 0, data.length, opts);
								int imageMemory = opts.outHeight * opts.outWidth * 4;
								if (imageMemory > 1200000) {
									opts.inSampleSize = 2;
								}
								// 全解析图片
								opts.inJustDecodeBounds = false;
								bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

								// 3.显示图片尺寸
								if (ref.width == 0 || ref.height == 0) {

								} else {
									bitmap = ThumbnailUtils.extractThumbnail(bitmap, ref.width, ref.height,
											ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

								}
								if (null != bitmap && url != null) {
									if (ref.width == 0 || ref.height == 0) {
										mDiskCache.put(url, bitmap);
										mMemoryCache.put(url, bitmap);
									} else {
										mDiskCache.put(url + ref.width + ref.height, bitmap);
										mMemoryCache.put(url + ref.width + ref.height, bitmap);
									}
									isFromNet = true;
								}
							} else {
								// The disk cache is consulted only when the download returned
								// nothing, so a refresh still shows the stored copy when the
								// request fails.
								bitmap = mDiskCache.get(ref.width == 0 || ref.height == 0 ? url : url + ref.width + ref.height);
							}
						} catch (OutOfMemoryError e1) {
							// leave image as null
						}
					}
				}
				// Notify the MessageHandler that new bitmap is cached
				if (mImageManagerHandler != null) {
					Message m = mImageManagerHandler.obtainMessage(MSG_REPLY, bitmap);
					mImageManagerHandler.sendMessage(m);
				}
			}
				break;
			}
		}
	}

	// 用于给背景加载线程缓存图片
	public LruCache<String, Bitmap> mMemoryCache;
	/**
	 * Both caches are public and shared by the loader thread and callers; keys follow the url or
	 * url + width + height rule.
	 */
	public DiskLruCache mDiskCache;
	// 在UI线程内执行
	// 用来使图片动态显示到view中，重复使用同一个handler来给各个view显示图片
	private Handler mImageManagerHandler = new Handler() {
		// Created in a field initializer during the constructor, which from() confines to the main
		// thread, so this handler and mRequestQueue are used only there.
		public void handleMessage(Message msg) {
			if (msg != null) {
				switch (msg.what) {
				case MSG_REPLY: {
					// The head of mRequestQueue is the ref this reply belongs to, because only one
					// load is in flight.
					ImageRef ref = mRequestQueue.remove();
					if (ref != null && ref.imageView != null && ref.imageView.getTag() != null) {
						if (ref.url != null) {
							if (msg.obj instanceof Bitmap && msg.obj != null) {
								Bitmap bitmap = (Bitmap) msg.obj;
								// A view rebound to another url since the request has a new tag,
								// so the stale bitmap is not applied, though it stays in the
								// caches.
								if (ref.url.equals((String) ref.imageView.getTag())) {
									setImageBitmap(ref.imageView, bitmap, isFromNet);
									// Reset so a later reply is shown without fading unless the
									// loader sets the flag again.
									isFromNet = false;
								}
							}
						}
					}
				}
					break;
				}
			}
			// This will cause the next request in the queue to be processed.
			mImageLoaderIdle = true;

			// Idle is restored and the next ref dispatched for every message this handler
			// receives, including one carrying a null bitmap.
			if (null != mImageLoaderHandler) {
				// Pending refs are always dispatched through sendRequest, which sends a ref queued by
				// queueNewImage as MSG_REFRESH_ONE.
				ImageManager4.this.sendRequest();
			}
		}
	};

	/**
	 * Reads the whole response body into memory using the application's HTTP client; any
	 * exception, including one from a malformed url, yields null.
	 */
	private byte[] loadByteArrayFromNetwork(String url) {
		// load image from network
		byte[] imageBytes = null;
		try {
			HttpGet getRequest = new HttpGet(url);
			HttpResponse response = myapp.getHttpClient().execute(getRequest);
			final HttpEntity entity = response.getEntity();
			imageBytes = EntityUtils.toByteArray(entity);
		} catch (Exception e) {
			// Do nothing -- leave image as null
		}

		return imageBytes;
	}

	/**
	 * displayImage and displayNewImage queue a ref only when this returns non-null. The path is
	 * the cache directory, then the url's MD5.Md5 value, then the text from the last '.', so a url
	 * ending in "a.jpg" maps to a name ending in ".jpg".
	 */
	public String urlToFilePath(String url) {
		// make sure url has a file extension
		int lastDotPos = url.lastIndexOf('.');
		if (lastDotPos == -1)
			return null;

		// build the cache file path
		StringBuilder pathBuilder = new StringBuilder();
		pathBuilder.append(myapp.getCacheDir().toString()).append('/');
		pathBuilder.append(MD5.Md5(url)).append(url.substring(lastDotPos));

		return pathBuilder.toString();
	}

	/**
	 * Pairs a view with what to load; a width or height of 0 means no cropping and the plain url
	 * as cache key.
	 */
	class ImageRef {
		ImageView imageView; // the imageView for this bitmap
		String url; // the path of the image
		String filePath; // the path of the temporary file
		int resId; // the placeholder resource id
		int width = 0;
		int height = 0;
		boolean refresh = false; // queued by queueNewImage: loads from the network first

		ImageRef(ImageView iv, String u, String fp, int id) {
			imageView = iv;
			url = u;
			filePath = fp;
			resId = id;
		}

		ImageRef(ImageView iv, String u, String fp, int id, int width, int height) {
			imageView = iv;
			url = u;
			filePath = fp;
			resId = id;
			this.width = width;
			this.height = height;
		}
	}

	// 清空待加载的图片队列
	public void stop() {
		// Clears only pending refs; a load already sent still completes, and its reply still
		// updates the view and then finds the stack empty.
		mImageQueue.clear();
	}
}
