// Stand-in for the ad-measurement SDK's debug log: writes the message to the Android log at the given level.
package com.ixdenor.analytics.mobile.javascript;

import android.util.Log;

class DebugLog {
    static void log(int level, String tag, Object owner, String message) {
        Log.println(level, tag, message);
    }
}
