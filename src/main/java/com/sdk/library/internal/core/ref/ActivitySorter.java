/*
 * Holds an Activity weakly through WeakRef and adds merge, which joins the ascending runs
 * [leftIndex..middleIndex] and [middleIndex+1..rightIndex] into a temporary array and copies it
 * back over that span.
 */
package com.sdk.library.internal.core.ref;

import android.app.Activity;

public class ActivitySorter extends WeakRef<Activity> {

    public ActivitySorter(Activity ref) {
        super(ref);
    }

    public void merge(int[] array, int leftIndex, int middleIndex, int rightIndex) {

        int[] temp = new int[rightIndex - leftIndex + 1];
        int i = leftIndex, j = middleIndex + 1, k = 0;

        while ((i <= middleIndex) && (j <= rightIndex)) {
            // The strict comparison takes equal values from the right run first.
            if (array[i] < array[j]) {
                temp[k++] = array[i++];
            } else {
                temp[k++] = array[j++];
            }
        }

        while (i <= middleIndex) {
            temp[k++] = array[i++];
        }

        while (j <= rightIndex) {
            temp[k++] = array[j++];
        }

        for (int z = 0; z < temp.length; z++) {
            array[leftIndex + z] = temp[z];
        }

    }
}
