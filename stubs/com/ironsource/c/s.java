// Stand-in for the ironSource SDK's rewarded-video listener on the adapter side (the rewarded-video smash):
// the adapter's callbacks, and c(key) = every value of the key in the provider's settings.
package com.ironsource.c;

import com.ironsource.c.d.b_2;

import java.util.HashSet;

public interface s {
    // availability changed
    void b(boolean available);

    // ad opened
    void y();

    // ad started
    void A();

    // ad ended
    void B();

    // ad closed
    void z();

    // clicked
    void D();

    // rewarded
    void C();

    // show failed
    void a(b_2 error);

    // every value of the key in the provider's settings
    HashSet<String> c(String key);
}
