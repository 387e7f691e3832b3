// Stand-in for the ironSource SDK's adapter base (AbstractAdapter): what a network adapter extends and how the
// stand-in's mediation part (l.startAdapter, RewardedVideoSmash) drives it.
package com.ironsource.c;

import android.app.Activity;

import com.ironsource.c.d.c_2;
import com.ironsource.c.d.d_2;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public abstract class b_2 {
    private final String providerName;
    // listeners by the provider's placement (zone) id; public, as the adapters' helper classes read them
    public final ConcurrentHashMap<String, s> mRewardedVideoPlacementToListenerMap = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, com.ironsource.c.f.k> mInterstitialPlacementToListenerMap = new ConcurrentHashMap<>();

    public b_2(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderName() {
        return providerName;
    }

    protected void log(c_2.a_2 tag, String message, int level) {
        d_2.c().a(tag, message, level);
    }

    public abstract String getCoreSDKVersion();

    public abstract String getVersion();

    protected void setConsent(boolean consent) {
    }

    public void setAge(int age) {
    }

    public void setGender(String gender) {
    }

    public abstract void initRewardedVideo(Activity activity, String appKey, String userId, JSONObject config, s listener);

    public abstract void fetchRewardedVideo(JSONObject config);

    public abstract void showRewardedVideo(JSONObject config, s listener);

    public abstract boolean isRewardedVideoAvailable(JSONObject config);

    public abstract void initInterstitial(Activity activity, String appKey, String userId, JSONObject config, com.ironsource.c.f.k listener);

    public abstract void loadInterstitial(JSONObject config, com.ironsource.c.f.k listener);

    public abstract void showInterstitial(JSONObject config, com.ironsource.c.f.k listener);

    public abstract boolean isInterstitialReady(JSONObject config);
}
