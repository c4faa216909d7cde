/*
 * Lazily created singleton that sends the enterGame key action through the shared bury-point
 * request. It does so only once init has given it an Activity.
 */
package com.meltevia.module.platform.huawei.BuryingP;

import android.app.Activity;

import com.meltevia.layagame.modulebase.pojo.BuryPointBody;

/**
 * 华为渠道的关键行为埋点，走 modulebase 的埋点上报；init 之前不上报
 */
public class BuryingPoint {
    private static BuryingPoint instance;
    private Activity activity;

    /**
     * synchronized stops two threads from each building their own instance.
     */
    public static synchronized BuryingPoint getInstance() {
        if (instance == null) instance = new BuryingPoint();
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void enterGame() {
        // Before init the call is dropped. The null callback means the request's result is never
        // observed.
        if (activity == null) return;
        com.meltevia.layagame.modulebase.Utils.BuryingPoint.Request(
                new BuryPointBody(activity, BuryPointBody.ConversionType.keyAction, "enterGame"), null);
    }
}
