/*
 * Drives JSBridge's static entry points under Robolectric and judges them by their traces: the
 * recorded type/mess calls, the actions and logged lookups, SPUtils counters and the WebView's
 * last evaluated script. Each case steers behavior by writing static fields and manifest metadata
 * before it calls. Results that pass through the main looper are read only after idle(). The timer
 * case instead polls in real time, and bury points are caught by a loopback HTTP server.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.meltevia.layagame.modulebase.Utils.SPUtils;
import com.meltevia.layagame.modulebase.Utils.WindowHelper;
import com.meltevia.module.platform.huawei.HWSDK;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class JSBridgeTest extends BridgeTestBase {
    @Test
    public void getChannelIdGivesChannelAndPackage_orMinusOneWhenWhite() throws Exception {
        JSBridge.getChannelID();
        // With is_white set, the second call reports ChannelID -1 instead of 8, while the package
        // name is the same in both answers.
        metaData().putBoolean("is_white", true);
        JSBridge.getChannelID();
        idle();
        assertEquals(Arrays.asList("102/0 {\"ChannelID\":8,\"pkg\":\"com.xmbt.mnhtfj.meta\"}",
                "102/0 {\"ChannelID\":-1,\"pkg\":\"com.xmbt.mnhtfj.meta\"}"), calls);
        // Only the second answer is left as the page's last script, and the && guard makes it do
        // nothing on a page that defines no __onNativeCallback.
        assertEquals("window.__onNativeCallback && window.__onNativeCallback("
                        + "{\"type\":102,\"mess\":0,\"data\":{\"ChannelID\":-1,\"pkg\":\"com.xmbt.mnhtfj.meta\"}});",
                shadowOf(JSBridge.mWebView).getLastEvaluatedJavascript());
    }

    @Test
    public void initPlatformLoadsHuaweiReadsSettingsAndActivatesOncePerInstall() {
        // These start from the opposite of what initPlatform should set, so the asserts below
        // prove that it overwrote both flags.
        WindowHelper.MustOnline = true;
        WindowHelper.isPurchasePackage = false;
        JSBridge.initPlatform();
        // A second call lets the asserts show that activation happens once per install: firsttime
        // is 1 and active appears only once.
        JSBridge.initPlatform();
        assertTrue(JSBridge.mplatformBase instanceof HWSDK);
        // GregorianCalendar months count from 0, and the time is read in the JVM's default time
        // zone.
        assertEquals(new GregorianCalendar(2026, 9, 1, 19, 0).getTimeInMillis(), JSBridge.TimeLimit);
        assertFalse(WindowHelper.MustOnline);
        assertTrue(WindowHelper.isPurchasePackage);
        assertEquals(1, SPUtils.get(activity, "firsttime", 0));
        assertEquals(Arrays.asList("active"), actions("active"));
    }

    @Test
    public void adsWaitForTimeLimitAndSkipEmptyIds() throws Exception {
        JSBridge.initPlatform();
        JSBridge.TimeLimit = Long.MAX_VALUE;
        JSBridge.showNativeAD(null);
        JSBridge.loadBannerAd(null);
        idle();
        // At a limit of 0 the interstitial gets as far as the id lookup, which finds no configured
        // id and logs that. Native and banner were held back by Long.MAX_VALUE and leave no view.
        JSBridge.TimeLimit = 0;
        JSBridge.loadInterstitialAd(null);
        idle();
        assertNull(HWSDK.nativelView);
        assertNull(HWSDK.adBannerView);
        assertTrue(logged("ad_insert 未在 build.gradle 对应渠道配置"));
        assertFalse(logged("readMethod: 6,null"));

        Method pickAdId = JSBridge.class.getDeclaredMethod("pickAdId", String[].class, String.class);
        pickAdId.setAccessible(true);
        // Empty and null entries are skipped, giving "b". When no entry is left, the result is the
        // empty string, not null.
        assertEquals("b", pickAdId.invoke(null, new String[]{"", null, "b"}, "AD_Native"));
        assertEquals("", pickAdId.invoke(null, new String[]{"", null}, "AD_Native"));
    }

    @Test
    public void enterGameCountsLevelsAndReportsSteps() {
        assertEquals("com.xmbt.mnhtfj.meta", JSBridge.getPkg());
        WindowHelper.isPurchasePackage = true;
        // Eleven entries make gameL 11. Steps are reported at level 1 and at every even level up
        // to 10, so 3, 5, 7, 9 and 11 are not reported.
        for (int i = 0; i < 11; i++) JSBridge.enterGame();
        assertEquals(11, SPUtils.get(activity, "gameL", 0));
        assertEquals(Arrays.asList("L1", "L2", "L4", "L6", "L8", "L10"), actions("L"));
    }

    @Test
    public void jsCallCountsAdEventsAndReachesPageAndListener() {
        WindowHelper.isPurchasePackage = true;
        for (int i = 0; i < 6; i++) {
            JSBridge.JsCall(10021, 93005, null);
            JSBridge.JsCall(10004, 93006, null);
            JSBridge.JsCall(10020, 93000, null);
        }
        idle();
        // After six rounds, screen appears at counts 2, 4 and 6, while vclick and click stop after
        // count 5.
        assertEquals(Arrays.asList("screen2", "screen4", "screen6"), actions("screen"));
        assertEquals(Arrays.asList("vclick1", "vclick2", "vclick3", "vclick4", "vclick5"), actions("vclick"));
        assertEquals(Arrays.asList("click1", "click2", "click3", "click4", "click5"), actions("click"));
        assertEquals(18, calls.size());
        assertEquals("10020/93000", calls.get(17));
        assertTrue(shadowOf(JSBridge.mWebView).getLastEvaluatedJavascript().contains("({\"type\":10020,\"mess\":93000});"));
    }

    @Test
    public void tickTimerReportsReconnectAndPlayMinutes() throws Exception {
        JSBridge.initPlatform();
        WindowHelper.IS_ONLINE = false;
        JSBridge.foregroundTicks = 59;
        // There is no idle() here: the loop polls every 100 ms, up to 5 s in all, until both time1
        // and the 1001 log appear.
        for (int i = 0; i < 50 && !(actions("time").contains("time1") && logged("readMethod: 1001,null")); i++) {
            Thread.sleep(100);
        }
        assertTrue(logged("readMethod: 1001,null"));
        assertTrue(WindowHelper.IS_ONLINE);
        assertEquals("time1", actions("time").get(0));
    }

    @Test
    public void buryPointsArePostedAsJsonToTheConfiguredUrl() throws Exception {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        HttpServer server = LoopbackServer.start(received);
        try {
            metaData().putString("bury_url", LoopbackServer.url(server, "/bury"));
            JSBridge.JsCall(10010, 94001, null);
            JSBridge.enterGame();
            // Each poll waits up to 10 s and gives null on timeout, which joins as "null". The
            // three polls therefore collect up to three bodies, and their order does not matter.
            String bodies = received.poll(10, TimeUnit.SECONDS) + "\n" + received.poll(10, TimeUnit.SECONDS)
                    + "\n" + received.poll(10, TimeUnit.SECONDS);
            assertTrue(bodies, bodies.contains("application/json {\"pkg\":\"com.xmbt.mnhtfj.meta\",\"conversionType\":\"login\""));
            assertTrue(bodies, bodies.contains("application/json {\"pkg\":\"com.xmbt.mnhtfj.meta\",\"conversionType\":\"keyAction\""));
        } finally {
            // Stopping in finally frees the port even when an assert fails.
            server.stop(0);
        }
    }
}
