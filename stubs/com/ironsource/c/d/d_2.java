// Stand-in for the ironSource SDK's logger manager (IronSourceLoggerManager): writes to the Android log.
package com.ironsource.c.d;

import android.util.Log;

public class d_2 {
    private static final String TAG = "ironSource-stand-in";
    private static final d_2 instance = new d_2();

    // the logger
    public static d_2 c() {
        return instance;
    }

    // log a message
    public void a(c_2.a_2 tag, String message, int level) {
        Log.d(TAG, tag + ": " + message);
    }

    // log an exception
    public void a(c_2.a_2 tag, String message, Throwable e) {
        Log.e(TAG, tag + ": " + message, e);
    }
}
