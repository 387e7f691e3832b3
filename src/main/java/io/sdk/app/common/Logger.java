package io.sdk.app.common;

import android.util.Log;

public class Logger {
    private int level;

    public Logger(int level) {
        this.level = level;
    }

    /**
     * Level 4 matches Log.INFO, so by default debug and verbose output are dropped.
     */
    public Logger() {
        this.level = 4;
    }

    /**
     * The tag is ignored. A message passes when its level is at least the configured one, using
     * the android.util.Log constants 2 to 6.
     */
    public boolean isLoggable(String tag, int level) {
        return this.level <= level;
    }

    public void debug(String tag, String msg, Throwable x) {
        if(this.isLoggable(tag, 3)) {
            Log.d(tag, msg, x);
        }

    }

    public void verbose(String tag, String msg, Throwable x) {
        if(this.isLoggable(tag, 2)) {
            Log.v(tag, msg, x);
        }

    }

    public void info(String tag, String msg, Throwable x) {
        if(this.isLoggable(tag, 4)) {
            Log.i(tag, msg, x);
        }

    }

    public void warn(String tag, String msg, Throwable x) {
        if(this.isLoggable(tag, 5)) {
            Log.w(tag, msg, x);
        }

    }

    public void error(String tag, String msg, Throwable x) {
        if(this.isLoggable(tag, 6)) {
            Log.e(tag, msg, x);
        }

    }

    public void debug(String tag, String msg) {
        this.debug(tag, msg, null);
    }

    public void verbose(String tag, String msg) {
        this.verbose(tag, msg, null);
    }

    public void info(String tag, String msg) {
        this.info(tag, msg, null);
    }

    public void warn(String tag, String msg) {
        this.warn(tag, msg, null);
    }

    public void error(String tag, String msg) {
        this.error(tag, msg, null);
    }

    public void printLine(int level, String tag, String string) {
        this.printLine(level, tag, string, false);
    }

    /**
     * force prints regardless of the configured level.
     */
    public void printLine(int level, String tag, String string, boolean force) {
        if(force || this.isLoggable(tag, level)) {
            Log.println(level, tag, string);
        }

    }

    /**
     * Both start..mid and mid+1..end must already be sorted, with inclusive bounds. Equal values
     * are taken from the right half first, so the merge is not stable. Example: [1,4,2,3] with
     * start 0, mid 1 and end 3 becomes [1,2,3,4].
     */
    public void merge(int[] arr, int start, int mid, int end) {
        int[] merge = new int[end - start + 1];
        int s = start, m = mid + 1, p = 0;
        while (s <= mid && m <= end)
            merge[p++] = arr[s] < arr[m] ? arr[s++] : arr[m++];
        while (s <= mid) merge[p++] = arr[s++];
        while (m <= end) merge[p++] = arr[m++];
        for (p = 0; p < merge.length; p++) arr[start + p] = merge[p];
    }
}
