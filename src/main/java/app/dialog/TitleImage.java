package app.dialog;

import com.fll.rummy.like.R;

/**
 * Enum representing different title images used in dialogs.
 * Each image is associated with a drawable resource ID.
 */
public enum TitleImage {
    CONGRATS(R.drawable.title_congrates),
    ALERT(R.drawable.title_alert),
    EXIT(R.drawable.title_exit),
    OUT_OF_COINS(R.drawable.title_outofcoins),
    ENJOY(R.drawable.title_enjoy),
    LEAVE(R.drawable.title_leave),
    INSTRUCTION(R.drawable.ivttile_instruction),
    PURCHASE(R.drawable.title_purchase),
    BUYORSELL(R.drawable.title_buyorsell),
    PURCHASEFAILED(R.drawable.title_purchasefailed);

    /**
     * The drawable resource ID for the title image.
     */
    int resId;

    /**
     * Constructor for the TitleImage enum.
     *
     * @param resId The drawable resource ID.
     */
    TitleImage(int resId) {
        this.resId = resId;
    }

    /**
     * Get the drawable resource ID for the title image.
     *
     * @return The drawable resource ID.
     */
    public int getResId() {
        return resId;
    }

    /**
     * Returns the element closest to zero. An empty array throws ArrayIndexOutOfBoundsException.
     * When two values are equally close, the first one found is kept, so {3, -2, 2} gives -2.
     */
    public int findSmallestAbs(int[] arr) {
        int min = arr[0];
        for (int value : arr) {
            if (Math.abs(value) < Math.abs(min)) {
                min = value;
            }
        }
        return min;
    }
}
