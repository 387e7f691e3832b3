// Stand-in for the ironSource SDK's static facade (IronSource): init, user id, resume/pause, rewarded video,
// interstitial and offerwall. Nothing is fetched: every ad unit is ready at once, and a show reports opened,
// rewarded (or credited) and closed. Each callback is posted to the main Looper and goes to the listener
// registered when it runs. startAdapter starts a network adapter of the tree (see RewardedVideoSmash, which
// drives its rewarded video and hands its callbacks to the same listener).
package com.ironsource.c;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.c.f.i_2;
import com.ironsource.c.f.n;
import com.ironsource.c.f.r;

import java.lang.reflect.Method;
import java.util.Locale;

public class l {

    public enum a_2 {
        INTERSTITIAL, REWARDED_VIDEO, OFFERWALL
    }

    // The reward every placement (and the offerwall) is set up with.
    static final String REWARD_NAME = "Coins";
    static final int REWARD_AMOUNT = 1000;

    // Rewarded-video events.
    static final int RV_OPENED = 0, RV_STARTED = 1, RV_ENDED = 2, RV_REWARDED = 3, RV_CLOSED = 4,
            RV_CLICKED = 5, RV_AVAILABLE = 6, RV_SHOW_FAILED = 7;
    // Interstitial events.
    static final int IS_READY = 0, IS_OPENED = 1, IS_CLOSED = 2, IS_SHOW_SUCCEEDED = 3;
    // Offerwall events.
    static final int OW_AVAILABLE = 0, OW_OPENED = 1, OW_CREDITED = 2, OW_CLOSED = 3;

    private static r rewardedVideoListener;
    private static i_2 interstitialListener;
    private static n offerwallListener;
    private static String userId;
    private static int totalCredits;

    // advertiser id: the stand-in has none
    public static String a(Context context) {
        return null;
    }

    // set the user id
    public static void a(String id) {
        userId = id;
    }

    // init: the ad units are available at once
    public static void a(Activity activity, String appKey, a_2... adUnits) {
        for (a_2 unit : adUnits) {
            if (unit == a_2.REWARDED_VIDEO) rewardedVideoEvent(RV_AVAILABLE, true);
            else if (unit == a_2.OFFERWALL) offerwallEvent(OW_AVAILABLE, 0);
        }
    }

    // onResume
    public static void a(Activity activity) {
    }

    // onPause
    public static void b(Activity activity) {
    }

    public static void a(r listener) {
        rewardedVideoListener = listener;
    }

    public static void a(i_2 listener) {
        interstitialListener = listener;
    }

    public static void a(n listener) {
        offerwallListener = listener;
    }

    // rewarded video available
    public static boolean a() {
        return true;
    }

    // show the rewarded video of the placement
    public static void b(String placementName) {
        rewardedVideoEvent(RV_OPENED, null);
        rewardedVideoEvent(RV_REWARDED, placement(placementName));
        rewardedVideoEvent(RV_CLOSED, null);
    }

    // load the interstitial
    public static void b() {
        interstitialEvent(IS_READY);
    }

    // show the interstitial
    public static void c() {
        interstitialEvent(IS_OPENED);
        interstitialEvent(IS_SHOW_SUCCEEDED);
        interstitialEvent(IS_CLOSED);
    }

    // interstitial ready
    public static boolean d() {
        return true;
    }

    // show the offerwall
    public static void e() {
        totalCredits += REWARD_AMOUNT;
        offerwallEvent(OW_OPENED, 0);
        offerwallEvent(OW_CREDITED, totalCredits);
        offerwallEvent(OW_CLOSED, 0);
    }

    // ask for offerwall credits: none are pending, as every credit is reported when the offerwall closes
    public static void f() {
    }

    /**
     * Starts the tree's adapter of a network (com.ironsource.adapters.NAME.NameAdapter) through its static
     * startAdapter(String), as the mediation does.
     */
    public static b_2 startAdapter(String providerName) throws ReflectiveOperationException {
        String className = "com.ironsource.adapters." + providerName.toLowerCase(Locale.US) + "." + providerName + "Adapter";
        Method start = Class.forName(className).getMethod("startAdapter", String.class);
        start.setAccessible(true);
        return (b_2) start.invoke(null, providerName);
    }

    static com.ironsource.c.e.k placement(String placementName) {
        return new com.ironsource.c.e.k(placementName, REWARD_NAME, REWARD_AMOUNT);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void rewardedVideoEvent(final int event, final Object arg) {
        post(new Runnable() {
            @Override
            public void run() {
                r listener = rewardedVideoListener;
                if (listener == null) return;
                switch (event) {
                    case RV_OPENED: listener.a(); break;
                    case RV_STARTED: listener.D_(); break;
                    case RV_ENDED: listener.d(); break;
                    case RV_REWARDED: listener.a((com.ironsource.c.e.k) arg); break;
                    case RV_CLOSED: listener.C_(); break;
                    case RV_CLICKED: listener.b((com.ironsource.c.e.k) arg); break;
                    case RV_AVAILABLE: listener.a_((Boolean) arg); break;
                    case RV_SHOW_FAILED: listener.a_((com.ironsource.c.d.b_2) arg); break;
                }
            }
        });
    }

    private static void interstitialEvent(final int event) {
        post(new Runnable() {
            @Override
            public void run() {
                i_2 listener = interstitialListener;
                if (listener == null) return;
                switch (event) {
                    case IS_READY: listener.z(); break;
                    case IS_OPENED: listener.A(); break;
                    case IS_CLOSED: listener.B(); break;
                    case IS_SHOW_SUCCEEDED: listener.C(); break;
                }
            }
        });
    }

    static void offerwallEvent(final int event, final int total) {
        post(new Runnable() {
            @Override
            public void run() {
                n listener = offerwallListener;
                if (listener == null) return;
                switch (event) {
                    case OW_AVAILABLE: listener.a(true); break;
                    case OW_OPENED: listener.b(); break;
                    case OW_CREDITED: listener.a(REWARD_AMOUNT, total, false); break;
                    case OW_CLOSED: listener.c(); break;
                }
            }
        });
    }
}
