/*
 * Loads images from URLs into ImageViews. displayImage answers hits from a static memory map on
 * the calling thread, and otherwise hands the work to a three-thread pool. There getBitmap decodes
 * the URL's FileCache file, and if that fails has AdsManager.downloadImages fill the same file and
 * decodes again. A decoded bitmap is stored in the map and set on the view on the UI thread.
 */
package image.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utility.AdsManager;

/**
 * Shows images from a URL. Each image is read from the memory cache, else from the file cache
 * that AdsManager.loadImages fills, else downloaded into that file cache first.
 */
public class ImageLoader {
    /**
     * Static, so every loader shares it, and synchronized because pool threads put while the UI
     * thread gets.
     */
    private static Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    private Activity activity;
    private FileCache fileCache;
    private ExecutorService executor;

    public ImageLoader(Activity activity) {
        this.activity = activity;
        fileCache = new FileCache(activity);
        // Each loader makes its own pool, so at most three images load at once per loader.
        executor = Executors.newFixedThreadPool(3);
    }

    public void displayImage(final String url, final ImageView imageView) {
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = getBitmap(url);
                // Nothing is cached for a failed load, so the view keeps its old image and the
                // next call tries again.
                if (bitmap == null) return;
                memoryCache.put(url, bitmap);
                // The view may only be touched on the UI thread, hence the hop from the pool
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private Bitmap getBitmap(String url) {
        File f = fileCache.getFile(url);
        Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
        if (bitmap != null) return bitmap;
        AdsManager.downloadImages(new String[]{url}, fileCache, new MemoryErrorHandler());
        // Null when the download left no decodable file.
        return BitmapFactory.decodeFile(f.getAbsolutePath());
    }

    /**
     * One file per URL, named by the URL's hash, in the app's cache directory.
     */
    public static class FileCache {
        private File cacheDir;

        public FileCache(Context context) {
            cacheDir = new File(context.getCacheDir(), "images");
            if (!cacheDir.exists()) cacheDir.mkdirs();
        }

        public File getFile(String url) {
            // The file name is the decimal hash code, which may be negative, e.g. "-123".
            return new File(cacheDir, String.valueOf(url.hashCode()));
        }
    }

    /**
     * Frees the decoded images held in memory when decoding runs out of memory.
     */
    public static class MemoryErrorHandler {
        public void onOutOfMemory() {
            memoryCache.clear();
        }
    }

    public static class StreamUtils {
        public static void copyStream(InputStream is, OutputStream os) throws java.io.IOException {
            // Copies in 1024-byte chunks until read returns -1; neither stream is closed here, so
            // the caller closes both.
            byte[] buffer = new byte[1024];
            int count;
            while ((count = is.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
        }
    }
}
