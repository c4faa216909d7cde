/*
 * Robolectric tests of the Huawei channel as the page drives it through JSBridge. They cover SDK
 * and ad initialisation, offline and online login, splash, reward, native, banner and interstitial
 * ads, platform-only calls and the enterGame bury point. Expectations come from the callbacks
 * recorded in calls, from Robolectric's logs, toasts and started intents, and from preference
 * values and static fields.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltevia.layagame.modulebase.Utils.SPUtils;
import com.meltevia.layagame.modulebase.Utils.WindowHelper;
import com.meltevia.module.platform.huawei.HWSDK;
import com.meltevia.module.platform.huawei.HuaWeiAD.AdSplashActivity;
import com.meltevia.module.platform.huawei.HuaWeiAD.RewardActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class HuaweiPlatformTest extends BridgeTestBase {
    @Test
    public void initBUAdSdkKeepsInsertIdWithoutQuotes() {
        // Expected to keep the insert ad id without surrounding quote characters and to send a
        // single 10008/93011 callback.
        JSBridge.initBUAdSDK(null);
        idle();
        assertEquals("YOUR_INSERT_AD_ID", HWSDK.InsertId);
        assertEquals(Collections.singletonList("10008/93011"), calls);
    }

    @Test
    public void initSdkOfflineOnlyNotifiesAndOnlineInitsGameCenter() {
        setOnline(false);
        JSBridge.initSDK();
        idle();
        // Offline, readMethod 2 is never reached on the platform object, so its log line is
        // absent.
        assertFalse(logged("readMethod: 2,null"));
        setOnline(true);
        JSBridge.initSDK();
        idle();
        // Online, PlatformBase logs readMethod with method 2 and a null value.
        assertTrue(logged("readMethod: 2,null"));
        // The offline and the online attempt each send the same 10008/93010 and 10008/94003 pair.
        assertEquals(Arrays.asList("10008/93010", "10008/94003", "10008/93010", "10008/94003"), calls);
    }

    @Test
    public void loginOfflineNotifiesAndOnlineReportsTheSignInResult() {
        setOnline(false);
        JSBridge.HWlogin(null);
        idle();
        // Offline login must start no sign-in.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        setOnline(true);
        JSBridge.login(null);
        idle();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // The sign-in uses request code 8888, the code HwGameCenter.login passes.
        assertEquals(8888, signIn.requestCode);
        JSBridge.OnActResult(8888, Activity.RESULT_CANCELED, null);
        // A cancelled result is expected to show the toast asking the player to log in.
        assertEquals("登录才能进行游戏！", ShadowToast.getTextOfLatestToast());
        JSBridge.OnActResult(8888, Activity.RESULT_OK, signIn.intent);
        idle();
        // Returning the sign-in intent with RESULT_OK leads, after the looper runs, to
        // HWSDK.initcenter becoming true.
        assertTrue(HWSDK.initcenter);
        // Every callback from the offline attempt, the cancelled result and the successful
        // sign-in, in the order they arrived.
        assertEquals(Arrays.asList("10007/93009", "10010/94001", "10007/-1", "10010/94002", "10007/93009", "10010/94001"), calls);
    }

    @Test
    public void splashShowsOnceThenLaterCallsStartNothing() {
        JSBridge.addSplashAD(null);
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The ad id travels in the splashid extra that AdSplashActivity reads.
        assertEquals("YOUR_SPLASH_AD_ID", intent.getStringExtra("splashid"));
        AdSplashActivity splash = Robolectric.buildActivity(AdSplashActivity.class, intent).setup().get();
        idle();
        assertTrue(splash.isFinishing());
        // After the looper runs, the splash has closed itself by finishing and setting Splashed.
        assertTrue(HWSDK.Splashed);
        JSBridge.addSplashAD(null);
        idle();
        // With Splashed set, a second request starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rewardVideoRewardsAndClosesAndASecondTapWithin2sIsRefused() {
        JSBridge.loadRewardvideoAd(null);
        // The second tap follows at once, inside the 2 s window named by the test, and is refused
        // with a toast.
        JSBridge.loadRewardvideoAd(null);
        idle();
        assertEquals("操作太快了~", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
        idle();
        assertTrue(reward.isFinishing());
        // The list must hold exactly these three entries in this order. 93006 comes from the
        // reward and 93001 from closing the ad.
        assertEquals(Arrays.asList("10004/93007", "10004/93006", "10004/93001"), calls);
        // Only one tap is counted in vclick; the Integer default 0 makes SPUtils.get use getInt.
        assertEquals(1, SPUtils.get(activity, "vclick", 0));
    }

    @Test
    public void nativeAdShowsOverTheGameAndHidesOnPause_resumeReinitsSilently() {
        JSBridge.showNativeAD(null);
        idle();
        // Child 0 of the content frame is the WebView, so the native box added by NativelView is
        // child 1.
        ViewGroup nativeView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        // The title view shows the loaded ad's title, expected to start with "Native ad" followed
        // by one of the AD_Native ids.
        assertTrue(((TextView) nativeView.getChildAt(0)).getText().toString().startsWith("Native ad YOUR_NATIVE_AD_ID_"));
        nativeView.performClick();
        idle();
        // One click reports 10020/93000 once.
        assertEquals(Collections.singletonList("10020/93000"), calls);
        controller.pause();
        assertEquals(View.GONE, nativeView.getVisibility());
        // Pausing hides the native box and reaches readMethod -3 on the platform object.
        assertTrue(logged("readMethod: -3,null"));
        controller.resume();
        idle();
        assertTrue(logged("readMethod: -2,null"));
        // Resume reaches readMethod -2 but sends nothing to the page, so calls still holds only
        // the click.
        assertEquals(1, calls.size());
    }

    @Test
    public void bannerShowsAtTheBottomUntilHiddenAndShowsAgainWhenAskedAgain() {
        JSBridge.loadBannerAd(null);
        idle();
        View banner = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        // The banner is the view added after the WebView, and it is pinned to the bottom.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        banner.performClick();
        idle();
        assertEquals(Collections.singletonList("10020/93000"), calls);
        JSBridge.hideBannerAd(null);
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        JSBridge.loadBannerAd(null);
        idle();
        // A second load makes HWSDK's banner visible again.
        assertTrue(HWSDK.adBannerView.isShowing());
    }

    @Test
    public void interstitialIsNotReloadedWhileShowing() {
        // initPlatform creates JSBridge.mplatformBase, which the calls below drive directly with
        // method 6.
        JSBridge.initPlatform();
        JSBridge.mplatformBase.readMethod(6, "YOUR_INSERT_AD_ID");
        JSBridge.mplatformBase.readMethod(6, "YOUR_INSERT_AD_ID");
        // Two back-to-back calls before the looper runs leave the screen counter at 1.
        assertEquals(1, SPUtils.get(activity, "screen", 0));
        idle();
        JSBridge.mplatformBase.readMethod(6, "YOUR_INSERT_AD_ID");
        idle();
        // Over the three calls, exactly two open callbacks, each 10021/93005, are expected.
        assertEquals(Arrays.asList("10021/93005", "10021/93005"), calls);
    }

    @Test
    public void platformOnlyCallsReachTheHuaweiModule() throws Exception {
        JSBridge.preLoadRewardVideo(null);
        JSBridge.showIconAD(null);
        JSBridge.jumpgamecenter(null);
        JSBridge.loadFullScreenVideoAd(null);
        idle();
        // preLoadRewardVideo stores the id in WindowHelper.rewardID and passes it on as readMethod
        // 10.
        assertEquals("YOUR_REWARD_AD_ID", WindowHelper.rewardID);
        assertTrue(logged("readMethod: 10,YOUR_REWARD_AD_ID"));
        assertTrue(logged("readMethod: 101,null"));
        // Full-screen video has no channel logic yet and only writes this log line.
        assertTrue(logged("全屏视频（未实现渠道逻辑）"));
    }

    @Test
    public void levelUpdateSendsTheEnterGameBuryPointOnceTheGameCenterIsUp() throws Exception {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        HttpServer server = LoopbackServer.start(received);
        try {
            // The bury URL is injected as meta-data, which the modulebase BuryingPoint reads on
            // every request.
            metaData().putString("bury_url", LoopbackServer.url(server, "/bury"));
            // This first call runs before initSDK. The assertion below only needs one enterGame
            // body, and awaitBody skips any other request.
            JSBridge.levelUpdate();
            JSBridge.initSDK();
            idle();
            JSBridge.levelUpdate();
            // The fragment matches BuryPointBody.toJson for conversion type keyAction with value
            // enterGame.
            assertNotNull(awaitBody(received, "\"conversionType\":\"keyAction\",\"value\":\"enterGame\""));
        } finally {
            server.stop(0);
        }
    }
}
