// Stand-in for the ironSource SDK's offerwall listener (OfferwallListener).
package com.ironsource.c.f;

import com.ironsource.c.d.b_2;

public interface n {
    // offerwall available
    void a(boolean available);

    // show failed
    void a(b_2 error);

    // credited; the result tells whether the credits were taken
    boolean a(int credits, int totalCredits, boolean totalCreditsFlag);

    // getting the credits failed
    void b(b_2 error);

    // opened
    void b();

    // closed
    void c();
}
