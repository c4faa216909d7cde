/*
 * Bridges a game's JavaScript layer to Huawei services. readMethod takes an integer command and a
 * string argument and dispatches it to sign-in, SDK or ad-SDK setup, ad display, lifecycle or exit
 * handlers. Results go back to JS through m_JsCall.CallBackToJS with numeric codes, both from
 * direct calls and from asynchronous Task listeners and activity results. Ad views are held in
 * static fields, so one banner and one native view are created and then reused, and the lifecycle
 * commands close or hide them. The update check and analytics init run only after initSDK
 * succeeds, and resume re-runs initSDK without JS callbacks.
 */
package com.meltevia.module.platform.huawei;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.meltevia.layagame.modulebase.PlatformBase;
import com.meltevia.layagame.modulebase.Utils.WindowHelper;
import com.meltevia.module.platform.huawei.BuryingP.BuryingPoint;
import com.meltevia.module.platform.huawei.HuaWeiAD.AdBannerView;
import com.meltevia.module.platform.huawei.HuaWeiAD.AdSplashActivity;
import com.meltevia.module.platform.huawei.HuaWeiAD.HwGameCenter;
import com.meltevia.module.platform.huawei.HuaWeiAD.MyInsertAD;
import com.meltevia.module.platform.huawei.HuaWeiAD.NativelView;
import com.meltevia.module.platform.huawei.HuaWeiAD.RewardActivity;

import java.io.Serializable;

public class HWSDK extends PlatformBase {
    /**
     * Holds the splash ad id set by command 4. This is the only per-instance field, and SplashAD
     * reads it.
     */
    public String SPLASHID = "";
    /**
     * Static flag that makes SplashAD a no-op while it is true.
     */
    public static boolean Splashed = false;
    /**
     * Filled by initADSDK from the "insert_id" meta-data with single quotes stripped, and shared
     * statically.
     */
    public static String InsertId;
    public static NativelView nativelView;
    /**
     * Static flag that lets resume run the current-player check and show the re-login dialog when
     * that check fails.
     */
    public static boolean initcenter = false;
    public static AdBannerView adBannerView;

    @Override
    public void readMethod(int Method, String value) {
        // The base class handles the command first. Codes without a case below are then ignored
        // here.
        super.readMethod(Method, value);
        switch (Method) {
            case 1: //初始化广告sdk
                initADSDK(value);
                break;
            case 2://初始化华为sdk
                initSDK(value, true);
                break;
            case 3://登录
                login();
                break;
            case 4://全屏广告(开屏广告)
                SPLASHID = value;
                SplashAD();
                break;
            case 5://原生广告
                NativeAD(value);
                break;
            case 6://插屏广告
                InsertAD(value);
                break;
            case 7://横幅广告
                BannerAD(value);
                break;
            case 8://激励广告
                RewardVideoAd(value);
                break;
            case -1://退出游戏
                finishApp(value);
                break;
            case -2: //显示游戏
                resume(value);
                break;
            case -3://隐藏游戏
                pause(value);
                break;
            case -7://移除横幅
                closeBanner(value);
                break;
            case 10001:
               BuryingPoint.getInstance().enterGame();
                break;
        }
    }


    @Override
    public void OnActResult(int requestCode, int resultCode, Intent data) {
        super.OnActResult(requestCode, resultCode, data);
        // Only results with request code 8888 are parsed as account sign-in results. Any other
        // code is left to the base class.
        if (requestCode == 8888) {
            Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
            if (authAccountTask.isSuccessful()) {
                //The sign-in is successful, and the authcode is obtained.
                AuthAccount authAccount = authAccountTask.getResult();
                Log.i("HWlogin", "serverAuthCode:" + authAccount.getAuthorizationCode());
                // On success the player is fetched through HwGameCenter, and JS receives one
                // callback under each of the ids 10007 and 10010.
                HwGameCenter.getGamePlayer(mactivity);
                m_JsCall.CallBackToJS(10007, 93009, null);
                m_JsCall.CallBackToJS(10010, 94001, null);
            } else {
                //做登录失败的操作
                Log.e("HWlogin", "sign in failed:" + ((ApiException) authAccountTask.getException()).getStatusCode());
                // On failure a long toast tells the user that sign-in is required, and the same
                // two JS ids get the failure codes instead.
                Toast.makeText(mactivity, "登录才能进行游戏！", Toast.LENGTH_LONG).show();
                m_JsCall.CallBackToJS(10007, -1, null);
                m_JsCall.CallBackToJS(10010, 94002, null);
            }
        }
    }

