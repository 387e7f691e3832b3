// Stand-in for the AdColony SDK's reward (AdColonyReward): the zone and whether the reward was earned.
package com.adcolony.sdk;

public class k {
    private final String zoneId;
    private final boolean success;

    k(String zoneId, boolean success) {
        this.zoneId = zoneId;
        this.success = success;
    }

    // zone id
    public String a() {
        return zoneId;
    }

    // earned
    public boolean b() {
        return success;
    }
}
