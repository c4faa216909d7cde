// Stand-in for the Huawei HMS SDK, which no registry serves: a reward ad's load callbacks.
package com.huawei.hms.ads.reward;

public abstract class RewardAdLoadListener {
    public void onRewardedLoaded() {
    }

    public void onRewardAdFailedToLoad(int errorCode) {
    }
}
