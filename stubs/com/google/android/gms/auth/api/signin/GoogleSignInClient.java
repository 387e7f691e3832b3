// Stand-in for Google Play services' sign-in client (GoogleSignInClient): the silent sign-in succeeds once the
// local account is signed in; the sign-in intent is a plain Intent whose result signs it in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    GoogleSignInClient() {
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.signedInAccount;
        return account != null ? Tasks.forResult(account) : Tasks.<GoogleSignInAccount>forException(new Exception("not signed in"));
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
