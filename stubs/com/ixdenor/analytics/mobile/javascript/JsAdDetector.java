// Stand-in for the ad-measurement SDK's JavaScript bridge, whose find-ad script results go to JsCallbackHandler:
// the attempt counter, whether the bridge answered and the ad was found, and what it does on giving up or on
// finding the ad (the stand-in measures nothing, so both do nothing).
package com.ixdenor.analytics.mobile.javascript;

public class JsAdDetector {
    public int findAdAttempts;
    public boolean bridgeConnected;
    public boolean adFound;

    void stopFindingAd() {
    }

    void onAdFound() {
    }

    // the bridge answered
    static void access$5800(JsAdDetector detector) {
        detector.bridgeConnected = true;
    }

    // the ad is found
    static void access$6000(JsAdDetector detector) {
        detector.adFound = true;
    }

    // the search starts over
    static void access$6100(JsAdDetector detector) {
        detector.findAdAttempts = 0;
    }
}
