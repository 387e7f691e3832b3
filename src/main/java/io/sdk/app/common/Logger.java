/*
 * Wraps android.util.Log with a minimum priority, INFO by default: a message is written only if
 * its level is at or above the level given to the constructor. isLoggable takes a tag but does not
 * use it in the check. printLine can skip the check when force is true.
 */
package io.sdk.app.common;

import android.util.Log;

public class Logger {
    private int level;

    public Logger(int level) {
        this.level = level;
    }

    public Logger() {
        this.level = Log.INFO;
    }

    /**
     * Android priorities rise from VERBOSE to ERROR, so with the default INFO, debug and verbose
     * messages are dropped while info, warn and error messages are written.
     */
    public boolean isLoggable(String tag, int level) {
        return this.level <= level;
    }

    public void debug(String tag, String msg, Throwable throwable) {
        if(this.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg, throwable);
        }

    }

    public void verbose(String tag, String msg, Throwable throwable) {
        if(this.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, msg, throwable);
        }

    }

    public void info(String tag, String msg, Throwable throwable) {
        if(this.isLoggable(tag, Log.INFO)) {
            Log.i(tag, msg, throwable);
        }

    }

    public void warn(String tag, String msg, Throwable throwable) {
        if(this.isLoggable(tag, Log.WARN)) {
            Log.w(tag, msg, throwable);
        }

    }

    public void error(String tag, String msg, Throwable throwable) {
        if(this.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, msg, throwable);
        }

    }

    /**
     * The two-argument forms pass a null throwable, which the Log methods accept and print without
     * a stack trace.
     */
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

    public void printLine(int level, String tag, String msg) {
        this.printLine(level, tag, msg, false);
    }

    /**
     * With force set, the message is written whatever the level, so printLine(Log.VERBOSE, tag,
     * msg, true) is written even under the default INFO threshold.
     */
    public void printLine(int level, String tag, String msg, boolean force) {
        if(force || this.isLoggable(tag, level)) {
            Log.println(level, tag, msg);
        }

    }

    /**
     * Merges the sorted runs start..mid and mid+1..end into a temporary array and copies the
     * result back, taking the right-hand element first on ties. With {1, 4, 2, 3}, start 0, mid 1
     * and end 3, the result is {1, 2, 3, 4}.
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
