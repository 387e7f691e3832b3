// Stand-in for the ironSource SDK's interstitial listener (InterstitialListener).
package com.ironsource.c.f;

import com.ironsource.c.d.b_2;

public interface i_2 {
    // ad ready
    void z();

    // ad opened
    void A();

    // ad closed
    void B();

    // show succeeded
    void C();

    // clicked
    void D();

    // load failed
    void b_(b_2 error);

    // show failed
    void c(b_2 error);
}
