// Stand-in for the AdColony SDK's static facade (AdColony): version, app options, configure, the reward
// listener and ad requests. Nothing is fetched: a request is filled at once with an ad of the zone, and showing
// it reports opened, the zone's reward and closed (see g_2).
package com.adcolony.sdk;

import android.app.Activity;

public class a_2 {
    private static c_2 appOptions;
    static l rewardListener;

    // SDK version
    public static String b() {
        return "stand-in";
    }

    // the app options, null before configure
    public static c_2 a() {
        return appOptions;
    }

    // set the app options
    public static boolean a(c_2 options) {
        appOptions = options;
        return true;
    }

    // configure with the app id and every zone id
    public static boolean a(Activity activity, c_2 options, String appId, String... zoneIds) {
        appOptions = options;
        return true;
    }

    // set the reward listener
    public static boolean a(l listener) {
        rewardListener = listener;
        return true;
    }

    // request an ad of the zone: filled at once
    public static boolean a(String zoneId, h_2 listener) {
        if (listener == null) return false;
        listener.onRequestFilled(new g_2(zoneId, listener));
        return true;
    }
}
