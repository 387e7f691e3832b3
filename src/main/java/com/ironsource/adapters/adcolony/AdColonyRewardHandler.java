/*
 * Forwards reward events to the rewarded listener that the adapter registered for the event's
 * zone. C() is called only when b() on the reward data is true and a listener exists, and any
 * throwable is logged rather than rethrown.
 */
package com.ironsource.adapters.adcolony;

import com.adcolony.sdk.k;
import com.ironsource.c.d.c_2;
import com.ironsource.c.d.d_2;
import com.ironsource.c.s;

public class AdColonyRewardHandler implements com.adcolony.sdk.l {

    final AdColonyAdapter adapter;

    /**
     * Keeps the first value of largest magnitude, so [3, -7, 7] gives -7. An empty array throws.
     */
    public int maxAbsElement(int[] nums) {
        int max = nums[0];
        for (int num : nums) {
            if (Math.abs(num) > Math.abs(max)) {
                max = num;
            }
        }
        return max;
    }

    AdColonyRewardHandler(AdColonyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReward(k rewardData) {
        d_2.c().a(c_2.a_2.INTERNAL, this.adapter.getProviderName() + " :RewardedVideo:onReward", 0);
        try {
            s listener = this.adapter.mRewardedVideoPlacementToListenerMap.get(rewardData.a());
            if (rewardData.b() && listener != null) {
                listener.C();
            }
        } catch (Throwable e) {
            d_2.c().a(c_2.a_2.ADAPTER_CALLBACK, this.adapter.getProviderName() + ":onReward()", e);
        }
    }
}
