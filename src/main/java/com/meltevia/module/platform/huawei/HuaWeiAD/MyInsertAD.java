/*
 * Single instance that loads an interstitial and shows it as soon as it has loaded. It tracks
 * whether one is on screen and reports opens and clicks to the page.
 */
package com.meltevia.module.platform.huawei.HuaWeiAD;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.meltevia.layagame.modulebase.Utils.WindowHelper;

/**
 * 插屏广告：加载完成即展示
 */
public class MyInsertAD {
    /**
     * Holds the Activity from the first getInstance call; later calls ignore their argument.
     */
    private static MyInsertAD instance;
    private final Activity activity;
    /**
     * True from onAdOpened until onAdClosed, which lets callers tell whether an interstitial is on
     * screen.
     */
    private boolean showing = false;

    private MyInsertAD(Activity activity) {
        this.activity = activity;
    }

    public static synchronized MyInsertAD getInstance(Activity activity) {
        if (instance == null) instance = new MyInsertAD(activity);
        return instance;
    }

    public boolean isShowing() {
        return showing;
    }

    public void loadAd(String adId) {
        // A new InterstitialAd is built on every call, and the listener closes over this one
        // instance.
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdId(adId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailed(int errorCode) {
                // A failed load is only logged. The page gets no callback and showing stays false.
                Log.e("MyInsertAD", "插屏加载失败: " + errorCode);
            }

            @Override
            public void onAdOpened() {
                // Set before notifying the page, so code reacting to the callback already sees
                // isShowing true.
                showing = true;
                WindowHelper.jsCall.CallBackToJS(10021, 93005, null);
            }

            @Override
            public void onAdClicked() {
                WindowHelper.jsCall.CallBackToJS(10020, 93000, null);
            }

            @Override
            public void onAdClosed() {
                showing = false;
            }
        });
        interstitialAd.loadAd(new AdParam.Builder().build());
    }
}
