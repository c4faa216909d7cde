// Stand-in for the Huawei HMS SDK, which no registry serves: an interstitial ad that loads at once for any id; shown, it opens and is
// closed once the main thread runs again, as a viewer would close it.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        // Reports loaded before returning; the SDK reports only after fetching an ad.
        listener.onAdLoaded();
    }

    public void show(Activity activity) {
        listener.onAdOpened();
        new Handler(Looper.getMainLooper()).post(listener::onAdClosed);
    }
}
