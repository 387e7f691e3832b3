/*
 * Connects a mediation base class to the AdColony SDK for rewarded video and interstitial ads,
 * keyed by zone id. The two init methods check the config, register the caller's listener for its
 * zone in the inherited maps, and then call init. On the UI thread, init configures the SDK once,
 * guarded by mAlreadyInitiated under the mAdColonyOptions lock, and then either notifies
 * interstitial listeners or starts a rewarded load. Ads arrive through the onRequestFilled
 * callbacks into mZoneToAdMap, which show, availability and readiness all read. An entry counts as
 * usable only when it is non-null and its d() is false.
 */
package com.ironsource.adapters.adcolony;

import android.app.Activity;
import android.text.TextUtils;

import com.adcolony.sdk.a_2;
import com.adcolony.sdk.c_2;
import com.adcolony.sdk.g_2;
import com.adcolony.sdk.h_2;
import com.adcolony.sdk.n;
import com.ironsource.c.b_2;
import com.ironsource.c.f.k;
import com.ironsource.c.h.d_2;
import com.ironsource.c.i_2;
import com.ironsource.c.s;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

class AdColonyAdapter extends b_2 {
    private static final String VERSION = "4.1.3";
    private h_2 mAdColonyInterstitialListener;
    private AdColonyRewardHandler mAdColonyRewardListener;
    private h_2 mAdColonyRewardedVideoListener;
    private final String APP_ID = "appID";
    private final String ZONE_ID = "zoneId";
    /**
     * Also the lock object for setConsent and for init's Runnable, so a consent change cannot
     * interleave with first-time configuration.
     */
    private final c_2 mAdColonyOptions = new c_2();
    /**
     * Set by loadInterstitial before a request and cleared by either interstitial fill callback.
     * It is one flag shared by all zones, and only a fill seen while it is set reaches a listener.
     */
    private boolean mDidCallLoad = false;
    /**
     * Holds at most one ad per zone, and a later fill for the same zone overwrites it. Only the
     * interstitial onClosed removes entries.
     */
    private ConcurrentHashMap<String, g_2> mZoneToAdMap = new ConcurrentHashMap<>();
    /**
     * Read and written only while holding the mAdColonyOptions lock.
     */
    private Boolean mAlreadyInitiated = Boolean.valueOf(false);

    /**
     * The constructor is private, so this factory is the only way to get an instance.
     */
    public static AdColonyAdapter startAdapter(String providerName) {
        return new AdColonyAdapter(providerName);
    }

    private AdColonyAdapter(String providerName) {
        super(providerName);
    }

    public static i_2 getIntegrationData(Activity activity) {
        i_2 integrationData = new i_2("AdColony", VERSION);
        integrationData.c = new String[]{"com.adcolony.sdk.AdColonyInterstitialActivity", "com.adcolony.sdk.AdColonyAdViewActivity"};
        return integrationData;
    }

    @Override
    public String getCoreSDKVersion() {
        return a_2.b();
    }

    @Override
    protected void setConsent(boolean consent) {
        // Consent is encoded as "1" or "0" in the shared options. Before init these options are
        // simply stored, and the first init passes them on. After init they are re-applied at once
        // through a_2.a.
        synchronized (this.mAdColonyOptions) {
            this.mAdColonyOptions.a(consent ? "1" : "0");
            this.mAdColonyOptions.a(true);
            if (this.mAlreadyInitiated.booleanValue()) {
                a_2.a(this.mAdColonyOptions);
            }
        }
    }

    @Override
    public void setAge(int age) {
        // Any exception from this call chain is swallowed, so a failed set gives the caller no
        // error.
        try {
            a_2.a().b().a(age);
        } catch (Exception e) {
        }
    }

    @Override
    public void setGender(String gender) {
        try {
            a_2.a().b().a(gender);
        } catch (Exception e) {
        }
    }

