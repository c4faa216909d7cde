// Stand-in for the Huawei HMS SDK, which no registry serves: a splash ad view: a solid placeholder that loads at once and is dismissed
// once the main thread runs again.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.huawei.hms.ads.AdParam;

public class SplashView extends View {
    public SplashView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x0d, 0x47, 0xa1));
    }

    public void load(String adId, int orientation, AdParam param, final SplashAdLoadListener listener) {
        // Id, orientation and params are ignored; the SDK fetches and shows an ad before
        // dismissal.
        listener.onAdLoaded();
        new Handler(Looper.getMainLooper()).post(listener::onAdDismissed);
    }

    public abstract static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
