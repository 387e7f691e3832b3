// Stand-in for the ironSource SDK's rewarded-video listener (RewardedVideoListener).
package com.ironsource.c.f;

import com.ironsource.c.d.b_2;
import com.ironsource.c.e.k;

public interface r {
    // ad opened
    void a();

    // ad closed
    void C_();

    // availability changed
    void a_(boolean available);

    // ad started
    void D_();

    // ad ended
    void d();

    // rewarded, with the placement's reward
    void a(k placement);

    // show failed
    void a_(b_2 error);

    // clicked
    void b(k placement);
}
