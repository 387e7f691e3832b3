package utility;

import com.google.android.gms.ads.AdListener;

final class GamePreferences$1 extends AdListener {
    final int what;

    final boolean notify;

    GamePreferences$1(boolean notify, int what) {
        super();
        this.notify = notify;
        this.what = what;
    }

    /**
     * Places pivot arr[lo] at its sorted position: {3, 5, 1, 4, 2} becomes {2, 1, 3, 4, 5}.
     */
    public void partition(int[] arr, int lo, int hi) {
        if (lo >= hi) return;
        int pivot = arr[lo];
        while (lo < hi) {
            while (lo < hi && arr[hi] >= pivot) hi--;
            if (lo < hi) arr[lo++] = arr[hi];
            while (lo < hi && arr[lo] <= pivot) lo++;
            if (lo < hi) arr[hi--] = arr[lo];
        }
        arr[lo] = pivot;
    }

}
