/*
 * Loads bitmaps for ImageViews on a single background thread, taking them from an in-memory LRU
 * cache, a local file, a disk cache or an HTTP download, and posts each result back to the UI
 * thread. Display calls push an ImageRef onto a stack. While the loader is idle, the newest entry
 * is popped, sent to ImageLoaderHandler and recorded in a FIFO queue. The loader decodes, scales
 * and caches the bitmap, then replies with MSG_REPLY. The UI handler pairs that reply with the
 * head of the FIFO queue, sets the bitmap only if the view's tag still equals the url, marks the
 * loader idle and sends the next request, so one request is in flight at a time.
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
 * One shared instance is handed out by from(). The static context and application fields it
 * depends on are filled in by that method.
 */
public class ImageManagerMap {
    private static final int DISK_CACHE_SIZE = 1024 * 1024 * 10; // 10MB
    private static final String DISK_CACHE_SUBDIR = "thumbnails";
    /**
     * Read by the loader thread for lookups and written there after downloads, under the same keys
     * used for the memory cache.
     */
    public DiskLruCache mDiskCache;
    public LruCache<String, Bitmap> mMemoryCache;
    private static MeldeliaApplication myapp;
    /**
     * Replaced on every from() call. displayImage uses it to resolve the default drawable
     * resource.
     */
    private static Context mContext;
    private static ImageManagerMap imageManager;

    /**
     * Must run on the main thread, because the reply Handler binds to the looper of the thread
     * that builds the instance; any other thread gets a RuntimeException. mContext is overwritten
     * on each call, but the application object is fetched and the instance is created only once.
     */
    public static ImageManagerMap from(Context context) {
        mContext = context;
        if (Looper.myLooper() != Looper.getMainLooper())
            throw new RuntimeException("Cannot instantiate outside UI thread.");
        else if (null == myapp)
            myapp = (MeldeliaApplication) context.getApplicationContext();
        if (null == imageManager)
            imageManager = new ImageManagerMap(myapp);
        return imageManager;
    }

    /**
     * The memory class is the per-process heap limit in megabytes, capped at 32. An eighth of it
     * becomes the memory cache budget in bytes: 32 gives 4,194,304 bytes, and 24 gives 3,145,728.
     */
    private ImageManagerMap(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = activityManager.getMemoryClass();
        if (memClass > 32)
            memClass = 32;
        final int cacheSize = 1024 * 1024 * memClass / 8;
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Counts each entry by its pixel byte size, so entries are measured against the
                // byte budget rather than counted as one unit each.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };

        File cacheDir = DiskLruCache.getDiskCacheDir(context,
                DISK_CACHE_SUBDIR);
        mDiskCache = DiskLruCache.openCache(context, cacheDir, DISK_CACHE_SIZE);
    }

    /**
     * Returns a drawable only when one is ready now: the default resource for an empty url, or a
     * memory hit under the bare url. Otherwise it queues a view-less load and returns null. The
     * loader then puts the bitmap in memory under the bare url, so a later call can return it.
     */
    public Drawable displayImage(String imageUrl, int defaultRawId) {
        Drawable drawretrun = null;
        if (imageUrl == null || imageUrl.equals(""))
        {
            drawretrun = mContext.getResources().getDrawable(defaultRawId);
        } else {
            Bitmap bitmap = mMemoryCache.get(imageUrl);
            if (bitmap != null) {
                drawretrun = new BitmapDrawable(bitmap);
            } else {
                String fPath = urlToFilePath(imageUrl);
                if (fPath != null) {
                    // A null ImageView matches every other queued view-less request in queueImage,
                    // so only the newest such request stays on the stack.
                    queueImage(new ImageRef(null, imageUrl, fPath,
                            defaultRawId));
                }
            }
        }
        return drawretrun;
    }