    /**
     * Runs for command -2. It closes the banner and hides the native ad, then re-initialises the
     * SDK without JS callbacks, but only when the phone is online.
     */
    private void resume(String value) {
        if (adBannerView != null) {
            adBannerView.close();
        }
        if (nativelView != null) {
            nativelView.hide();
        }
        if (WindowHelper.phoneOnLine(mactivity)) {
            initSDK(value, false);
        }
        Games.getBuoyClient(mactivity).showFloatWindow();
        // When the current player cannot be fetched, a dialog that cannot be cancelled offers only
        // two choices: sign in again or finish the activity.
        if (initcenter) {
            Games.getPlayersClient(mactivity).getCurrentPlayer()
                    .addOnSuccessListener(
                            new OnSuccessListener<Player>() {
                                @Override
                                public void onSuccess(Player player) {
                                }
                            })
                    .addOnFailureListener(
                            new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mactivity);
                                    builder.setTitle("登录后才能进行游戏")
                                            .setMessage("是否重新登录")
                                            .setCancelable(false)
                                            .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    HwGameCenter.login(mactivity);
                                                }
                                            })
                                            .setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    mactivity.finish();
                                                }
                                            }).show();
                                }
                            });
        }
    }

    /**
     * Runs for command -3. It hides the floating buoy window and removes both ad views, but keeps
     * them in their fields so later commands can reuse them.
     */
    private void pause(String value) {
        Games.getBuoyClient(mactivity).hideFloatWindow();
        if (adBannerView != null) {
            adBannerView.close();
        }
        if (nativelView != null) {
            nativelView.hide();
        }
    }

    //退出
    private void finishApp(String value) {
        mactivity.finish();
        // Ends the whole process right after finishing the activity, so no further callbacks or
        // cleanup run.
        System.exit(0);
    }

    /**
     * Opens the reward ad screen and passes the ad id under the same "splashid" extra key that the
     * splash screen uses.
     */
    private void RewardVideoAd(String appid) {
        Intent intent = new Intent(mactivity, RewardActivity.class);
        intent.putExtra("splashid", appid);
        mactivity.startActivity(intent);
    }

    /**
     * Synchronized so that concurrent calls create at most one shared NativelView. Every call
     * loads the given id into that single view.
     */
    private synchronized void NativeAD(String nativeId) {
        if (nativelView == null) {
            Log.d("0", "app showNativeAD 原生广告id：" + nativeId);
            nativelView = new NativelView(mactivity.getApplicationContext(), mactivity);
            Log.d("0", "app showNativeAD 原生广告id：" + nativeId);
        }
        //传入广告id进去
        nativelView.loadAd(nativeId, null);
    }

    private void InsertAD(String appid) {
        // Loading is skipped while the insert ad singleton is already showing, so a repeated
        // command cannot stack ads.
        if (!MyInsertAD.getInstance(mactivity).isShowing()) {
            MyInsertAD.getInstance(mactivity).loadAd(appid);
        }
    }

    private void closeBanner(String value) {
        // Closing before any banner exists is a no-op.
        if (null == adBannerView) {
            return;
        }
        adBannerView.close();
    }

    private void BannerAD(String appid) {
        // Only the first call uses appid, to create the banner. Later calls ignore it and show the
        // banner again when it was closed (by -7, pause or resume).
        if (adBannerView == null) {
            adBannerView = new AdBannerView(mactivity, appid);
        } else {
            if (!adBannerView.isShowing()) {
                adBannerView.showAd();
            }
        }
    }

    private void SplashAD() {
        // While Splashed is true, this method never starts the splash activity.
        if (Splashed) return;
        if (SPLASHID == null || SPLASHID.equals("")) return;
        Intent intent = new Intent(mactivity, AdSplashActivity.class);
        intent.putExtra("splashid", SPLASHID);
        mactivity.startActivity(intent);
    }

    private void login() {
        HwGameCenter.login(mactivity);
    }

    /**
     * Holds the earliest time at which the offline toast may show again, so it shows at most once
     * per 2000 ms. For example, after a toast at t=1000, a call at 2500 returns silently and a
     * call at 3000 shows it again.
     */
    long toastShowTime = 0;

    private void initSDK(String value, final boolean needCallBack) {
        // When the device is offline and WindowHelper.MustOnline is set, initialisation is skipped
        // entirely, whether or not the toast is shown.
        if (!WindowHelper.phoneOnLine(mactivity) && WindowHelper.MustOnline) {
            if (toastShowTime <= System.currentTimeMillis()) {
                Toast.makeText(mactivity, "登录失败，网络异常，请检查网络后重新进入游戏", Toast.LENGTH_SHORT).show();
                toastShowTime = System.currentTimeMillis() + 2000;
            }
            return;
        }
        HuaweiMobileServicesUtil.setApplication(mactivity.getApplication());
        AccountAuthParams mParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient client = JosApps.getJosAppsClient(mactivity);
        ResourceLoaderUtil.setmContext(mactivity.getApplicationContext());
        // The anti-addiction callback ends the app through finishApp when the service asks it to
        // exit.
        client.init(new AppParams(mParams, new AntiAddictionCallback() {
                    @Override
                    public void onExit() {
                        finishApp(null);
                    }
                }))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.d("HW init", "onSuccess: ");
                        // The update check runs after every successful init, including the ones
                        // from resume. JS callbacks and analytics init run only when needCallBack
                        // is true, which is the command 2 path.
                        checkUpdate();
                        if (needCallBack) {
                            m_JsCall.CallBackToJS(10008, 93010, null);
                            m_JsCall.CallBackToJS(10008, 94003, null);
                            BuryingPoint.getInstance().init(mactivity);
                        }
                    }
                })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Log.d("HW init", "init onFailure:" + e.toString());
                                if (e instanceof ApiException) {
                                    ApiException apiException = (ApiException) e;
                                    int code = apiException.getStatusCode();
                                    // Status codes 7401 and 907135003 each open a dialog that
                                    // cannot be cancelled. Its positive button re-runs initSDK
                                    // with the same needCallBack, and its negative button exits
                                    // the app.
                                    if (code == 7401) {
                                        Log.d("HW init", "onFailure: ");
                                        AlertDialog.Builder builder = new AlertDialog.Builder(mactivity);
                                        builder.setTitle("提示信息")
                                                .setMessage("同意华为联运隐私协议后才可进入游戏")
                                                .setPositiveButton("重新授权", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        initSDK(null, needCallBack);
                                                    }
                                                })
                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        finishApp(null);
                                                    }
                                                })
                                                .setCancelable(false);
                                        builder.show();
                                    } else if (code == 907135003) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(mactivity);
                                        builder.setTitle("提示信息")
                                                .setMessage("安装华为移动服务才能进入游戏")
                                                .setPositiveButton("安装重试", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        initSDK(null, needCallBack);
                                                    }
                                                })
                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        finishApp(null);
                                                    }
                                                })
                                                .setCancelable(false);
                                        builder.show();
                                    } else {
                                        // Any other ApiException is reported to JS as -1 and
                                        // 94004, but only on the command 2 path.
                                        if (needCallBack) {
                                            m_JsCall.CallBackToJS(10008, -1, null);
                                            m_JsCall.CallBackToJS(10008, 94004, null);
                                        }
                                    }
                                    // Every ApiException is logged with its status code and
                                    // message. Failures that are not an ApiException are only
                                    // logged at the top of this listener.
                                    Log.e(
                                            "HW init",
                                            apiException.getStatusCode() + "====" + apiException.getMessage());
                                }
                            }
                        });
    }

    /**
     * Runs for command 1, and the value argument is unused. For example, a meta-data value "'abc'"
     * becomes "abc".
     */
    private void initADSDK(String value) {
        HwAds.init(mactivity);
        InsertId = (String) WindowHelper.getMetaData(mactivity.getApplicationContext(), "insert_id");
        if (InsertId != null) {
            InsertId = InsertId.replaceAll("'", "");
        }
        Log.d("HWSDK", "定义插屏参数===" + InsertId);
        // The ready callback is sent only when the JS bridge is set, so calling this early does
        // not throw.
        if (m_JsCall != null) {
            m_JsCall.CallBackToJS(10008, 93011, null);
        }
    }

    private void checkUpdate() {
        JosApps.getAppUpdateClient(mactivity).checkAppUpdate(mactivity.getApplicationContext(),
                new UpdateCallBack(mactivity));
    }

    /**
     * Static nested class that holds the activity itself instead of a reference to the outer
     * HWSDK.
     */
    private static class UpdateCallBack implements CheckUpdateCallBack {

        private Activity apiActivity;

        private UpdateCallBack(Activity activity) {
            this.apiActivity = activity;
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // Only an ApkUpgradeInfo stored under "updatesdk_update_info" leads to the update
                // dialog. A null intent or any other extra is ignored.
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    JosApps.getAppUpdateClient(apiActivity)
                            .showUpdateDialog(apiActivity, (ApkUpgradeInfo) info, false);
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            // This callback only logs a warning and shows nothing. The two store-error callbacks
            // below do nothing.
            Log.w("AppUpdateManager", "info not instanceof ApkUpgradeInfo");
        }

        @Override
        public void onMarketStoreError(int i) {
        }

        @Override
        public void onUpdateStoreError(int i) {
        }
    }
}
