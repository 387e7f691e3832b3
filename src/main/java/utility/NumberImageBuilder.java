package utility;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.util.Log;

import com.fll.rummy.like.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Renders a string as a row of digit and symbol glyph images, green or red.
 */
public class NumberImageBuilder {

    /**
     * Positions must match the image id arrays. The normal set has 17 entries and no ':' glyph.
     */
    private char[] numberChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'K', 'M', 'B', 'T', '.', '-', '+', ':'};
    private int[] normalImageIds = new int[]{R.drawable.tx_0_g, R.drawable.tx_1_g, R.drawable.tx_2_g, R.drawable.tx_3_g, R.drawable.tx_4_g,
            R.drawable.tx_5_g, R.drawable.tx_6_g, R.drawable.tx_7_g, R.drawable.tx_8_g, R.drawable.tx_9_g, R.drawable.tx_k_g,
            R.drawable.tx_m_g, R.drawable.tx_b_g, R.drawable.tx_t_g, R.drawable.tx_dot_g, R.drawable.tx_mns_g, R.drawable.tx_pls_g};
    private int[] redImageIds = new int[]{R.drawable.tx_0_r, R.drawable.tx_1_r, R.drawable.tx_2_r, R.drawable.tx_3_r, R.drawable.tx_4_r,
            R.drawable.tx_5_r, R.drawable.tx_6_r, R.drawable.tx_7_r, R.drawable.tx_8_r, R.drawable.tx_9_r, R.drawable.tx_k_r,
            R.drawable.tx_m_r, R.drawable.tx_b_r, R.drawable.tx_t_r, R.drawable.tx_dot_r, R.drawable.tx_mns_r, R.drawable.tx_pls_r, R.drawable.tx_colon_r};

    private Activity activity;

    /**
     * A null array throws on length. The strict comparison keeps equal values in their original
     * order.
     */
    public void insertionSort(int[] intArray) {
        if (intArray.length < 2)
            return;
        for (int i = 1; i < intArray.length; i++) {
            int current = intArray[i];
            int j = i - 1;
            while (j >= 0 && current < intArray[j]) {
                intArray[j + 1] = intArray[j];
                j--;
            }
            intArray[j + 1] = current;
        }
    }

    public NumberImageBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param s               string to draw bitmaps for
     * @param activityContext current activity context
     * @return bitmap showing the string, or null for an empty string or one with no glyph
     */
    public Bitmap buildStringImage(String s, Activity activityContext) {
        final String TAG = "stringToImage";
        // Replaces the constructor's activity, so scaleBitmapForDisplay uses this context for
        // resources and display metrics.
        this.activity = activityContext;
        ArrayList<Bitmap> bitmapArray = new ArrayList<>();
        Log.d(TAG, "string " + s);
        int[] imageIds = normalImageIds;//used to switch between red and green images
        Bitmap bitmap = null;
        // An empty string skips all drawing and returns null.
        if (!s.equals("")) {
            char charArray[] = s.toCharArray();
            if (charArray[0] == '-') {
                imageIds = redImageIds;
            } else if (charArray[0] == '+') {
                imageIds = normalImageIds;
            }
            // Overrides the sign choice: only the red set has a ':' image, so any string with ':'
            // is drawn red.
            if (s.contains(":")) {
                imageIds = redImageIds;
            }

            Log.d(TAG, "chars " + Arrays.toString(charArray));
            for (char ch : charArray) {
                int index = -1;
                for (int i = 0; i < numberChars.length; i++) {
                    if (ch == numberChars[i]) {
                        index = i;
                        break;
                    }
                }
                // A character with no glyph, such as a space or a digit of another script, is
                // left out.
                if (index == -1) {
                    Log.d("pkd", "drawMultipleBitmapsOnImageView: ");
                    continue;
                }
                Log.d(TAG, "index " + index);
                bitmapArray.add(scaleBitmapForDisplay(BitmapFactory.decodeResource(activity.getResources(), imageIds[index])));
            }

            int width = 0;
            int height = 0;
            for (int i = 0; i < bitmapArray.size(); i++) {
                // Each glyph adds 3px of gap, including after the last one. Three 20px glyphs give
                // a width of 69. The height is taken from the last glyph.
                width += bitmapArray.get(i).getWidth() + 3;
                height = bitmapArray.get(i).getHeight();
            }
            //  combine bitmaps
            try {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                int left = 0;
                for (int i = 0; i < bitmapArray.size(); i++) {
                    canvas.drawBitmap(bitmapArray.get(i), left, 0f, null);
                    left += (bitmapArray.get(i).getWidth() + 3);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * @param source bitmap to scale
     * @return the bitmap fitted into a 38x32 box and scaled by the display density
     */
    private Bitmap scaleBitmapForDisplay(Bitmap source) {

        int realImageWidth = source.getWidth();

        int realImageHeight = source.getHeight();
        final String TAG = "Pictures";
        Log.v(TAG, "Width and height are " + realImageWidth + "--" + realImageHeight);

        // The box is 38x32 before density scaling. A square source matches neither branch and
        // becomes 38x32, changing its shape.
        int maxWidth = 38;
        int maxHeight = 32;

        //Figure out if we need to scale it for height or width
        int resizeWidth = maxWidth;
        int resizeHeight = maxHeight;
        //Determine how much to scale: the dimension requiring less scaling is closer to the its side. This way the image always stays inside our bounding box vertically and horizontally
        if (realImageWidth > realImageHeight) {
            resizeWidth = maxWidth;
            // A 60x40 source becomes 38 wide and 40 / (60 / 38) = 25 tall, truncated.
            resizeHeight = (int) (realImageHeight / ((float) realImageWidth / resizeWidth));
        } else if (realImageHeight > realImageWidth) {
            resizeHeight = maxHeight;
            resizeWidth = (int) (realImageWidth / ((float) realImageHeight / resizeHeight));
        }

        Log.v(TAG, "after scaling Width and height are " + resizeWidth + "--" + resizeHeight);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        Log.v(TAG, "after scaling Width and height are " + resizeWidth + "--" + resizeHeight);
        // Applies 70% of the fitted size before density. At density 2, 38 becomes 26 and 25
        // becomes 17.
        int scaledWidth = (int) toScaledPixels(metrics, resizeWidth * 0.7f);
        int scaledHeight = (int) toScaledPixels(metrics, resizeHeight * 0.7f);

        return Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true);
    }

    private float toScaledPixels(DisplayMetrics metrics, float value) {
        // Halves the density-scaled value. Density 3 and value 20 give 30.
        return metrics.density * value / 2;
    }

}