    /**
     * Returns early when the view's tag already equals the url, so binding the same url again does
     * not reload it. Otherwise it skips the memory cache and always loads through MSG_REFRESH_ONE,
     * which downloads before reading the disk cache.
     */
    public void displayNewImage(ImageView photoView, String imageUrl,
            int defaultRawId) {
        if (photoView == null)
            return;
        if (photoView.getTag() != null
                && photoView.getTag().toString().equals(imageUrl))
            return;
        // A negative resource id leaves the view's image and background untouched. Otherwise the
        // placeholder becomes the background only if none is set, and the foreground is cleared so
        // the placeholder shows while loading.
        if (defaultRawId >= 0) {
            if (photoView.getBackground() == null) {
                photoView.setBackgroundResource(defaultRawId);
            }
            photoView.setImageDrawable(null);
        }
        if (imageUrl == null || imageUrl.equals(""))
            return;
        // The tag records which url the view currently shows. The reply handler compares against
        // it to drop results meant for a view that has since been bound to another url.
        photoView.setTag(imageUrl);
        String fPath = urlToFilePath(imageUrl);
        if (fPath != null) {
            queueNewImage(new ImageRef(photoView, imageUrl, fPath, defaultRawId));
        }
    }

    /**
     * Sized memory entries are keyed by the url followed by the decimal width and height: "a.jpg"
     * with 100 and 80 becomes "a.jpg10080". A hit is shown at once, without a fade.
     */
    public void displayImage(ImageView photoView, String imageUrl,
            int defaultRawId, int w, int h) {
        if (photoView == null)
            return;

        if (defaultRawId >= 0) {
            if (photoView.getBackground() == null) {
                photoView.setBackgroundResource(defaultRawId);
            }
            photoView.setImageDrawable(null);
        }
        if (imageUrl == null || imageUrl.equals(""))
            return;
        photoView.setTag(imageUrl);
        Bitmap bitmap = mMemoryCache.get(imageUrl + w + h);
        // A recycled bitmap can no longer be drawn, so it counts as a miss and is loaded again.
        if (bitmap != null && !bitmap.isRecycled()) {
            setImageBitmap(photoView, bitmap, false);
        } else {
            String FilePath = urlToFilePath(imageUrl);
            if (FilePath != null) {
                queueImage(new ImageRef(photoView, imageUrl, FilePath,
                        defaultRawId, w, h));
            }
        }
    }

    /**
     * Works like the sized displayImage, but it skips the memory cache and queues a refresh load.
     * Unlike the four-argument displayNewImage, it does not compare the tag first.
     */
    public void displayNewImage(ImageView photoView, String imageUrl,
            int defaultRawId, int w, int h) {
        if (photoView == null)
            return;

        if (defaultRawId >= 0) {
            if (photoView.getBackground() == null) {
                photoView.setBackgroundResource(defaultRawId);
            }
            photoView.setImageDrawable(null);
        }
        if (imageUrl == null || imageUrl.equals(""))
            return;

        photoView.setTag(imageUrl);
        String FilePath = urlToFilePath(imageUrl);
        if (FilePath != null) {
            queueNewImage(new ImageRef(photoView, imageUrl, FilePath,
                    defaultRawId, w, h));
        }
    }

    private static final int MSG_REQUEST = 1;
    private static final int MSG_REPLY = 2;
    private static final int MSG_STOP = 3;
    private static final int MSG_REFRESH_ONE = 4;
    private Handler mImageLoaderHandler;
    /**
     * Waiting requests. They are popped newest first, so the most recently bound views load before
     * older ones.
     */
    private Stack<ImageRef> mImageQueue = new Stack<ImageRef>();
    /**
     * Requests already sent to the loader, in send order. MSG_REPLY takes the head, which matches
     * the reply because only one request is out at a time.
     */
    private Queue<ImageRef> mRequestQueue = new LinkedList<ImageRef>();
    /**
     * Cleared when a request is sent and set again when a reply arrives on the UI thread.
     * sendRequest checks it, so at most one request is out.
     */
    private boolean mImageLoaderIdle = true;
    /**
     * Set by the loader thread and read, then reset, on the UI thread. When true, the next bitmap
     * shown from a reply fades in.
     */
    private boolean isFromNet = true;
    /**
     * A width and height of 0 mean no thumbnail scaling, and the bare url is used as the cache
     * key.
     */
    class ImageRef {
        ImageView imageView;
        String url;
        String filePath;
        int resId;
        int width = 0;
        int height = 0;
        boolean refresh = false; // queued by queueNewImage: loads from the network first