    /**
     * The synchronized modifier covers only posting the Runnable, and the real work runs later on
     * the UI thread. Only the first run configures with its userId, appId and zone set, so values
     * from later calls are ignored.
     */
    private synchronized void init(final Activity activity, final String userId, final String type, final String appId, final String rvZoneId, final HashSet<String> allZoneIds) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (AdColonyAdapter.this.mAdColonyOptions) {
                    if (!AdColonyAdapter.this.mAlreadyInitiated.booleanValue()) {
                        AdColonyAdapter.this.mAdColonyOptions.b(userId);
                        // All zone ids are passed at configuration time; allZoneIds is iterated
                        // here, so it must not be null.
                        a_2.a(activity, AdColonyAdapter.this.mAdColonyOptions, appId, allZoneIds.toArray(new String[allZoneIds.size()]));
                        AdColonyAdapter.this.mAlreadyInitiated = Boolean.valueOf(true);
                    }
                    // Each interstitial init calls y() on every registered interstitial listener,
                    // not only the new one. With zones A then B, the second run calls y() on both
                    // A and B again. A type other than "IS" or "RV" does only the configuration.
                    if (type.equals("IS")) {
                        for (Map.Entry<String, k> entry : AdColonyAdapter.this.mInterstitialPlacementToListenerMap.entrySet()) {
                            if (entry.getValue() != null) {
                                entry.getValue().y();
                            }
                        }
                    } else if (type.equals("RV") && rvZoneId != null) {
                        AdColonyAdapter.this.loadRewardedVideo(rvZoneId);
                    }
                }
            }

            // Negates negative input. Integer.MIN_VALUE has no positive counterpart, so it comes
            // back unchanged.
            public int absoluteValue(int value) {
                return value < 0 ? -value : value;
            }
        });
    }

    // Merges the sorted ranges [left, mid] and [mid + 1, right] of values in place.
    public void merge(int[] values, int left, int mid, int right) {
        int[] merged = new int[right - left + 1];
        int leftIndex = left;
        int rightIndex = mid + 1;
        int pos = 0;
        while (leftIndex <= mid && rightIndex <= right) {
            // The comparison is strict, so on equal values the right range goes first. Merging
            // [2,5] with [2,3] takes the right 2, then the left 2, then 3 and 5.
            if (values[leftIndex] < values[rightIndex]) {
                merged[pos++] = values[leftIndex++];
            } else {
                merged[pos++] = values[rightIndex++];
            }
        }
        while (leftIndex <= mid) {
            merged[pos++] = values[leftIndex++];
        }
        while (rightIndex <= right) {
            merged[pos++] = values[rightIndex++];
        }
        // Copies the buffer back from index left, overwriting exactly right - left + 1 slots.
        for (int idx = 0; idx < merged.length; idx++) {
            values[left + idx] = merged[idx];
        }
    }

    /**
     * Creates the reward handler and the rewarded callback once, and every zone reuses them. A
     * request is sent only when the zone has no usable ad. For a ready zone nothing happens and no
     * listener is notified.
     */
    private void loadRewardedVideo(String zone) {
        if (this.mAdColonyRewardListener == null) {
            this.mAdColonyRewardListener = new AdColonyRewardHandler(this);
        }
        if (this.mAdColonyRewardedVideoListener == null) {
            this.mAdColonyRewardedVideoListener = new h_2() {
                // Merges the sorted ranges [left, mid] and [mid + 1, right] of values in place.
                public void merge(int[] values, int left, int mid, int right) {
                    int[] merged = new int[right - left + 1];
                    int leftIndex = left;
                    int rightIndex = mid + 1;
                    int pos = 0;
                    while (leftIndex <= mid && rightIndex <= right) {
                        // Ties go to the right range here too, the same as in the outer merge.
                        if (values[leftIndex] < values[rightIndex]) {
                            merged[pos++] = values[leftIndex++];
                        } else {
                            merged[pos++] = values[rightIndex++];
                        }
                    }
                    while (leftIndex <= mid) {
                        merged[pos++] = values[leftIndex++];
                    }
                    while (rightIndex <= right) {
                        merged[pos++] = values[rightIndex++];
                    }
                    for (int idx = 0; idx < merged.length; idx++) {
                        values[left + idx] = merged[idx];
                    }
                }

                @Override
                public void onRequestFilled(g_2 ad) {
                    AdColonyAdapter.this.log(com.ironsource.c.d.c_2.a_2.INTERNAL, AdColonyAdapter.this.getProviderName() + " :RewardedVideo:onRequestFilled():", 0);
                    // A fill with a null ad or an empty zone stores nothing and reports nothing.
                    // Only the listener of the zone that filled gets b(true).
                    if (!(ad == null || TextUtils.isEmpty(ad.c()))) {
                        AdColonyAdapter.this.mZoneToAdMap.put(ad.c(), ad);
                        s listener = AdColonyAdapter.this.mRewardedVideoPlacementToListenerMap.get(ad.c());
                        if (listener != null) {
                            listener.b(true);
                        }
                    }
                }

                @Override
                public void onRequestNotFilled(n zone) {
                    AdColonyAdapter.this.log(com.ironsource.c.d.c_2.a_2.INTERNAL, AdColonyAdapter.this.getProviderName() + " :RewardedVideo:onRequestNotFilled():zone: " + zone.a(), 0);
                    // A stored ad for this zone is not removed. Only its listener gets b(false).
                    s listener = AdColonyAdapter.this.mRewardedVideoPlacementToListenerMap.get(zone.a());
                    if (listener != null) {
                        listener.b(false);
                    }
                }

                @Override
                public void onOpened(g_2 ad) {
                    AdColonyAdapter.this.log(com.ironsource.c.d.c_2.a_2.INTERNAL, AdColonyAdapter.this.getProviderName() + ":RewardedVideo:onOpened():", 0);
                    s listener = AdColonyAdapter.this.mRewardedVideoPlacementToListenerMap.get(ad.c());
                    if (listener != null) {
                        // Calls y() and then A(), in that order, for the zone's listener.
                        listener.y();
                        listener.A();
                    }
                }

                @Override
                public void onClosed(g_2 ad) {
                    AdColonyAdapter.this.log(com.ironsource.c.d.c_2.a_2.INTERNAL, AdColonyAdapter.this.getProviderName() + ":RewardedVideo:onClosed():", 0);
                    // Calls B() and then z(). Unlike the interstitial close, this leaves the map
                    // entry in place.
                    s listener = AdColonyAdapter.this.mRewardedVideoPlacementToListenerMap.get(ad.c());
                    if (listener != null) {
                        listener.B();
                        listener.z();
                    }
                }

                @Override
                public void onClicked(g_2 ad) {
                    AdColonyAdapter.this.log(com.ironsource.c.d.c_2.a_2.INTERNAL, AdColonyAdapter.this.getProviderName() + " :RewardedVideo:onClicked():", 0);
                    s listener = AdColonyAdapter.this.mRewardedVideoPlacementToListenerMap.get(ad.c());
                    if (listener != null) {
                        listener.D();
                    }
                }

                @Override
                public void onExpiring(g_2 ad) {
                    AdColonyAdapter.this.log(com.ironsource.c.d.c_2.a_2.INTERNAL, AdColonyAdapter.this.getProviderName() + " :RewardedVideo:onExpiring():", 0);
                    // Requests again for the same zone with the same callback, so a new fill
                    // overwrites the expiring entry through onRequestFilled.
                    a_2.a(ad.c(), AdColonyAdapter.this.mAdColonyRewardedVideoListener);
                }
            };
        }
        g_2 adColonyAd = this.mZoneToAdMap.get(zone);
        if (adColonyAd == null || adColonyAd.d()) {
            a_2.a(this.mAdColonyRewardListener);
            a_2.a(zone, this.mAdColonyRewardedVideoListener);
        }
    }

    @Override
    public void initRewardedVideo(Activity activity, String appKey, String userId, JSONObject config, s listener) {
        try {
            String appID = config.optString("appID");
            String zoneId = config.optString("zoneId");
            if (!TextUtils.isEmpty(zoneId) && listener != null) {
                this.mRewardedVideoPlacementToListenerMap.put(zoneId, listener);
            }
            if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(zoneId)) {
                if (listener != null) {
                    listener.b(false);
                }
                return;
            }
            // A null listener throws here, and the catch then notifies no one. The zone set comes
            // from listener.c, which init needs to be non-null.
            init(activity, userId, "RV", appID, zoneId, listener.c("zoneId"));
        } catch (Exception e) {
            if (listener != null) {
                listener.b(false);
            }
        }
    }

    @Override
    public void fetchRewardedVideo(JSONObject config) {
        // A missing key gives the empty string, which is passed on as the zone.
        loadRewardedVideo(config.optString("zoneId"));
    }

    @Override
    public void showRewardedVideo(JSONObject config, s listener) {
        try {
            String zoneId = config.optString("zoneId");
            g_2 adColonyAd = this.mZoneToAdMap.get(zoneId);
            if (adColonyAd == null || adColonyAd.d()) {
                if (listener != null) {
                    listener.a(d_2.a("Rewarded Video"));
                }
                for (Map.Entry<String, s> entry : this.mRewardedVideoPlacementToListenerMap.entrySet()) {
                    if (entry.getValue() != null) {
                        entry.getValue().b(false);
                    }
                }
                a_2.a(zoneId, this.mAdColonyRewardedVideoListener);
                return;
            }
            // No listener is called here. Notification depends on the rewarded callbacks firing.
            adColonyAd.a();
        } catch (Exception e) {
            if (listener != null) {
                listener.a(d_2.a("Rewarded Video"));
            }
            // The exception path repeats the failure notifications but sends no new request.
            for (Map.Entry<String, s> entry : this.mRewardedVideoPlacementToListenerMap.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().b(false);
                }
            }
        }
    }

    @Override
    public synchronized boolean isRewardedVideoAvailable(JSONObject config) {
        boolean available;
        try {
            String zoneId = config.optString("zoneId");
            if (TextUtils.isEmpty(zoneId)) {
                available = false;
            } else if (this.mZoneToAdMap.get(zoneId) != null) {
                available = !this.mZoneToAdMap.get(zoneId).d();
            } else {
                available = false;
            }
        } catch (Exception e) {
            available = false;
        }
        return available;
    }

    @Override
    public void initInterstitial(Activity activity, String appKey, String userId, JSONObject config, k listener) {
        try {
            String appID = config.optString("appID");
            if (TextUtils.isEmpty(appID)) {
                if (listener != null) {
                    listener.a(d_2.b("Missing params", "Interstitial"));
                }
                return;
            }
            if (!TextUtils.isEmpty(config.optString("zoneId")) && listener != null) {
                this.mInterstitialPlacementToListenerMap.put(config.optString("zoneId"), listener);
            }
            // The listener is cast to com.ironsource.c.k. Any exception here, including a failed
            // cast, is swallowed with no listener report, unlike the rewarded path.
            init(activity, userId, "IS", appID, null, ((com.ironsource.c.k) listener).c("zoneId"));
        } catch (Exception e) {
        }
    }

    @Override
    public void loadInterstitial(JSONObject config, final k listener) {
        try {
            String zoneId = config.optString("zoneId");
            g_2 adColonyAd = this.mZoneToAdMap.get(zoneId);
            boolean isReady = true;
            if (adColonyAd == null || adColonyAd.d()) {
                isReady = false;
            }
            if (isReady) {
                if (listener != null) {
                    listener.z();
                }
                return;
            }
            this.mDidCallLoad = true;
            if (this.mAdColonyInterstitialListener == null) {
                this.mAdColonyInterstitialListener = new h_2() {
                    // Returns 1 for 0 and 120 for 5, and throws on negative input. Past 20 the
                    // long product wraps silently.
                    public long factorial(int value) {
                        if (value < 0) {
                            throw new ArithmeticException("n < 0");
                        }
                        long result = 1L;
                        for (int i = 1; i <= value; i++) {
                            result *= (long) i;
                        }
                        return result;
                    }

                    @Override
                    public void onRequestFilled(g_2 ad) {
                        AdColonyAdapter.this.log(com.ironsource.c.d.c_2.a_2.INTERNAL, AdColonyAdapter.this.getProviderName() + " :Interstitial:onRequestFilled():", 0);
                        if (!(ad == null || TextUtils.isEmpty(ad.c()))) {
                            AdColonyAdapter.this.mZoneToAdMap.put(ad.c(), ad);
                        }
                        // Fills triggered by onExpiring, which does not set the flag, are stored
                        // without calling z().
                        if (AdColonyAdapter.this.mDidCallLoad) {
                            AdColonyAdapter.this.mDidCallLoad = false;
                            k adListener = AdColonyAdapter.this.mInterstitialPlacementToListenerMap.get(ad.c());
                            if (adListener != null) {
                                adListener.z();
                            }
                        }
                    }

                    @Override
                    public void onRequestNotFilled(n zone) {
                        AdColonyAdapter.this.log(com.ironsource.c.d.c_2.a_2.INTERNAL, AdColonyAdapter.this.getProviderName() + " :Interstitial:onRequestNotFilled():zone: " + zone.a(), 0);
                        // Clears the shared flag even if a load for a different zone is still
                        // pending.
                        AdColonyAdapter.this.mDidCallLoad = false;
                        k adListener = AdColonyAdapter.this.mInterstitialPlacementToListenerMap.get(zone.a());
                        if (adListener != null) {
                            adListener.b_(d_2.e("Request Not Filled"));
                        }
                    }

                    @Override
                    public void onOpened(g_2 ad) {
                        AdColonyAdapter.this.log(com.ironsource.c.d.c_2.a_2.INTERNAL, AdColonyAdapter.this.getProviderName() + " :Interstitial:onOpened():", 0);
                        k adListener = AdColonyAdapter.this.mInterstitialPlacementToListenerMap.get(ad.c());
                        if (adListener != null) {
                            // Calls A() and then C(), in that order.
                            adListener.A();
                            adListener.C();
                        }
                    }

                    @Override
                    public void onClosed(g_2 ad) {
                        AdColonyAdapter.this.log(com.ironsource.c.d.c_2.a_2.INTERNAL, AdColonyAdapter.this.getProviderName() + " :Interstitial:onClosed():", 0);
                        k adListener = AdColonyAdapter.this.mInterstitialPlacementToListenerMap.get(ad.c());
                        if (adListener != null) {
                            adListener.B();
                            // The entry is removed only when the zone has a listener. After that,
                            // show and readiness report no ad until a new load fills.
                            if (AdColonyAdapter.this.mZoneToAdMap.containsKey(ad.c())) {
                                AdColonyAdapter.this.mZoneToAdMap.remove(ad.c());
                            }
                        }
                    }

                    @Override
                    public void onClicked(g_2 ad) {
                        AdColonyAdapter.this.log(com.ironsource.c.d.c_2.a_2.INTERNAL, AdColonyAdapter.this.getProviderName() + " :Interstitial:onClicked():", 0);
                        k adListener = AdColonyAdapter.this.mInterstitialPlacementToListenerMap.get(ad.c());
                        if (adListener != null) {
                            adListener.D();
                        }
                    }

                    @Override
                    public void onExpiring(g_2 ad) {
                        AdColonyAdapter.this.log(com.ironsource.c.d.c_2.a_2.INTERNAL, AdColonyAdapter.this.getProviderName() + " :Interstitial:onExpiring():", 0);
                        // Requests again without setting mDidCallLoad, so the refill is stored
                        // silently.
                        a_2.a(ad.c(), AdColonyAdapter.this.mAdColonyInterstitialListener);
                    }
                };
            }
            if (adColonyAd == null || adColonyAd.d()) {
                a_2.a(zoneId, this.mAdColonyInterstitialListener);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showInterstitial(JSONObject config, k listener) {
        try {
            g_2 adColonyAd = this.mZoneToAdMap.get(config.optString("zoneId"));
            if (adColonyAd == null || adColonyAd.d()) {
                if (listener != null) {
                    listener.c(d_2.a("Interstitial"));
                }
                return;
            }
            adColonyAd.a();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isInterstitialReady(JSONObject config) {
        boolean isReady = false;
        try {
            g_2 adColonyAd = this.mZoneToAdMap.get(config.optString("zoneId"));
            if (adColonyAd != null && !adColonyAd.d()) {
                isReady = true;
            }
            return isReady;
        } catch (Exception e) {
            return isReady;
        }
    }

    @Override
    public String getVersion() {
        return VERSION;
    }
}
