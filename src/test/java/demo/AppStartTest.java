/*
 * Robolectric tests of start-up and page-facing features: the launcher privacy screen leading into
 * the game, the privacy screen reopened from the game, picture picking and vibration. Each test
 * starts after BridgeTestBase has launched a game activity. Native callbacks are collected in
 * calls.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

import com.xmbt.mnhtfj.meta.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.util.Collections;

public class AppStartTest extends BridgeTestBase {
    @Test
    public void launcherAgreeOpensTheGamePageWhosePageCallsComeBack() {
        // Confirms the manifest's launcher entry is the privacy screen, not the game.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(PrivacyActivity.class.getName(), launch.getComponent().getClassName());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, launch).setup().get();
        privacy.findViewById(R.id.agree).performClick();
        assertTrue(privacy.isFinishing());
        // The game is built from the intent the privacy screen started, as the system would do.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(privacy).getNextStartedActivity()).setup().get();
        // The new activity replaces the one from the base setup as JSBridge's main activity.
        assertSame(main, JSBridge.mMainActivity);
        ShadowWebView page = shadowOf(JSBridge.mWebView);
        assertEquals("file:///android_asset/index.html", page.getLastLoadedUrl());
        // Fetches the dispatcher object the page reaches as window.JSBridge.
        MainActivity.PageBridge bridge = (MainActivity.PageBridge) page.getJavascriptInterface("JSBridge");
        // getPkg answers synchronously through its return value.
        assertEquals("com.xmbt.mnhtfj.meta", bridge.call("getPkg", ""));
        bridge.call("getChannelID", "");
        // getChannelID answers asynchronously. Once the main looper runs, the reply appears as
        // evaluated JavaScript with type 102, mess 0, channel id 8 and the package.
        idle();
        assertTrue(page.getLastEvaluatedJavascript().contains(
                "({\"type\":102,\"mess\":0,\"data\":{\"ChannelID\":8,\"pkg\":\"com.xmbt.mnhtfj.meta\"}});"));
    }

    @Test
    public void disagreeClosesTheApp() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.findViewById(R.id.disagree).performClick();
        assertTrue(privacy.isFinishing());
        assertNull(shadowOf(privacy).getNextStartedActivity());
    }

    @Test
    public void privacyReopenedFromTheGameReturnsToIt() {
        // A null argument is accepted. The started intent carries secoundIn true.
        JSBridge.YSshow(null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("secoundIn", false));
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        privacy.findViewById(R.id.agree).performClick();
        assertTrue(privacy.isFinishing());
        // Agree on a reopened screen starts nothing, leaving the game beneath it.
        assertNull(shadowOf(privacy).getNextStartedActivity());
    }

    @Test
    public void pickedPictureReachesThePageAsBase64() {
        // Starts a pick for result with request code 101001, the code PlatformBase.OnActResult
        // handles.
        JSBridge.pickPicture();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101001, pick.requestCode);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The shadow resolver serves these three bytes for the picked URI, so openInputStream
        // reads them.
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
        // Bytes 1,2,3 are 24 bits. Split into 6-bit groups they give 0,16,8,3, which Base64 writes
        // as AQID. The single image key comes from PlatformBase.
        assertEquals(Collections.singletonList("101001/0 {\"image\":\"AQID\"}"), calls);
    }

    @Test
    public void vibrateGivesATickForOneAndALongPulseOtherwise() {
        MainActivity.PageBridge bridge = (MainActivity.PageBridge) shadowOf(JSBridge.mWebView).getJavascriptInterface("JSBridge");
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // PageBridge parses "1" as a double. A value of 1 is expected to give a 15 ms tick, and 2
        // a 400 ms pulse.
        bridge.call("vibrate", "1");
        assertEquals(15, shadowOf(vibrator).getMilliseconds());
        bridge.call("vibrate", "2");
        assertEquals(400, shadowOf(vibrator).getMilliseconds());
    }
}
