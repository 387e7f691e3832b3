// Stand-in for the AdColony SDK's ad (AdColonyInterstitial): its zone, whether it expired, and show, which
// reports opened, the zone's reward to the reward listener, and closed.
package com.adcolony.sdk;

public class g_2 {
    private final String zoneId;
    private final h_2 listener;

    g_2(String zoneId, h_2 listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    // zone id
    public String c() {
        return zoneId;
    }

    // expired: a stand-in ad never expires
    public boolean d() {
        return false;
    }

    // show
    public boolean a() {
        listener.onOpened(this);
        if (a_2.rewardListener != null) a_2.rewardListener.onReward(new k(zoneId, true));
        listener.onClosed(this);
        return true;
    }
}
