// Stand-in for the ironSource SDK's interstitial smash: the adapter-side interstitial listener plus
// c(key) = every value of the key in the provider's settings.
package com.ironsource.c;

import java.util.HashSet;

public interface k extends com.ironsource.c.f.k {
    // every value of the key in the provider's settings
    HashSet<String> c(String key);
}
