// Stand-in for Google Play games' entry (Games) as the home screen names it: the leaderboards client.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class c_2 {
    // the leaderboards client
    public static g_2 a(Activity activity, GoogleSignInAccount account) {
        return Games.a(activity, account);
    }
}
