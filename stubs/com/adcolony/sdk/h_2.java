// Stand-in for the AdColony SDK's ad listener (AdColonyInterstitialListener).
package com.adcolony.sdk;

public abstract class h_2 {
    public abstract void onRequestFilled(g_2 ad);

    public abstract void onRequestNotFilled(n zone);

    public abstract void onOpened(g_2 ad);

    public abstract void onClosed(g_2 ad);

    public abstract void onClicked(g_2 ad);

    public abstract void onExpiring(g_2 ad);
}
