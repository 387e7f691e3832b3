// Stand-in for the ironSource SDK's mediation part that runs a network adapter's rewarded video: it hands the
// adapter (started with l.startAdapter) the provider's settings and drives init and show; the adapter's
// callbacks go on to the rewarded-video listener registered with l, with the shown placement's reward.
package com.ironsource.c;

import android.app.Activity;
import android.text.TextUtils;


import java.util.HashSet;

import org.json.JSONObject;

public class RewardedVideoSmash implements s {
    private final b_2 adapter;
    private final JSONObject settings;
    private String placementName;

    public RewardedVideoSmash(b_2 adapter, JSONObject settings) {
        this.adapter = adapter;
        this.settings = settings;
    }

    public void init(Activity activity, String appKey, String userId) {
        adapter.initRewardedVideo(activity, appKey, userId, settings, this);
    }

    public boolean isAvailable() {
        return adapter.isRewardedVideoAvailable(settings);
    }

    public void show(String placementName) {
        this.placementName = placementName;
        adapter.showRewardedVideo(settings, this);
    }

    @Override
    public void b(boolean available) {
        l.rewardedVideoEvent(l.RV_AVAILABLE, available);
    }

    @Override
    public void y() {
        l.rewardedVideoEvent(l.RV_OPENED, null);
    }

    @Override
    public void A() {
        l.rewardedVideoEvent(l.RV_STARTED, null);
    }

    @Override
    public void B() {
        l.rewardedVideoEvent(l.RV_ENDED, null);
    }

    @Override
    public void z() {
        l.rewardedVideoEvent(l.RV_CLOSED, null);
    }

    @Override
    public void D() {
        l.rewardedVideoEvent(l.RV_CLICKED, l.placement(placementName));
    }

    @Override
    public void C() {
        l.rewardedVideoEvent(l.RV_REWARDED, l.placement(placementName));
    }

    @Override
    public void a(com.ironsource.c.d.b_2 error) {
        l.rewardedVideoEvent(l.RV_SHOW_FAILED, error);
    }

    @Override
    public HashSet<String> c(String key) {
        HashSet<String> values = new HashSet<>();
        String value = settings.optString(key);
        if (!TextUtils.isEmpty(value)) values.add(value);
        return values;
    }
}
