// Stand-in for the ironSource SDK's mediation part that runs a network adapter's interstitial: it hands the
// adapter (started with l.startAdapter) the provider's settings and drives init, load and show; the adapter's
// callbacks go on to the interstitial listener registered with l.
package com.ironsource.c;

import android.app.Activity;

import com.ironsource.c.d.c_2;
import com.ironsource.c.d.d_2;

import java.util.HashSet;

import org.json.JSONObject;

public class InterstitialSmash implements k {
    private final b_2 adapter;
    private final JSONObject settings;

    public InterstitialSmash(b_2 adapter, JSONObject settings) {
        this.adapter = adapter;
        this.settings = settings;
    }

    public void init(Activity activity, String appKey, String userId) {
        adapter.initInterstitial(activity, appKey, userId, settings, this);
    }

    public void load() {
        adapter.loadInterstitial(settings, this);
    }

    public boolean isReady() {
        return adapter.isInterstitialReady(settings);
    }

    public void show() {
        adapter.showInterstitial(settings, this);
    }

    @Override
    public void y() {
        d_2.c().a(c_2.a_2.INTERNAL, adapter.getProviderName() + ": interstitial init succeeded", 0);
    }

    @Override
    public void a(com.ironsource.c.d.b_2 error) {
        d_2.c().a(c_2.a_2.INTERNAL, adapter.getProviderName() + ": " + error, 0);
    }

    @Override
    public void z() {
        l.interstitialEvent(l.IS_READY, null);
    }

    @Override
    public void b_(com.ironsource.c.d.b_2 error) {
        l.interstitialEvent(l.IS_LOAD_FAILED, error);
    }

    @Override
    public void A() {
        l.interstitialEvent(l.IS_OPENED, null);
    }

    @Override
    public void C() {
        l.interstitialEvent(l.IS_SHOW_SUCCEEDED, null);
    }

    @Override
    public void B() {
        l.interstitialEvent(l.IS_CLOSED, null);
    }

    @Override
    public void D() {
        l.interstitialEvent(l.IS_CLICKED, null);
    }

    @Override
    public void c(com.ironsource.c.d.b_2 error) {
        l.interstitialEvent(l.IS_SHOW_FAILED, error);
    }

    @Override
    public HashSet<String> c(String key) {
        return RewardedVideoSmash.settingValues(settings, key);
    }
}
