/*
 * Static helpers for game sign-in and the current player. login launches the game sign-in intent,
 * and getGamePlayer asks for the current player, setting HWSDK.initcenter only on success.
 */
package com.meltevia.module.platform.huawei.HuaWeiAD;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.jos.games.Games;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.meltevia.module.platform.huawei.HWSDK;

/**
 * 华为游戏中心：登录（结果由 HWSDK.OnActResult 的 8888 解析）与当前玩家
 */
public class HwGameCenter {
    public static void login(Activity activity) {
        // Request code 8888 is the value the activity-result path must match to recognise the
        // sign-in reply.
        activity.startActivityForResult(AccountAuthManager.getService(activity,
                AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).getSignInIntent(), 8888);
    }

    public static void getGamePlayer(Activity activity) {
        // The listeners run when the task completes. A failure only logs and leaves initcenter as
        // it was.
        Games.getPlayersClient(activity).getCurrentPlayer()
                .addOnSuccessListener(player -> HWSDK.initcenter = true)
                .addOnFailureListener(e -> Log.e("HWlogin", "getCurrentPlayer failed", e));
    }
}