        ImageRef(ImageView imageView, String url, String filePath, int resId) {
            this.imageView = imageView;
            this.url = url;
            this.filePath = filePath;
            this.resId = resId;
        }

        ImageRef(ImageView imageView, String url, String filePath, int resId,
                int w, int h) {
            this.imageView = imageView;
            this.url = url;
            this.filePath = filePath;
            this.resId = resId;
            width = w;
            height = h;
        }
    }
    /**
     * Drops only the memory entry for that size; a disk entry under the same key stays.
     */
    public void removeBitmap(String imageUrl, int w, int h) {
        mMemoryCache.remove(imageUrl + w + h);
    }
    /**
     * Matches by ImageView identity, so a view bound again before its earlier load started keeps
     * only its newest request. A request already sent to the loader is not removed; its reply is
     * filtered by the tag check instead.
     */
    public void queueImage(ImageRef imageRef) {
        // Remove from the stack to avoid loading image requests where the
        // ImageView used has already been used
        Iterator<ImageRef> iterator = mImageQueue.iterator();
        while (iterator.hasNext()) {
            ImageRef storedImageRef = iterator.next();
            if (storedImageRef.imageView == imageRef.imageView) {
                iterator.remove();
            }
        }
        // push the image to load on the stack
        mImageQueue.push(imageRef);
        // send a new request
        sendRequest();
    }

