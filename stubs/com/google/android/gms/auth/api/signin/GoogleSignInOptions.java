// Stand-in for Google Play services' sign-in options (GoogleSignInOptions): g is the games sign-in.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions g = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }
}
