/*
 * Holds one object through a WeakReference so this holder does not keep it alive; getRef returns
 * null once it is collected, and isCleared and refersTo build on that. Also offers an in-place
 * ascending insertionSort.
 */
package com.sdk.library.internal.core.ref;

import java.lang.ref.WeakReference;

public class WeakRef<T> {

    private WeakReference<T> ref;

    public WeakRef(T reference) {
        ref = new WeakReference<>(reference);


    }

    public void insertionSort(int[] a) { //O(n*n)

        if (a.length < 2)
            return;
        for (int i = 1; i < a.length; i++) {

            int elementToInsert = a[i];
            int j = i - 1;
            // Shifts larger elements right one slot until the insert position is found; equal
            // elements are not passed, so their order is kept.
            while (j >= 0 && a[j] > elementToInsert) {
                a[j + 1] = a[j];
                j = j - 1;
            }
            a[j + 1] = elementToInsert;
        }
    }

    public T getRef() {
        return ref.get();
    }

    public void setRef(T ref) {
        // Replaces the wrapper instead of changing it, so earlier references from getRef keep
        // their own object.
        this.ref = new WeakReference<>(ref);
    }

    public boolean isCleared() {
        return getRef()==null;
    }

    public boolean refersTo(Object object) {
        T reference = getRef();

        // Null on either side gives false; otherwise the referent's equals decides.
        return reference != null && object != null && reference.equals(object);
    }
}