    private void queueNewImage(ImageRef imageRef) {
        // Remove from the stack to avoid loading image requests where the
        // ImageView used has already been used
        Iterator<ImageRef> iterator = mImageQueue.iterator();
        while (iterator.hasNext()) {
            ImageRef storedImageRef = iterator.next();
            if (storedImageRef.imageView == imageRef.imageView) {
                iterator.remove();
            }
        }
        // Marks the request so that sendRequest, if it pops this request later, still sends it as
        // MSG_REFRESH_ONE.
        imageRef.refresh = true;
        // push the image to load on the stack
        mImageQueue.push(imageRef);
        // send a new request
        sendNewRequest();
    }
    /**
     * Sends MSG_REFRESH_ONE for whatever sits on top of the stack, regardless of that request's
     * own refresh flag. Right after queueNewImage pushes, the top is the request just queued.
     */
    private void sendNewRequest() {
        // Start the Image Loader thread on first use
        if (mImageLoaderHandler == null) {
            // Started once and then reused. Its looper handles the loader's messages one at a
            // time, in the order they are sent.
            HandlerThread imageLoader = new HandlerThread("image_loader");
            imageLoader.start();
            mImageLoaderHandler = new ImageLoaderHandler(imageLoader.getLooper());
        }
        // If the Image Loader is idle, pop the last stored image request,
        // and send to the Image Loader
        if (mImageQueue.size() > 0 && mImageLoaderIdle) {
            ImageRef ir = mImageQueue.pop();
            Message message = mImageLoaderHandler.obtainMessage(MSG_REFRESH_ONE, ir);
            mImageLoaderHandler.sendMessage(message);
            mImageLoaderIdle = false;
            mRequestQueue.add(ir);
        }
    }
    /**
     * Called after each push and after each reply. While the loader is busy nothing is sent, and
     * the request waits on the stack until the next reply calls this again.
     */
    private void sendRequest() {
        // Start the Image Loader thread on first use
        if (mImageLoaderHandler == null) {
            HandlerThread imageLoader = new HandlerThread("image_loader");
            imageLoader.start();
            mImageLoaderHandler = new ImageLoaderHandler(imageLoader.getLooper());
        }
        // If the Image Loader is idle, pop the last stored image request,
        // and send to the Image Loader
        if (mImageQueue.size() > 0 && mImageLoaderIdle) {
            ImageRef ir = mImageQueue.pop();
            // The message code follows the request's refresh flag, so requests from queueNewImage
            // keep their download-first path even when sent from here.
            Message message = mImageLoaderHandler.obtainMessage(ir.refresh ? MSG_REFRESH_ONE : MSG_REQUEST, ir);
            mImageLoaderHandler.sendMessage(message);
            mImageLoaderIdle = false;
            mRequestQueue.add(ir);
        }
    }
    /**
     * Created without a looper argument, so it runs on the looper of the thread that builds the
     * instance, which from() requires to be the main thread. All view updates happen here.
     */
    private Handler mImageManagerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                case MSG_REPLY:
                    // With one request in flight, the head of the queue is the request this reply
                    // answers.
                    ImageRef imageRef = mRequestQueue.remove();
                    // while image is loaded, check the image view is still
                    // exist
                    if (imageRef != null && imageRef.imageView != null) {
                        // only set the bitmap if the view still shows this url
                        if (imageRef.imageView.getTag() != null
                                && imageRef.url != null) {
                            // instanceof is false for null, so a failed load with a null bitmap
                            // leaves the view showing its placeholder.
                            if (msg.obj instanceof Bitmap && msg.obj != null) {
                                Bitmap bitmap = (Bitmap) msg.obj;
                                if (imageRef.url
                                        .equals((String) imageRef.imageView
                                                .getTag())) {
                                    // isFromNet is reset after use, so cached results shown later
                                    // appear without a fade unless the loader sets it again.
                                    setImageBitmap(imageRef.imageView, bitmap, isFromNet);
                                    isFromNet = false;
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
                }
            }
            // Whatever was queued next is sent by sendRequest, as MSG_REFRESH_ONE if it was queued
            // by queueNewImage.
            mImageLoaderIdle = true;
            if (mImageLoaderHandler != null) {
                sendRequest();
            }
        }
    };
    /**
     * Bitmaps that are downloaded or freshly scaled cross-fade in from transparent over 300 ms;
     * all others are set directly.
     */
    private void setImageBitmap(ImageView imageView, Bitmap bitmap, boolean from_net) {
        if (from_net){
            TransitionDrawable td = new TransitionDrawable(new Drawable[] {
                    new ColorDrawable(Color.TRANSPARENT),
                    new BitmapDrawable(bitmap) });
            td.setCrossFadeEnabled(true);
            imageView.setImageDrawable(td);
            td.startTransition(300);
        }else{
            imageView.setImageBitmap(bitmap);
        }
    }
    /**
     * Runs on the image_loader thread, which keeps file reads, decoding and downloads off the UI
     * thread. Each request case ends by posting MSG_REPLY with the bitmap or null.
     */
    class ImageLoaderHandler extends Handler {
        public ImageLoaderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                case MSG_REQUEST: {
                    Bitmap bitmap = null;
                    if (msg.obj != null && msg.obj instanceof ImageRef) {
                        ImageRef imageRef = (ImageRef) msg.obj;

                        String imageUrl = imageRef.url;
                        if (imageUrl == null)
                            break;
                        // A url containing "dcim", in any letter case, is decoded as a local file
                        // path instead of being fetched.
                        if (imageUrl.toLowerCase().contains("dcim")) {// 本地图片
                            final BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 1;
                            // The first decode pass reads only the image dimensions into options.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(imageUrl, options);
                            // The sample size is the ARGB byte count divided by 2,000,000. A
                            // 4000x3000 photo gives 48,000,000 / 2,000,000 = 24, which the decoder
                            // rounds down to 16, a sixteenth of each side. Small images give 0,
                            // which the decoder treats as 1.
                            options.inSampleSize = (options.outHeight * options.outWidth * 4) / (1000 * 2000);
                            options.inJustDecodeBounds = false;
                            bitmap = BitmapFactory.decodeFile(imageUrl, options);
                            // Local images fade in only when they are scaled to a requested size
                            // here.
                            if (imageRef.width != 0 && imageRef.height != 0) {
                                bitmap = ThumbnailUtils.extractThumbnail(
                                        bitmap, imageRef.width,
                                        imageRef.height,
                                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                                isFromNet = true;
                            }
                        }else{
                            // The disk cache is read under the key the download stored it with:
                            // url plus width and height for a requested size.
                            bitmap = mDiskCache.get(imageRef.width != 0 && imageRef.height != 0 ? imageUrl + imageRef.width + imageRef.height : imageUrl);
                        }
                        // A hit from a local file or the disk cache is copied into memory, unless
                        // an entry already exists under that key.
                        if (bitmap != null) {
                            if (imageRef.width != 0 && imageRef.height != 0) {
                                if (mMemoryCache.get(imageUrl + imageRef.width
                                        + imageRef.height) == null)
                                    mMemoryCache.put(imageUrl + imageRef.width
                                            + imageRef.height, bitmap);
                            } else {
                                if (mMemoryCache.get(imageUrl) == null)
                                    mMemoryCache.put(imageUrl, bitmap);
                            }
                        } else {// 网络图片

                            try {
                                // Reached only when neither the local file nor the disk cache
                                // produced a bitmap.
                                byte[] bytes = loadByteArrayFromNetwork(imageUrl);
                                if (bytes != null) {
                                    final BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 1;
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeByteArray(bytes, 0,
                                            bytes.length, options);
                                    // Images whose ARGB byte count exceeds 1,200,000 decode at
                                    // half size. 800x600 gives 1,920,000, so it decodes as
                                    // 400x300. 600x500 gives exactly 1,200,000, so it decodes in
                                    // full.
                                    if ((options.outHeight * options.outWidth * 4) > (1000 * 1200)) {
                                        options.inSampleSize = 2;
                                    }
                                    options.inJustDecodeBounds = false;
                                    bitmap = BitmapFactory.decodeByteArray(
                                            bytes, 0, bytes.length, options);
                                    if (imageRef.width != 0
                                            && imageRef.height != 0) {
                                        // OPTIONS_RECYCLE_INPUT frees the full decoded bitmap once
                                        // the thumbnail is cut, so only the thumbnail stays in
                                        // memory.
                                        bitmap = ThumbnailUtils
                                                .extractThumbnail(
                                                        bitmap,
                                                        imageRef.width,
                                                        imageRef.height,
                                                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                                    }
                                    if (bitmap != null&&imageUrl != null) {// 缓存到本地和内存
                                        if (imageRef.width != 0
                                                && imageRef.height != 0) {
                                            // Stored under the keys the display and lookup code
                                            // read: the url plus width and height for sized
                                            // requests, the bare url otherwise.
                                            mDiskCache.put(imageUrl
                                                    + imageRef.width
                                                    + imageRef.height, bitmap);
                                            mMemoryCache.put(imageUrl
                                                    + imageRef.width
                                                    + imageRef.height, bitmap);
                                        } else {
                                            mDiskCache.put(imageUrl, bitmap);
                                            mMemoryCache.put(imageUrl, bitmap);
                                        }
                                        isFromNet = true;
                                    }
                                }
                            } catch (OutOfMemoryError oumE) {
                                
                            }
                        }
                    }
                    //消息回调到UI主线程
                    if (mImageManagerHandler != null) {
                        // Sent even when bitmap is null, so the UI handler dequeues this request
                        // and lets the next one go. After an OutOfMemoryError, it carries whatever
                        // bitmap was assigned before the error.
                        Message message = mImageManagerHandler.obtainMessage(MSG_REPLY, bitmap);
                        mImageManagerHandler.sendMessage(message);
                    }
                    break;
                }
                // Same as MSG_REQUEST, except that a remote url is downloaded first and the fresh
                // copy replaces the stored one. The disk cache is read only when the download
                // yields no bytes.
                case MSG_REFRESH_ONE: {
                    Bitmap bitmap = null;
                    if (msg.obj != null && msg.obj instanceof ImageRef) {
                        ImageRef imageRef = (ImageRef) msg.obj;
                        String imageUrl = imageRef.url;
                        if (imageUrl == null)
                            break;
                        if (imageUrl.toLowerCase().contains("dcim")) {// 本地图片
                            final BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 1;
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(imageUrl, options);
                            options.inSampleSize = (options.outHeight * options.outWidth * 4) / (1000 * 2000);
                            options.inJustDecodeBounds = false;
                            bitmap = BitmapFactory.decodeFile(imageUrl, options);
                            if (imageRef.width != 0 && imageRef.height != 0) {
                                bitmap = ThumbnailUtils.extractThumbnail(
                                        bitmap, imageRef.width,
                                        imageRef.height,
                                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                                isFromNet = true;
                            }
                        }

                        if (bitmap != null) {
                            if (imageRef.width != 0 && imageRef.height != 0) {
                                if (mMemoryCache.get(imageUrl + imageRef.width
                                        + imageRef.height) == null)
                                    mMemoryCache.put(imageUrl + imageRef.width
                                            + imageRef.height, bitmap);
                            } else {
                                if (mMemoryCache.get(imageUrl) == null)
                                    mMemoryCache.put(imageUrl, bitmap);
                            }
                        } else {// 网络图片

                            try {
                                byte[] bytes = loadByteArrayFromNetwork(imageUrl);
                                if (bytes != null) {
                                    final BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 1;
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeByteArray(bytes, 0,
                                            bytes.length, options);
                                    if ((options.outHeight * options.outWidth * 4) > (1000 * 1200)) {
                                        options.inSampleSize = 2;
                                    }
                                    options.inJustDecodeBounds = false;
                                    bitmap = BitmapFactory.decodeByteArray(
                                            bytes, 0, bytes.length, options);
                                    if (imageRef.width != 0
                                            && imageRef.height != 0) {
                                        bitmap = ThumbnailUtils
                                                .extractThumbnail(
                                                        bitmap,
                                                        imageRef.width,
                                                        imageRef.height,
                                                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                                    }
                                    if (bitmap != null&&imageUrl !=null) {// 缓存到本地和内存
                                        if (imageRef.width != 0
                                                && imageRef.height != 0) {
                                            mDiskCache.put(imageUrl
                                                    + imageRef.width
                                                    + imageRef.height, bitmap);
                                            mMemoryCache.put(imageUrl
                                                    + imageRef.width
                                                    + imageRef.height, bitmap);
                                        } else {
                                            mDiskCache.put(imageUrl, bitmap);
                                            mMemoryCache.put(imageUrl, bitmap);
                                        }
                                        isFromNet = true;
                                    }
                                }else{
                                    // Falls back to the cached copy when the download returns
                                    // nothing, using the same key scheme as the put calls.
                                    bitmap = mDiskCache.get(imageRef.width != 0 && imageRef.height != 0 ? imageUrl + imageRef.width + imageRef.height : imageUrl);
                                }
                            } catch (OutOfMemoryError oumE) {
                                
                            }
                        }
                    }
                    //消息回调到UI主线程
                    if (mImageManagerHandler != null) {
                        Message message = mImageManagerHandler.obtainMessage(MSG_REPLY, bitmap);
                        mImageManagerHandler.sendMessage(message);
                    }
                    break;
                }
                case MSG_STOP:
                    // Ends the loader thread's message loop; messages sent to this handler
                    // afterwards are not processed.
                    Looper.myLooper().quit();
                    break;
                default:
                    break;
                }
            }
        }
    }
    /**
     * Any exception during the request or while reading the body yields null, which the loader
     * treats as a failed download. The request goes through the application object's HTTP client.
     */
    private byte[] loadByteArrayFromNetwork(String url) {
        try {
            HttpGet getRequest = new HttpGet(url);
            HttpResponse response = myapp.getHttpClient().execute(getRequest);
            HttpEntity entity = response.getEntity();
            return EntityUtils.toByteArray(entity);
        } catch (Exception e) {
            return null;
        }
    }
    // convert url to local filepath
    public String urlToFilePath(String url) {
        // A url with no dot gives null and is never queued.
        int dot = url.lastIndexOf('.');
        if (dot == -1)
            return null;

        StringBuilder filePath = new StringBuilder();
        filePath.append(myapp.getCacheDir().toString()).append('/');
        filePath.append(MD5.Md5(url)).append(url.substring(dot));
        return filePath.toString();
    }
    /**
     * Clears only requests still waiting on the stack. A request already sent to the loader still
     * completes and replies.
     */
    public void stop() {
        mImageQueue.clear();
    }
}
