// Stand-in for the Huawei HMS SDK, which no registry serves: a loaded native ad, titled after its id.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdListener;

public class NativeAd {
    final AdListener listener;
    private final String title;

    NativeAd(String adId, AdListener listener) {
        // The SDK's title comes from the ad's content.
        this.title = "Native ad " + adId;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
