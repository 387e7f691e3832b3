/*
 * Keeps promotional screenshots for three card games in a file cache and decides whether a promo
 * dialog may be shown. loadImages checks each game's URL list by decoding every cached file; when
 * online it downloads what is missing on the calling thread, then checks again. The results sit in
 * three static flags that runWithAds reads: the dialog appears only for a picked game whose flag
 * is true, otherwise the callback runs at once, so calling runWithAds before loadImages never
 * shows it. Two small int-array helpers sit beside this flow.
 */
package utility;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.dorlario.rummy.PromoAdDialog;
import com.dorlario.rummy.UserProfile;
import com.fll.rummy.like.R;

import image.loader.BitmapCallback;
import image.loader.ImageLoader.FileCache;
import image.loader.ImageLoader.MemoryErrorHandler;
import image.loader.ImageLoader.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdsManager {
    public static String spadesPackage = "com.dorlario.spades";
    public static String canastaPackage = "com.dorlario.canasta";
    public static String rummy500Package = "com.dorlario.rummy500";

    public static int spadesIcon = R.drawable.app_sapdes;
    public static int canastaIcon = R.drawable.app_canatsa;
    public static int rummy500Icon = R.drawable.app_rummy500;

    /**
     * Each URL doubles as its cache key: fileCache.getFile(url) maps it to the file that is
     * checked and written.
     */
    private static String[] spadesScreenshotUrls = new String[]{
            "https://s19.postimg.cc/sd6ir3xhf/ss01.png",
            "https://s19.postimg.cc/eji622zr7/ss02.png",
            "https://s19.postimg.cc/eji623f6r/ss03.png",
            "https://s19.postimg.cc/f90yeh2vn/ss04.png",
            "https://s19.postimg.cc/pj3ddq86r/ss05.png",
            "https://s19.postimg.cc/fyjqquqkj/ss06.png",
            "https://s19.postimg.cc/w9jun6ihv/ss07.png",
            "https://s19.postimg.cc/fyjqqvdpv/ss08.png",
    };
    private static String[] canastaImageUrls = new String[]{
            "https://s19.postimg.cc/65kwxdknn/s01.png",
            "https://s19.postimg.cc/53aqehelf/s02.png",
            "https://s19.postimg.cc/410jvy3hv/s03.png",
            "https://s19.postimg.cc/8mwo4awqr/s04.png",
            "https://s19.postimg.cc/t71i2sk7n/s05.png",
            "https://s19.postimg.cc/8mwo4bc6b/s06.png",
            "https://s19.postimg.cc/kos1ygt4j/s07.png",
            "https://s19.postimg.cc/mgl0tdk77/s08.png",
            "https://s19.postimg.cc/4qjc8cec3/ss09.png",
            "https://s19.postimg.cc/m3tmn7p2r/ss10.png",
    };
    private static String[] rummy500ImageUrls = new String[]{
            "https://s19.postimg.cc/6pzau90w3/s01.png",
            "https://s19.postimg.cc/ra44stw3n/s02.png",
            "https://s19.postimg.cc/qxcqmnt9f/s03.png",
            "https://s19.postimg.cc/teohtyngj/s04.png",
            "https://s19.postimg.cc/gaixhaq9v/s05.png",
            "https://s19.postimg.cc/nrwq9vusj/s06.png",
    };

    /**
     * A switch on a null gameType throws NullPointerException; the trailing return serves only
     * constants the switch does not list, and it lists all three.
     */
    public static String[] getImageUrls(GameType gameType) {
        switch (gameType) {
            case SPADES:
                return spadesScreenshotUrls;
            case CANASTA:
                return canastaImageUrls;
            case RUMMY_500:
                return rummy500ImageUrls;
        }
        return rummy500ImageUrls;
    }

    /**
     * Written only by loadImages and read by runWithAds; each stays false until loadImages finds
     * every image of that game decodable.
     */
    private static boolean spadesLoaded, canastaLoaded, rummy500Loaded;

    public static void loadImages() {
        Log.d("ads_manager", "LoadImages: ");
        FileCache fileCache = new FileCache(GameConfig.appContext);
        MemoryErrorHandler errorHandler = new MemoryErrorHandler();
        // Online, each game is checked first so a fully cached game costs no network access; only
        // a failed check leads to a download and a second check. Offline, the flags just reflect
        // what the cache already holds.
        if (GamePreferences.isNetworkConnected(GameConfig.currentActivity)) {
            // A game that was not fully cached is checked again after its download.
            spadesLoaded = allImagesLoaded(getImageUrls(GameType.SPADES), fileCache, errorHandler);
            if (!spadesLoaded) {
                Log.d("ads_manager", "LoadImages: SPADES");
                downloadImages(getImageUrls(GameType.SPADES), fileCache, errorHandler);
                spadesLoaded = allImagesLoaded(getImageUrls(GameType.SPADES), fileCache, errorHandler);
            }
            canastaLoaded = allImagesLoaded(getImageUrls(GameType.CANASTA), fileCache, errorHandler);
            if (!canastaLoaded) {
                Log.d("ads_manager", "LoadImages: CANASTA");
                downloadImages(getImageUrls(GameType.CANASTA), fileCache, errorHandler);
                canastaLoaded = allImagesLoaded(getImageUrls(GameType.CANASTA), fileCache, errorHandler);
            }
            rummy500Loaded = allImagesLoaded(getImageUrls(GameType.RUMMY_500), fileCache, errorHandler);
            if (!rummy500Loaded) {
                Log.d("ads_manager", "LoadImages: RUMMY 500");
                downloadImages(getImageUrls(GameType.RUMMY_500), fileCache, errorHandler);
                rummy500Loaded = allImagesLoaded(getImageUrls(GameType.RUMMY_500), fileCache, errorHandler);
            }
        } else {
            Log.d("ads_manager", "LoadImages: OFFLINE CHECK");
            spadesLoaded = allImagesLoaded(getImageUrls(GameType.SPADES), fileCache, errorHandler);
            canastaLoaded = allImagesLoaded(getImageUrls(GameType.CANASTA), fileCache, errorHandler);
            rummy500Loaded = allImagesLoaded(getImageUrls(GameType.RUMMY_500), fileCache, errorHandler);
        }
    }

    /**
     * Returns null when the file is missing or not an image, which is how an uncached URL is
     * detected.
     */
    public static Bitmap loadScaledBitmap(File file) {
        FileInputStream fis = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inSampleSize = 1;
            fis = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(fis, null, o);
            if (bitmap == null) return null;
            // Example: a 1080x1920 file gives 1920/1080 - 0.12 ≈ 1.658; if dpToPixels returns 540,
            // h ≈ 895 and the result is 270x895, as the width is halved but the height is not.
            float aspectRatio = (bitmap.getHeight() / (float) bitmap.getWidth()) - 0.12f;
            float w = UserProfile.dpToPixels(GameConfig.currentActivity, 270.0f);
            float h = w * aspectRatio;
            Log.d("ads_manager", "decodeFile: 2 w-" + w + "  h- " + h);
            return Bitmap.createScaledBitmap(bitmap, (int) (w / 2), (int) h, false);
        } catch (FileNotFoundException e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /**
     * Stops at the first file that does not decode, so true means every file decodes; an empty
     * list gives true. Each check decodes and scales a full bitmap, costing as much as a real
     * load.
     */
    private static boolean allImagesLoaded(String[] urls, FileCache fileCache, MemoryErrorHandler errorHandler) {
        File f;
        Bitmap bitmap;
        for (String url : urls) {
            f = fileCache.getFile(url);
            bitmap = loadScaledBitmap(f);
            if (bitmap == null) {
                Log.d("ads_manager", "checkIsImagesLoaded: false");
                return false;
            }
        }
        Log.d("ads_manager", "checkIsImagesLoaded: true");
        return true;
    }

    /**
     * Fetches only URLs whose cached file does not decode, streaming each response body straight
     * into that file. Any failure ends the whole loop, leaving later URLs for the next call; a
     * partly written file stays cached, and the caller's recheck judges it by whether it decodes.
     */
    public static void downloadImages(String[] urls, FileCache fileCache, MemoryErrorHandler errorHandler) {
        File f;
        Bitmap bitmap;
        for (String url : urls) {
            f = fileCache.getFile(url);
            bitmap = loadScaledBitmap(f);
            if (bitmap != null) {
                Log.d("ads_manager", "loadImages: from file");
                continue;
            }
            HttpURLConnection conn = null;
            OutputStream os = null;
            try {
                URL imageUrl = new URL(url);
                conn = (HttpURLConnection) imageUrl.openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setInstanceFollowRedirects(true);
                InputStream is = conn.getInputStream();
                os = new FileOutputStream(f);
                StreamUtils.copyStream(is, os);
                // Closing before decoding ensures the written bytes are in the file that
                // loadScaledBitmap reads.
                os.close();
                bitmap = loadScaledBitmap(f);
                Log.d("ads_manager", "loadImages: from web");
                // Java assertions are off unless enabled, so a downloaded file that does not
                // decode passes here and shows up only in the caller's recheck.
                assert bitmap != null;
            } catch (Throwable ex) {
                ex.printStackTrace();
                // Only OutOfMemoryError reaches the handler; any other throwable is just printed.
                if (ex instanceof OutOfMemoryError)
                    errorHandler.onOutOfMemory();
                break;
            } finally {
                // Closing twice is harmless; disconnect releases the connection with its input stream.
                try {
                    if (os != null) os.close();
                } catch (IOException e) {
                }
                if (conn != null) conn.disconnect();
            }
        }
    }

    /**
     * Returns the element of smallest magnitude, keeping the earliest on ties; an empty array
     * throws ArrayIndexOutOfBoundsException.
     */
    public int findSmallestByAbs(int[] values) {
        int smallest = values[0];
        for (int i = 1, len = values.length; i < len; i++) {
            if (Math.abs(values[i]) < Math.abs(smallest))
                smallest = values[i];
        }
        return smallest;
    }


    /**
     * The callback runs at once unless a variant is picked and that game has all its images
     * cached. Otherwise the dialog is handed the callback.
     */
    public static void runWithAds(Activity activity, BitmapCallback callback) {
        // With no variant picked there is no promo, so the callback runs directly.
        if (!PromoAdDialog.pickRandomVariant(activity)) {
            callback.onDone();
        } else {
            GameType variant = PromoAdDialog.selectedVariant;
            // SPADES reads spadesLoaded, CANASTA reads canastaLoaded, and any other value,
            // RUMMY_500 included, reads rummy500Loaded; a game not fully cached skips the dialog.
            if (!(variant == GameType.SPADES ? spadesLoaded : variant == GameType.CANASTA ? canastaLoaded : rummy500Loaded)) {
                callback.onDone();
            } else {
                PromoAdDialog promoAdDialog = new PromoAdDialog();
                promoAdDialog.showDialog(activity, callback);
            }
        }
    }

    /**
     * RUMMY_500 carries the label RUMMY500, so getLabel and name() differ for it alone.
     */
    public enum GameType {
        SPADES("SPADES"),
        CANASTA("CANASTA"),
        RUMMY_500("RUMMY500");

        String label;

        GameType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Sorts ascending in place. swapped starts each pass true and any exchange clears it, so a
         * pass with no exchange ends the sort; for [3,1,2] the first pass yields [1,2,3] and the
         * second exchanges nothing.
         */
        public void bubbleSort(int[] intArray) {
            if (intArray == null || intArray.length <= 1)
                return;
            int n = intArray.length;
            boolean swapped;
            for (int i = 0; i < n - 1; i++) {
                swapped = true;
                for (int j = 0; j < n - i - 1; j++) {
                    if (intArray[j] > intArray[j + 1]) {
                        int tmp = intArray[j];
                        intArray[j] = intArray[j + 1];
                        intArray[j + 1] = tmp;
                        swapped = false;
                    }
                }
                if (swapped)
                    break; //stop if no more changes has been made
            }
        }
    }
}
