// Stand-in for the Huawei HMS SDK, which no registry serves: a reward ad that loads at once; shown, it opens, and once the main thread
// runs again it rewards and closes, as a full watch would.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;

public class RewardAd {
    public RewardAd(Context context, String adId) {
    }

    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        // Loads before returning; the SDK reports only after fetching an ad.
        listener.onRewardedLoaded();
    }

    public void show(Activity activity, final RewardAdStatusListener listener) {
        listener.onRewardAdOpened();
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRewarded();
            listener.onRewardAdClosed();
        });
    }
}
