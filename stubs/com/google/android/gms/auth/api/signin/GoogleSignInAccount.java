// Stand-in for Google Play services' signed-in account (GoogleSignInAccount): the one local account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    GoogleSignInAccount() {
    }
}
