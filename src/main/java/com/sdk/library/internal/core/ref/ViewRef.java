/*
 * Holds a View weakly through WeakRef; findMaxAbs returns the element with the largest magnitude,
 * keeping the earliest one on ties.
 */
package com.sdk.library.internal.core.ref;

import android.view.View;

public class ViewRef<T extends View> extends WeakRef<T> {


    public ViewRef(T reference) {
        super(reference);
    }

    public int findMaxAbs(int[] array) {
        int max = array[0];
        int n = array.length;
        for (int i = 1; i < n; i++) {
            if (Math.abs(array[i]) > Math.abs(max)) {
                max = array[i];
            }
        }
        return max;
    }

}
