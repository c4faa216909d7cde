/*
 * Exposes static entry points that the game page calls for login, ads, vibration, picture picking,
 * privacy screens and exit, and carries results back to the page. Most entry points post their
 * work to the main-thread handler, load the platform implementation on demand through
 * ensurePlatform, read an ad slot id, and pass an integer operation code with that id to
 * mplatformBase.readMethod. The platform answers through MyJsCall into JsCall, which sends
 * conversion events, updates counters kept in SPUtils, notifies the optional native listener and
 * posts a JSON object to window.__onNativeCallback in the WebView. mMainActivity must be assigned
 * before most calls run, because network checks, toasts, preferences and initPlatform all use it
 * as a Context. All state is static and shared across the process.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.meltevia.layagame.modulebase.JsCall;
import com.meltevia.layagame.modulebase.PlatformBase;
import com.meltevia.layagame.modulebase.Utils.BuryingPoint;
import com.meltevia.layagame.modulebase.Utils.MyStringUtils;
import com.meltevia.layagame.modulebase.Utils.SPUtils;
import com.meltevia.layagame.modulebase.Utils.WindowHelper;
import com.meltevia.layagame.modulebase.pojo.BuryPointBody;
import com.xmbt.mnhtfj.meta.BuildConfig;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    /**
     * Counts the one-second timer ticks that pass the purchase-package and foreground check in
     * scheduleTimeout; only that timer changes it.
     */
    static int foregroundTicks = 0;

    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread in the order it was
     * posted, which lets WebView and Toast calls be started from any caller thread.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    /**
     * Host activity, used as the Context for system services, preferences, toasts and intents;
     * callers must assign it before they use the entry points that read it.
     */
    public static Activity mMainActivity = null;

    /**
     * Target of postToJS and of the layout dumps; while it is null, both only log.
     */
    public static WebView mWebView = null;

    public static void setWebView(WebView webView) { mWebView = webView; }

    /**
     * Read again on the main thread when a callback runs, so replacing or clearing the listener
     * after a post still takes effect.
     */
    private static NativeCallbackListener sNativeCallbackListener;

    public interface NativeCallbackListener {
        /**
         * Receives the same type, mess and data that JsCall sends to the page, always on the main
         * thread.
         */
        void onNativeCallback(int type, int mess, JSONObject data);
    }

    public static void setNativeCallbackListener(NativeCallbackListener listener) {
        sNativeCallbackListener = listener;
    }

    /**
     * 暂停
     */
    public static void Pause() {
        // With no platform loaded, the pause is dropped rather than loading one, unlike the entry
        // points that go through ensurePlatform.
        if (mplatformBase == null) return;
        mplatformBase.readMethod(-3, null);
    }

    /**
     * 恢复
     */
    public static void Resume() {
        if (mplatformBase == null) return;
        // Resume is forwarded (code -2) only while the network is online; when offline it is
        // dropped and nothing is reported to the page.
        boolean isOnline = WindowHelper.NetOnline(mMainActivity.getApplicationContext());
        if (!isOnline) return;

        mplatformBase.readMethod(-2, null);
    }

    static String TAG = "NATIVE_ALL";

    /**
     * Assigned only by initPlatform after the reflective load succeeds; until then the guarded
     * entry points return early.
     */
    static PlatformBase mplatformBase = null;

    /**
     * Epoch milliseconds compared with System.currentTimeMillis; the interstitial, native, banner
     * and icon entry points return without calling the platform while the current time is below
     * it. initPlatform overwrites it.
     */
    public static long TimeLimit = 1694602800000L;

    public static void OnActResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "主Activity带参返回: " + requestCode + ",resultCode=" + resultCode);

        // Loads the platform here if needed, so the result of pickPicture still reaches
        // mplatformBase even when no earlier call started it.
        if (!ensurePlatform()) return;
        mplatformBase.OnActResult(requestCode, resultCode, data);
    }

    static MyJsCall myJsCall = new MyJsCall();

    /**
     * Passed to the platform and stored in WindowHelper.jsCall, so platform callbacks all funnel
     * into JsCall.
     */
    static class MyJsCall implements JsCall {
        @Override
        public void CallBackToJS(int type, int mess, JSONObject data) {
            JSBridge.JsCall(type, mess, data);
        }
    }

    // ========== 广告统一参数取值：为空时记录错误并返回空串 ==========
    private static String adConfig(String v, String logName) {
        // A null or empty value becomes the empty string after logging; every caller treats length
        // 0 as not configured and stops before reaching the platform.
        if (v == null || v.length() == 0) {
            Log.e(TAG, logName + " 未在 build.gradle 对应渠道配置");
            return "";
        }
        return v;
    }

    /** 从数组中随机选一个非空值 */
    private static String pickAdId(String[] v, String logName) {
        if (v == null || v.length == 0) {
            Log.e(TAG, logName + " 未在 build.gradle 对应渠道配置");
            return "";
        }
        // Null and empty entries are dropped before choosing, so {"", "a", "b"} yields "a" or "b"
        // with equal chance; an array with only empty entries logs the same error as a null array.
        java.util.List<String> valid = new ArrayList<>();
        for (String s : v) {
            if (s != null && s.length() > 0) valid.add(s);
        }
        if (valid.isEmpty()) {
            Log.e(TAG, logName + " 未在 build.gradle 对应渠道配置");
            return "";
        }
        // nextInt(size) returns an index in [0, size), so any valid entry can be chosen; a new
        // Random is created on each call.
        String chosen = valid.get(new Random().nextInt(valid.size()));
        Log.d(TAG, logName + " 随机选取===>" + chosen + " (共" + valid.size() + "个)");
        return chosen;
    }

    /** 广告SDK初始化所用的应用ID */
    private static String resolveInitAppId() {
        return adConfig("YOUR_APP_ID", "app_id");
    }

    /** PlatformBase 为空时初始化，供广告前置调用 */
    private static boolean ensurePlatform() {
        // Returns true only when a platform instance exists after the attempt; if the reflective
        // load fails, the field stays null and callers return without acting.
        if (mplatformBase == null) initPlatform();
        return mplatformBase != null;
    }

    /**
     * 初始化BUADSDK SDK
     * @param jsobject
     */
    public static void initBUAdSDK(final JSONObject jsobject) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ensurePlatform()) return;
                String appId = resolveInitAppId();
                Log.d(TAG, "广告SDK初始化===>" + appId);
                // Code 1 carries the app id. Unlike the ad slot entry points, an empty id is still
                // forwarded here.
                mplatformBase.readMethod(1, appId);
            }
        });
    }

    /**
     * 初始化游戏中心
     */
    public static void initSDK() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "游戏中心初始化===>");
                if (!ensurePlatform()) return;
                // When offline, two callbacks go to the page (10008 with 93010, then 10008 with
                // 94003) and the platform is not called.
                boolean isnet = WindowHelper.NetOnline(mMainActivity.getApplicationContext());
                if (!isnet) {
                    // 无网络给提示
                    JsCall(10008, 93010, null);
                    JsCall(10008, 94003, null);
                    return;
                }
                mplatformBase.readMethod(2, null);
            }
        });
    }

    /**
     * 华为登录
     * @param jsobject
     */
    public static void HWlogin(final JSONObject jsobject) {
        // Runs the same steps as login: offline it reports 10007/93009 and 10010/94001, and online
        // it sends code 3. The 10010 callback also sends an extra login event in JsCall.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "华为登录");
                if (!ensurePlatform()) return;
                boolean isnet = WindowHelper.NetOnline(mMainActivity.getApplicationContext());
                if (!isnet) {
                    // 无网络给提示
                    JsCall(10007, 93009, null);
                    JsCall(10010, 94001, null);
                    return;
                }

                mplatformBase.readMethod(3, null);
            }
        });
    }

    public static void login(final JSONObject jsonObject) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "登录游戏中心");
                if (!ensurePlatform()) return;
                boolean isnet = WindowHelper.NetOnline(mMainActivity.getApplicationContext());
                if (!isnet) {
                    // 无网络给提示
                    JsCall(10007, 93009, null);
                    JsCall(10010, 94001, null);
                    return;
                }
                mplatformBase.readMethod(3, null);
            }
        });
    }

    /**
     * 播放开屏广告
     * @param jsobject
     */
    public static void addSplashAD(final JSONObject jsobject) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ensurePlatform()) return;
                String splashID = adConfig("YOUR_SPLASH_AD_ID", "AD_Splash");
                // An empty splash id ends the request silently, with no callback to the page.
                if (splashID.length() == 0) return;
                Log.d(TAG, "开屏广告===>" + splashID);
                mplatformBase.readMethod(4, splashID);
            }
        });
    }

    /**
     * 预加载激励式视频ID
     * @param jsobject
     * @throws JSONException
     */
    public static void preLoadRewardVideo(final JSONObject jsobject) throws JSONException {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ensurePlatform()) return;
                String rewardID = adConfig("YOUR_REWARD_AD_ID", "AD_Reward");
                if (rewardID.length() == 0) return;
                // The id is stored in WindowHelper.rewardID before code 10 is sent, and
                // loadRewardvideoAd does the same before code 8.
                WindowHelper.rewardID = rewardID;
                Log.d(TAG, "预加载激励视频===>" + rewardID);
                mplatformBase.readMethod(10, rewardID);
            }
        });
    }

    /**
     * Earliest time in milliseconds at which another reward video request is accepted.
     */
    static private Long lastVideoTime = 0L;
    /**
     * 加载激励视频广告
     * @param jsobject
     */
    public static synchronized void loadRewardvideoAd(final JSONObject jsobject) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Example: a request at t=10000 sets the limit to 12000; a second one at
                    // t=11500 sees 12000 > 11500, shows the toast and reports 10004/93007; a
                    // request at t=12000 passes. The check and update both run on the main thread
                    // in post order.
                    if (lastVideoTime > System.currentTimeMillis()) {
                        Toast.makeText(mMainActivity, "操作太快了~", Toast.LENGTH_SHORT).show();
                        JsCall(10004, 93007, null);
                        return;
                    }
                    // Set before the platform and id checks, so even a request that fails later
                    // starts the two-second window.
                    lastVideoTime = System.currentTimeMillis() + 2000;

                    // Every failure path in this runnable, including an exception, reports
                    // 10004/93007 to the page.
                    if (!ensurePlatform()) {
                        JsCall(10004, 93007, null);
                        return;
                    }
                    String rewardID = adConfig("YOUR_REWARD_AD_ID", "AD_Reward");
                    if (rewardID.length() == 0) {
                        Toast.makeText(mMainActivity, "广告位未配置", Toast.LENGTH_SHORT).show();
                        JsCall(10004, 93007, null);
                        return;
                    }
                    WindowHelper.rewardID = rewardID;
                    Log.d(TAG, "激励视频id===>" + rewardID);
                    // 弹广告前，先打当前布局信息
                    logRewardLayout("loadRewardvideoAd-beforeShow");
                    mplatformBase.readMethod(8, rewardID);
                } catch (Exception e) {
                    e.printStackTrace();
                    JsCall(10004, 93007, null);
                }
            }
        });
    }

    /**
     * 加载全屏视频广告
     * @param jsobject
     */
    public static void loadFullScreenVideoAd(final JSONObject jsobject) {
        // 全屏视频暂无渠道实现
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "全屏视频（未实现渠道逻辑）");
            }
        });
    }

    /**
     * 加载插屏广告
     * @param jsobject
     */
    public static void loadInterstitialAd(final JSONObject jsobject) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ensurePlatform()) return;
                String interstitialID = adConfig("", "ad_insert");
                if (interstitialID.length() == 0) return;
                Log.d(TAG, "插屏广告===>" + interstitialID);

                // The gate comes after the id check and the log line, so the id is logged even
                // when the request is then dropped.
                if (System.currentTimeMillis() < TimeLimit) return;

                mplatformBase.readMethod(6, interstitialID);
            }
        });
    }

    /**
     * 原生广告
     * @param jsobject
     */
    public static void showNativeAD(final JSONObject jsobject) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ensurePlatform()) return;
                // A new id is drawn at random from BuildConfig.AD_Native on each call and sent
                // with code 5.
                String nativeID = pickAdId(BuildConfig.AD_Native, "AD_Native");
                if (nativeID.length() == 0) return;
                Log.d(TAG, "原生广告===>:" + nativeID);

                if (System.currentTimeMillis() < TimeLimit) return;

                mplatformBase.readMethod(5, nativeID);
            }
        });
    }

    /**
     * banner广告
     * @param jsobject
     */
    public static void loadBannerAd(final JSONObject jsobject) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!ensurePlatform()) return;
                    String bannerID = adConfig("YOUR_BANNER_AD_ID", "AD_Banner");
                    if (bannerID.length() == 0) return;
                    Log.d(TAG, "banner广告===>" + bannerID);

                    if (System.currentTimeMillis() < TimeLimit) return;

                    // Code 7 carries the banner id; any exception in this runnable is logged as a
                    // warning and not reported to the page.
                    mplatformBase.readMethod(7, bannerID);
                } catch (Exception e) {
                    Log.w("Error",e.getMessage());
                }
            }
        });
    }

    /**
     * banner广告关闭
     * @param jsobject
     */
    public static void hideBannerAd(JSONObject jsobject) {
        // Overload for page calls that pass a JSON argument; the argument is ignored.
        hideBannerAd();
    }

    /**
     * banner广告关闭
     */
    public static void hideBannerAd() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "banner广告关闭");
                if (!ensurePlatform()) return;
                // Hiding goes through ensurePlatform, so it can load the platform just to send
                // code -7.
                mplatformBase.readMethod(-7, null);
            }
        });
    }

    /**
     * icon广告
     */
    public static void showIconAD(final JSONObject jsobject) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ensurePlatform()) return;
                // Uses the same AD_Native pool as showNativeAD but sends code 9; here the time
                // gate is checked before logging.
                String iconID = pickAdId(BuildConfig.AD_Native, "AD_Native");
                if (iconID.length() == 0) return;
                if (System.currentTimeMillis() < TimeLimit) return;
                Log.d(TAG, "原生icon广告===" + iconID);
                mplatformBase.readMethod(9, iconID);
            }
        });
    }

    public static void jumpgamecenter(final JSONObject jsobject) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!ensurePlatform()) return;
                    Log.d(TAG, "跳转到更多游戏");

                    mplatformBase.readMethod(101, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 退出游戏
     */
    public static void finishapp(final JSONObject jsobject) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "退出游戏");
                // Without a platform, the activity is finished and the process exits directly;
                // with one, exit is handed over as code -1.
                if (!ensurePlatform()) {
                    if (mMainActivity != null) mMainActivity.finish();
                    System.exit(0);
                    return;
                }
                mplatformBase.readMethod(-1, null);
            }
        });
    }

    static public void vibrate(double time) {
        // cancel stops any vibration already running. A time of exactly 1 gives 15 ms, and any
        // other value gives 400 ms. From API 26 on, a one-shot effect with amplitude 20 is used,
        // on the platform's 1 to 255 scale.
        Vibrator vibrator = (Vibrator) mMainActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.cancel();
        long millis = time == 1 ? 15 : 400;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, 20));
        } else {
            vibrator.vibrate(millis);
        }
    }

    /**
     * 打开系统相册，读取图片,异步回调
     */
    public static void pickPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The result arrives through OnActResult with request code 101001. OnActResult loads the
        // platform if needed and forwards it to mplatformBase.
        mMainActivity.startActivityForResult(intent, 101001);
    }

    public static void savePicture() {
    }

    public static void levelUpdate(JSONObject jsobject) {
        levelUpdate();
    }
    /**
     * Sends code 10001 with no argument once the platform is loaded.
     */
    public static void levelUpdate() {
        if (!ensurePlatform()) return;
        mplatformBase.readMethod(10001, null);
    }

    public static void YSshow(final JSONObject jsonObject) {
        YSshow();
    }

    /**
     * Opens WindowHelper.firstAct if it is set, otherwise PrivacyActivity. PrivacyActivity is
     * forced whenever phoneOnLine reports offline. The extra secoundIn=true goes to whichever
     * activity is chosen, and nothing happens while mMainActivity is null.
     */
    public static void YSshow() {
        Log.d(TAG, "再次打开隐私 ");
        if(mMainActivity == null)
            return;
        Class theAct = WindowHelper.firstAct;
        Intent intent;
        if(theAct == null)
          intent = new Intent(mMainActivity, PrivacyActivity.class);
        else
          intent = new Intent(mMainActivity, theAct);
        if(!WindowHelper.phoneOnLine(mMainActivity)){
         intent = new Intent(mMainActivity, PrivacyActivity.class);
        }
        intent.putExtra("secoundIn", true);
        mMainActivity.startActivity(intent);
    }

    public static String getPkg(){
        String pkg= mMainActivity.getPackageName();
        Log.d(TAG, "获取包名===="+pkg);
        return pkg;
    }

    /**
     * Posts to the main thread one log line with display metrics, real screen size, rotation, and
     * WebView size, scale and scroll. It then asks the page hook JKBDHooks.dumpLayout to record
     * its own layout. Any exception is logged, never rethrown.
     */
    private static void logRewardLayout(final String reason) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append("[JKBD布局] reason=").append(reason);

                    if (mMainActivity != null) {
                        DisplayMetrics dm = mMainActivity.getResources().getDisplayMetrics();
                        sb.append(" dm=")
                                .append(dm.widthPixels).append("x").append(dm.heightPixels)
                                .append(" dens=").append(dm.density)
                                .append(" dpi=").append(dm.densityDpi);

                        WindowManager wm = mMainActivity.getWindowManager();
                        // Only the real size and rotation depend on the WindowManager and its
                        // display; the metrics above come from resources.
                        if (wm != null && wm.getDefaultDisplay() != null) {
                            Point real = new Point();
                            wm.getDefaultDisplay().getRealSize(real);
                            sb.append(" real=")
                                    .append(real.x).append("x").append(real.y);
                            int rotation = wm.getDefaultDisplay().getRotation();
                            sb.append(" rot=").append(rotation);
                        }
                    }

                    if (mWebView != null) {
                        sb.append(" webView=")
                                .append(mWebView.getWidth()).append("x").append(mWebView.getHeight())
                                .append(" scale=").append(mWebView.getScale())
                                .append(" scroll=").append(mWebView.getScrollX())
                                .append(",").append(mWebView.getScrollY());
                        Log.i(TAG, sb.toString());

                        // 触发页面侧的布局采集
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // The && chain makes the script a no-op when the page defines no hook,
                            // and JSONObject.quote turns the reason into an escaped JS string
                            // literal.
                            String js = "window.JKBDHooks&&JKBDHooks.dumpLayout&&" +
                                    "JKBDHooks.dumpLayout(" + JSONObject.quote("native:" + reason) + ")";
                            mWebView.evaluateJavascript(js, null);
                        }
                    } else {
                        sb.append(" webView=null");
                        Log.i(TAG, sb.toString());
                    }
                } catch (Exception e) {
                    Log.e(TAG, "[JKBD布局] logRewardLayout failed reason=" + reason, e);
                }
            }
        });
    }

    /**
     * Central path for every callback to the page. It first sends a login conversion event, then
     * updates branch-specific counters, then builds {type, mess, data}, notifies the native
     * listener and posts to the WebView. Counters survive restarts because they are stored through
     * SPUtils.
     */
    public static void JsCall(int type, int mess, JSONObject data) {
        JSONObject jsobject  = new JSONObject();
        try {
            // 增加埋点
            BuryingPoint.Request(new BuryPointBody(mMainActivity, BuryPointBody.ConversionType.login, ""), null);
            switch (type) {
                case 10021:
                    if (mess == 93005) {
                        // For 10021/93005 the "screen" counter grows by one on each call; events
                        // go out at 2, 4, 6, 8 and 10 (screen2 through screen10), and from 11 on
                        // none are sent.
                        int sp = (int) SPUtils.get(mMainActivity, "screen", 0);
                        sp++;
                        SPUtils.put(mMainActivity, "screen", sp);
                        if (sp % 2 == 0 && sp <= 10) sendAdAction("screen" + sp);
                    }
                    break;

                case 10004:
                    // The log labels 93006 success, 93007 failed, 93001 closed, 93002 loadFailed
                    // and 93003 skip.
                    Log.i(TAG, "[JKBD布局] RewardAd callback mess=" + mess +
                            " success=" + (mess == 93006) +
                            " failed=" + (mess == 93007) +
                            " closed=" + (mess == 93001) +
                            " loadFailed=" + (mess == 93002) +
                            " skip=" + (mess == 93003));
                    // 立即打一次布局信息，并延迟再打两次
                    logRewardLayout("RewardAd-mess-" + mess);
                    // Together with the immediate dump, each reward callback produces three layout
                    // dumps: at once, after 300 ms and after 1500 ms.
                    m_Handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            logRewardLayout("RewardAd-mess-" + mess + "-delay300");
                        }
                    }, 300);
                    m_Handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            logRewardLayout("RewardAd-mess-" + mess + "-delay1500");
                        }
                    }, 1500);

                    // Only the first five 93006 callbacks send events, named vclick1 through
                    // vclick5; the counter keeps growing afterwards.
                    if (mess == 93006) {
                        int sp = (int) SPUtils.get(mMainActivity, "vclick", 0);
                        sp++;
                        SPUtils.put(mMainActivity, "vclick", sp);
                        if (sp <= 5) sendAdAction("vclick" + sp);
                    }
                    break;

                case 10020:
                    if (mess == 93000) {
                        // The first five 10020/93000 callbacks send click1 through click5.
                        int sp = (int) SPUtils.get(mMainActivity, "click", 0);
                        sp++;
                        SPUtils.put(mMainActivity, "click", sp);
                        if (sp <= 5) sendAdAction("click" + sp);
                    }
                    break;

                // 登录结果再打一次点
                case 10010:
                    // 10010 sends a second login event on top of the one every call sends at the
                    // top.
                    BuryingPoint.Request(new BuryPointBody(mMainActivity, BuryPointBody.ConversionType.login, ""), null);
                    break;
            }

            jsobject.put("type", type);
            jsobject.put("mess", mess);
            // The data key is left out when data is null, so the page sees only type and mess.
            if (data != null) {jsobject.put("data", data);}

            // The native listener is queued before the page payload, and both go through the same
            // main-thread handler.
            notifyNativeCallbackListener(type, mess, data);
            postToJS(jsobject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void notifyNativeCallbackListener(final int type, final int mess, final JSONObject data) {
        // Returns at once when no listener is set at post time; the runnable checks again because
        // the listener may be cleared before it runs.
        if (sNativeCallbackListener == null) return;
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                NativeCallbackListener listener = sNativeCallbackListener;
                if (listener == null) return;
                try {
                    listener.onNativeCallback(type, mess, data);
                } catch (Exception e) {
                    Log.e(TAG, "NativeCallbackListener error", e);
                }
            }
        });
    }

    /**
     * 将 Native 回调通过 WebView 下发给页面（window.__onNativeCallback）
     */
    public static void postToJS(final JSONObject jsobject) {
        // The object is serialised on the caller's thread, so later changes to jsobject do not
        // affect what the page receives. The window.__onNativeCallback && guard makes the script
        // do nothing until the page defines the handler. Before KitKat, the same script is run
        // through a javascript: URL.
        if (jsobject == null) return;
        final String payload = jsobject.toString();
        Log.d(TAG, "Native->JS: " + payload);
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                if (mWebView == null) {
                    Log.w(TAG, "mWebView 为空，无法回调 JS");
                    return;
                }
                String js = "window.__onNativeCallback && window.__onNativeCallback(" + payload + ");";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mWebView.evaluateJavascript(js, null);
                } else {
                    mWebView.loadUrl("javascript:" + js);
                }
            }
        });
    }

    public static void getChannelID(JSONObject jsobject) {
        getChannelID();
    }

    /**
     * Replies with type 102 and mess 0, carrying ChannelID (8 by default, -1 when
     * WindowHelper.isWhite) and the package name. Platform loading is tried first, but the reply
     * is sent even if that load fails.
     */
    public static void getChannelID() {
        System.out.println("调用获取安卓渠道");

        JSONObject obj = new JSONObject();

        try {
            int ChannelID = 8;		//一般渠道
            if(WindowHelper.isWhite(mMainActivity)) {
                ChannelID = -1;
            }
            if (mplatformBase == null) {
                initPlatform();
            }
            Log.d(TAG, "getChannelID: ===>"+ChannelID);
            String pkg = getPkg();
            obj.put("ChannelID", ChannelID);
            obj.put("pkg",pkg);
            myJsCall.CallBackToJS(102, 0, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the platform class by name through reflection and creates it with the no-argument
     * constructor. WindowHelper.MainAct and jsCall are set before the instance is stored and
     * InitCallBack runs. It then resets TimeLimit, starts the one-second timer, reads manifest
     * metadata and records first activation. Only the three reflective exceptions are caught; any
     * other exception propagates to the caller.
     */
    synchronized public static void initPlatform() {
        try {
            final String className = "com.meltevia.module.platform.huawei.HWSDK";
            Log.d(TAG, "initPlatform===> " + className);

            Class<?> platformkls = Class.forName(className);
            PlatformBase platformbase = (PlatformBase) platformkls.newInstance();

            WindowHelper.MainAct = mMainActivity;

            WindowHelper.jsCall = myJsCall;

            // From here on ensurePlatform returns true, even if a later step in this method
            // throws.
            mplatformBase = platformbase;
            platformbase.InitCallBack(myJsCall, mMainActivity);
            TimeLimit = MyStringUtils.String2Long("2026-10-1 19:00:00");

            scheduleTimeout();

            // The metadata values are cast to Boolean, so must_online and purchase_package must be
            // declared as boolean values; absent keys leave the current WindowHelper flags
            // unchanged.
            Object any = WindowHelper.getMetaData(mMainActivity.getApplicationContext(), "must_online");
            if (any != null) WindowHelper.MustOnline = (Boolean)any;
            any = WindowHelper.getMetaData(mMainActivity.getApplicationContext(), "purchase_package");
            if (any != null) WindowHelper.isPurchasePackage = (Boolean)any;

            int records = (int) SPUtils.get(mMainActivity, "firsttime" , 0);
            // The stored value becomes 1 after the first run, so "active" is sent only once per
            // install's preferences.
            if (records == 0) {
                records++;
                System.out.println("激活");
                SPUtils.put(mMainActivity, "firsttime", records);
                sendAdAction("active");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static void enterGame(JSONObject jsobject) { enterGame(); }
    /**
     * Counts game entries in "gameL"; events L1, L2, L4, L6, L8 and L10 are sent at those counts.
     * For example, the third entry stores 3 and sends nothing, and entries past 10 never send.
     */
    public static void enterGame() {
        Log.d(TAG, "进入游戏 "+ "关卡");
        int gamecount = (int) SPUtils.get(mMainActivity, "gameL", 0);
        gamecount++;
        SPUtils.put(mMainActivity, "gameL", gamecount);
        if (gamecount == 1 || gamecount == 2 || gamecount == 4 || gamecount == 6 || gamecount == 8 || gamecount == 10) sendAdAction("L" + gamecount);
    }

    /**
     * java.util.Timer runs this task on its own background thread, starting immediately and
     * repeating every 1000 ms. Each tick compares the stored IS_ONLINE with the current state and
     * sends code 1001 only on an offline-to-online change. It then stores the new state before the
     * foreground accounting.
     */
    static public void scheduleTimeout() {
        Timer timer  = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (WindowHelper.IS_ONLINE != WindowHelper.phoneOnLine(mMainActivity)) {
                    if (!WindowHelper.IS_ONLINE) {
                        Log.d(TAG, "断网到联网，事件派发");
                        mplatformBase.readMethod(1001, null);
                    }
                }

                WindowHelper.IS_ONLINE = WindowHelper.phoneOnLine(mMainActivity);

                if(!WindowHelper.isPurchasePackage || !WindowHelper.isForeground(mMainActivity)) return;

                // foregroundTicks counts one-second ticks, and only while the app is a purchase
                // package in the foreground. Every 60 ticks adds one minute to the saved
                // "gametimes". Events go out at minutes 1, 5, 10, 15, 20, 25 and 30, and never
                // after 30.
                foregroundTicks++;
                if (foregroundTicks%60 == 0) {
                    int records = (int) SPUtils.get(mMainActivity, "gametimes", 0);
                    records++;
                    Log.d(TAG, "进行时间："+records);
                    SPUtils.put(mMainActivity, "gametimes", records);
                    if (records<=30 && (records==1 || records%5==0)) sendAdAction("time" + records);
                 }
            }
        }, 0, 1000);
    }

    /**
     * Each call sends one keyAction conversion event through BuryingPoint, whatever actiontype is;
     * the debug line naming the action is written only when WindowHelper.isPurchasePackage is
     * true.
     */
    static public void sendAdAction(String actiontype) {
        BuryingPoint.Request(new BuryPointBody(mMainActivity, BuryPointBody.ConversionType.keyAction, ""), null);
        if(WindowHelper.isPurchasePackage)
            Log.d(TAG, "sendAdAction: "+actiontype);
    }
}
