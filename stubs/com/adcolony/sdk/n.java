// Stand-in for the AdColony SDK's zone (AdColonyZone): its id. The stand-in fills every request, so it never
// hands out a zone.
package com.adcolony.sdk;

public class n {
    // zone id
    public String a() {
        return null;
    }
}
