// Stand-in for the Answers analytics entry (Answers): a custom event only goes to the Android log.
package com.c.a.a;

import android.util.Log;

public class a_2 {
    private static final a_2 instance = new a_2();

    // the instance
    public static a_2 c() {
        return instance;
    }

    // log a custom event
    public void a(k event) {
        Log.d("Answers-stand-in", "custom event: " + event.eventName);
    }
}
