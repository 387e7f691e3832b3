// Stand-in for Google Play services' sign-in entry (GoogleSignIn): one local account, signed in through the
// sign-in intent's result (Auth.GoogleSignInApi).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public class GoogleSignIn {
    static final GoogleSignInAccount localAccount = new GoogleSignInAccount();
    static GoogleSignInAccount signedInAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
