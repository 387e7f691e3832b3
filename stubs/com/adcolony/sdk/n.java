// Stand-in for the AdColony SDK's zone (AdColonyZone): its id.
package com.adcolony.sdk;

public class n {
    private final String zoneId;

    n(String zoneId) {
        this.zoneId = zoneId;
    }

    // zone id
    public String a() {
        return zoneId;
    }
}
