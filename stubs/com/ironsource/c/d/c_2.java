// Stand-in for the ironSource SDK's logger (IronSourceLogger): only its tag enum a_2 is used.
package com.ironsource.c.d;

public class c_2 {
    public enum a_2 {
        INTERNAL, ADAPTER_CALLBACK
    }
}
