// Stand-in for Google Play games' entry (Games): the leaderboards client of the signed-in account.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Games {
    // the leaderboards client
    public static g_2 a(Activity activity, GoogleSignInAccount account) {
        return new g_2();
    }
}
