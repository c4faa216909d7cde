/*
 * Activity whose whole content is a splash ad view for the id in the splashid extra. Both ways the
 * ad can end go through close.
 */
package com.meltevia.module.platform.huawei.HuaWeiAD;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashView;
import com.meltevia.module.platform.huawei.HWSDK;

/**
 * 开屏广告，广告结束或失败后关闭，且本次运行不再展示
 */
public class AdSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashView splashView = new SplashView(this);
        setContentView(splashView);
        // Portrait orientation is passed to the SDK whatever the device rotation; a missing extra
        // passes a null id.
        splashView.load(getIntent().getStringExtra("splashid"), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                new AdParam.Builder().build(), new SplashView.SplashAdLoadListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        close();
                    }

                    @Override
                    public void onAdDismissed() {
                        close();
                    }
                });
    }

    private void close() {
        // Set before finish so a later splash request already sees it. A failed load and a
        // dismissed ad both set it.
        HWSDK.Splashed = true;
        finish();
    }
}
