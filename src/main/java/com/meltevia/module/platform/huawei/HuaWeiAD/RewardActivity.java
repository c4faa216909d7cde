/*
 * Hosts a rewarded video for the ad id in the splashid extra. It shows the ad once loaded and ends
 * after the ad closes or fails, reporting each outcome with its own mess code.
 */
package com.meltevia.module.platform.huawei.HuaWeiAD;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.meltevia.layagame.modulebase.Utils.WindowHelper;

/**
 * 激励视频：加载后展示，结果回调页面 10004，广告关闭或失败后结束
 */
public class RewardActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id comes from the same splashid extra key that the splash activity reads.
        final RewardAd rewardAd = new RewardAd(this, getIntent().getStringExtra("splashid"));
        rewardAd.loadAd(new AdParam.Builder().build(), new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                rewardAd.show(RewardActivity.this, new RewardAdStatusListener() {
                    @Override
                    public void onRewarded() {
                        // The reward is reported without finishing; closing the ad later sends
                        // 93001 and ends the activity.
                        WindowHelper.jsCall.CallBackToJS(10004, 93006, null);
                    }

                    @Override
                    public void onRewardAdClosed() {
                        finishWith(93001);
                    }

                    @Override
                    public void onRewardAdFailedToShow(int errorCode) {
                        finishWith(93007);
                    }
                });
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                finishWith(93002);
            }
        });
    }

    /**
     * Every ending goes through here, so each sends one code before finish: 93001 when closed,
     * 93007 when it fails to show, 93002 when it fails to load.
     */
    private void finishWith(int mess) {
        WindowHelper.jsCall.CallBackToJS(10004, mess, null);
        finish();
    }
}
