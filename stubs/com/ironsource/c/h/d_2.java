// Stand-in for the ironSource SDK's error builder (ErrorBuilder): the errors an adapter reports.
package com.ironsource.c.h;

import com.ironsource.c.d.b_2;

public class d_2 {
    public static final int NO_ADS_TO_SHOW = 1;
    public static final int INIT_FAILED = 2;
    public static final int LOAD_FAILED = 3;

    // no ads to show for the ad unit
    public static b_2 a(String adUnit) {
        return new b_2(NO_ADS_TO_SHOW, adUnit + " show failed: no ads to show");
    }

    // init failed
    public static b_2 b(String message, String adUnit) {
        return new b_2(INIT_FAILED, adUnit + " init failed: " + message);
    }

    // load failed
    public static b_2 e(String message) {
        return new b_2(LOAD_FAILED, "load failed: " + message);
    }
}
