// Stand-in for Google Play services' task success listener (OnSuccessListener).
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
