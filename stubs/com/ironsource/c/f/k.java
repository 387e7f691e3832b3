// Stand-in for the ironSource SDK's interstitial listener on the adapter side (InterstitialSmashListener).
package com.ironsource.c.f;

import com.ironsource.c.d.b_2;

public interface k {
    // init succeeded
    void y();

    // init failed
    void a(b_2 error);

    // ad ready
    void z();

    // load failed
    void b_(b_2 error);

    // ad opened
    void A();

    // show succeeded
    void C();

    // ad closed
    void B();

    // clicked
    void D();

    // show failed
    void c(b_2 error);
}
