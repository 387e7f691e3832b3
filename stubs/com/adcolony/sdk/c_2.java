// Stand-in for the AdColony SDK's app options (AdColonyAppOptions): consent, user id and user metadata.
package com.adcolony.sdk;

public class c_2 {
    private String consentString;
    private boolean consentRequired;
    private String userId;
    private final m userMetadata = new m();

    // GDPR consent string
    public void a(String consent) {
        consentString = consent;
    }

    // GDPR required
    public void a(boolean required) {
        consentRequired = required;
    }

    // user id
    public void b(String id) {
        userId = id;
    }

    // user metadata
    public m b() {
        return userMetadata;
    }
}
