/*
 * Loads native ads and shows each ad's title in one box. The box is created on the first loaded ad
 * and reused afterwards, so the parent passed to that first successful load decides where it
 * lives. hide only makes it invisible, and the next loaded ad makes it visible again.
 */
package com.meltevia.module.platform.huawei.HuaWeiAD;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.meltevia.layagame.modulebase.Utils.WindowHelper;

/**
 * 原生广告：在游戏内容上显示广告标题，视图复用
 */
public class NativelView {
    /**
     * context builds the ad loader; activity owns the views and supplies the default container.
     */
    private final Context context;
    private final Activity activity;
    private NativeView nativeView;
    private TextView titleView;

    public NativelView(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /** parent 为 null 时显示在 Activity 内容之上 */
    public void loadAd(String adId, final ViewGroup parent) {
        // Each call builds a new loader. The loaded listener hands the ad to show, and a click
        // reports 10020/93000 through WindowHelper.jsCall.
        new NativeAdLoader.Builder(context, adId)
                .setNativeAdLoadedListener(nativeAd -> show(nativeAd, parent))
                .setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        WindowHelper.jsCall.CallBackToJS(10020, 93000, null);
                    }
                })
                .build()
                .loadAd(new AdParam.Builder().build());
    }

    private void show(NativeAd nativeAd, ViewGroup parent) {
        // Runs only for the first ad, so parents passed to later loads are ignored.
        if (nativeView == null) {
            nativeView = new NativeView(activity);
            titleView = new TextView(activity);
            titleView.setTextColor(Color.WHITE);
            titleView.setPadding(24, 24, 24, 24);
            nativeView.addView(titleView);
            // The wrap-sized box is centred over the container with FrameLayout parameters.
            ViewGroup container = parent != null ? parent : activity.findViewById(android.R.id.content);
            container.addView(nativeView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        titleView.setText(nativeAd.getTitle());
        // The title is set before binding, so each new ad replaces both the text and the bound ad.
        // The visibility call below undoes an earlier hide.
        nativeView.setNativeAd(nativeAd);
        nativeView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // Before the first ad there is no view, so this does nothing.
        if (nativeView != null) nativeView.setVisibility(View.GONE);
    }
}
