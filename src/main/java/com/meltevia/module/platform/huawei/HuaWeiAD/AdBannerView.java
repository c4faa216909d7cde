/*
 * Wraps one banner view added to the Activity content and loaded at construction. close and showAd
 * switch the visibility of that same view, and showAd also requests a fresh ad. isShowing reports
 * the visibility.
 */
package com.meltevia.module.platform.huawei.HuaWeiAD;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.banner.BannerView;
import com.meltevia.layagame.modulebase.Utils.WindowHelper;

/**
 * 底部横幅广告，创建即加载
 */
public class AdBannerView {
    private final BannerView bannerView;

    public AdBannerView(Activity activity, String adId) {
        bannerView = new BannerView(activity);
        bannerView.setAdId(adId);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // A click reports type 10020 with mess 93000 through WindowHelper.jsCall, which
                // must already be set.
                WindowHelper.jsCall.CallBackToJS(10020, 93000, null);
            }
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Each construction adds another full-width view to the content frame, so callers keep one
        // instance per banner.
        content.addView(bannerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bannerView.loadAd(new AdParam.Builder().build());
    }

    public void close() {
        // Hides the banner without removing it from the content, so showAd can bring it back.
        bannerView.setVisibility(View.GONE);
    }

    public void showAd() {
        bannerView.setVisibility(View.VISIBLE);
        bannerView.loadAd(new AdParam.Builder().build());
    }

    public boolean isShowing() {
        return bannerView.getVisibility() == View.VISIBLE;
    }
}
