// Stand-in for the AdColony SDK's reward listener (AdColonyRewardListener).
package com.adcolony.sdk;

public interface l {
    void onReward(k reward);
}
