// Stand-in for the ironSource SDK's placement (model.Placement): the placement name and the reward it is set up with.
package com.ironsource.c.e;

public class k {
    private final String name;
    private final String rewardName;
    private final int rewardAmount;

    public k(String name, String rewardName, int rewardAmount) {
        this.name = name;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    // placement name
    public String b() {
        return name;
    }

    // reward name
    public String c() {
        return rewardName;
    }

    // reward amount
    public int d() {
        return rewardAmount;
    }

    @Override
    public String toString() {
        return name + ": " + rewardAmount + " " + rewardName;
    }
}
