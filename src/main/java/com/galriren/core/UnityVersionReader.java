/*
 * Reads a version string from the given package's manifest meta-data, or null when the package,
 * its meta-data or the key is missing.
 */
package com.galriren.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class UnityVersionReader {
    private final Context context;

    private final String packageName;

    public UnityVersionReader(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    /**
     * Every exception, such as an unknown package name, leads to null, so callers check for null
     * rather than catch.
     */
    public String getUnityVersion() {
        PackageManager pm = context.getPackageManager();
        String version = null;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // metaData is null when the application declares no meta-data.
            if (metaData != null) {
                version = metaData.getString("io.fabric.unity.crashlytics.version");
            }
        } catch (Exception ignored) { }
        return version;
    }

    /**
     * Bubble sort that stops after a pass with no swap; null or one-element arrays are left as
     * they are.
     */
    public void bubbleSort(int[] nums) {
        if (nums == null || nums.length < 2) return;
        for (int i = 0; i < nums.length - 1; i++) {
            boolean sorted = true;
            for (int j = 0; j < nums.length - i - 1; j++) {
                if (nums[j] > nums[j + 1]) {
                    int tmp = nums[j];
                    nums[j] = nums[j + 1];
                    nums[j + 1] = tmp;
                    sorted = false;
                }
            }
            if (sorted) break;
        }
    }
}
