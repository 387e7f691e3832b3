/*
 * Downloads one image from a URL on a background thread, shows it in an ImageView and then
 * notifies a callback. The constructor submits a BitmapFetcher, which downloads the bitmap and
 * posts a BitmapSetter to the UI thread of the view's Activity. The setter shows the bitmap, or a
 * fallback resource when the download gave null, and then calls the callback's onDone. The view's
 * context must be an Activity, because the fetcher casts it to one.
 */
package app.moregames;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.fll.rummy.like.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import image.loader.BitmapCallback;

@SuppressWarnings("WeakerAccess")
public class ImageLoader {
    private ExecutorService executor;
    private BitmapCallback listener;
    /**
     * The loader starts downloading inside the constructor, so each instance handles exactly one
     * URL on its own single-thread pool, which ends its thread once that download is done.
     */
    ImageLoader(String url, ImageView view, BitmapCallback callback) {
        executor = Executors.newFixedThreadPool(1);
        startLoad(url, view);
        listener = callback;
    }
    private void startLoad(String url, ImageView view) {
        executor.submit(new BitmapFetcher(new ImageTask(url, view)));
        executor.shutdown();
    }

    /**
     * Returns null on any failure: a connection error, a connect or read timeout after 30 seconds,
     * or a stream BitmapFactory cannot decode. With assertions off, the null from decodeStream is
     * returned as is; with them on, the AssertionError is caught as a Throwable, so the result is
     * null either way.
     */
    private Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);

            @SuppressWarnings("UnnecessaryLocalVariable")
            Bitmap bitmap= BitmapFactory.decodeStream(connection.getInputStream());
            assert bitmap != null ;
            return bitmap;

        } catch (Throwable e){
            e.printStackTrace();
            return null;
        } finally {
            // Releases the connection with its input stream.
            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * Gives x for non-negative x and -x otherwise, so abs(-4) is 4. Integer.MIN_VALUE stays
     * negative because its negation overflows.
     */
    public int abs( int x){
        if( x<0)
            x=-x;
        return x;
    }

    /**
     * Pairs a URL with the view it fills; the fetcher and the setter both carry the same task
     * object.
     */
    private class ImageTask
    {
        public String url;
        public ImageView view;

        /**
         * Puts arr[low] as the pivot at its sorted place within low..high by moving a hole between
         * the two ends. With {4, 7, 1} from 0 to 2, the 1 moves to index 0, the 7 to index 2, and
         * the 4 lands at index 1.
         */
        public void partition(int[] arr, int low, int high)
        {
            if (low >= high) return;
            int i = low, j = high, pivot = arr[low];

            while (i < j)
            {
                while (i < j && arr[j] >= pivot) j--;
                if (i < j)
                {
                    arr[i] = arr[j];
                    i++;
                }

                while (i < j && arr[i] <= pivot) i++;
                if (i < j)
                {
                    arr[j] = arr[i];
                    j--;
                }
            }
            arr[i] = pivot;
        }

        ImageTask (String url, ImageView view){
            this.url = url;
            this.view = view;
        }
    }

    class BitmapFetcher implements Runnable{
        ImageTask task;
        BitmapFetcher(ImageTask task){
            this.task = task;
        }

        /**
         * Returns the element closest to zero and keeps the first one on ties, so {-3, 2, -2}
         * gives 2. An empty array throws at a[0].
         */
        public int findMinAbs(int[] a) {
            int min = a[0];
            for (int i = 1, len = a.length; i < len; i++)
                if (Math.abs(a[i]) < Math.abs(min)) min = a[i];
            return min;
        }

        @Override
        public void run(){
            Bitmap bitmap = downloadBitmap(task.url);
            BitmapSetter setter= new BitmapSetter(bitmap, task);
            ((Activity) task.view.getContext()).runOnUiThread(setter);
        }
    }
    class BitmapSetter implements Runnable{
        Bitmap bitmap;
        ImageTask task;
        BitmapSetter(Bitmap bitmap, ImageTask task){
            this.bitmap = bitmap;
            this.task = task;
        }

        /**
         * Same rule as the outer abs: abs(-9) is 9 and non-negative values are returned unchanged.
         */
        public int abs( int x){
            if( x<0)
                x=-x;
            return x;
        }

        @Override
        public void run(){
            if( bitmap != null)
                task.view.setImageBitmap(bitmap);
            else
                task.view.setImageResource(R.mipmap.image_fallback);
            listener.onDone();


        }
    }
}
