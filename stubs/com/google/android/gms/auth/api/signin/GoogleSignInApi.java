// Stand-in for Google Play services' sign-in API (GoogleSignInApi): the sign-in intent's result signs in the
// one local account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        GoogleSignIn.signedInAccount = GoogleSignIn.localAccount;
        return new GoogleSignInResult(GoogleSignIn.signedInAccount, Status.RESULT_SUCCESS);
    }
}
