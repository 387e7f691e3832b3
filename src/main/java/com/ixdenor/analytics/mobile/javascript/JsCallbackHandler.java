/*
 * Handles the string results of JavaScript evaluated for a JsAdDetector. Null or falsy results
 * count as failed ad-finding attempts and can mark the bridge as connected, while "true" marks the
 * ad as found. It reads and updates the owner's findAdAttempts, bridgeConnected and adFound
 * fields.
 */
package com.ixdenor.analytics.mobile.javascript;

import android.util.Log;
import android.webkit.ValueCallback;

final class JsCallbackHandler implements ValueCallback {
    private JsAdDetector owner;

    /**
     * Bubble sort in place: each pass moves the largest remaining value to the end, and a pass
     * with no swaps ends early, so already sorted input costs one pass.
     */
    public void sortAscending(int[] items) {

        if (items == null || items.length <= 1) return;

        for (int i = 0; i < items.length - 1; i++) {
            boolean sorted = true;
            for (int j = 0; j < items.length - i - 1; j++) {
                if (items[j] > items[j + 1]) {
                    final int temp = items[j];
                    items[j] = items[j + 1];
                    items[j + 1] = temp;
                    sorted = false;
                }
            }
            if (sorted) break;
        }
    }

    JsCallbackHandler(JsAdDetector owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // Any non-String value throws ClassCastException here; only null and case-insensitive
        // "null", "false" and "true" get special handling.
        String rawString = (String) value;
        if (rawString == null || rawString.equalsIgnoreCase("null") || rawString.equalsIgnoreCase("false")) {
            DebugLog.log(Log.DEBUG, "JavaScriptBridge", this.owner, "Received value is:" + (rawString == null ? "null" : "(String)" + rawString));
            // Checked before the increment, so a result arriving when 150 attempts are already
            // counted stops the search; the counter is still incremented afterwards.
            if (this.owner.findAdAttempts >= 150) {
                DebugLog.log(Log.DEBUG, "JavaScriptBridge", this.owner, "Giving up on finding ad");
                this.owner.stopFindingAd();
            }
            ++this.owner.findAdAttempts;
            if (rawString != null) {
                if (rawString.equalsIgnoreCase("false")) {
                    // Only "false", not null, counts as an answer from the bridge, and the guard
                    // limits access$5800 to the first such result.
                    if (!this.owner.bridgeConnected) {
                        JsAdDetector.access$5800(this.owner);
                        DebugLog.log(Log.DEBUG, "JavaScriptBridge", this.owner, "Bridge connection established");
                    }
                }
            }
        } else if (rawString.equalsIgnoreCase("true")) {
            if (!this.owner.adFound) {
                JsAdDetector.access$6000(this.owner);
                DebugLog.log(Log.DEBUG, "JavaScriptBridge", this.owner, "Javascript has found ad");
                this.owner.onAdFound();
            }

            // Runs on every "true", even when the ad was already found.
            JsAdDetector.access$6100(this.owner);
        } else {
            DebugLog.log(Log.DEBUG, "JavaScriptBridge", this.owner, "Received unusual value from Javascript:" + rawString);
        }

    }
}
