/*
 * Shared setup and helpers for the bridge tests. Before each test it clears static bridge and
 * platform state, launches the game activity through its lifecycle and installs the recording
 * listener. Helpers drain the main looper, search Robolectric's captured logs, switch the shadow
 * network on or off, expose the app's meta-data bundle and wait for loopback request bodies.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import com.meltevia.module.platform.huawei.HWSDK;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Starts the game page as the app does and records what reaches the page's native callback listener. */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTestBase {
    /**
     * Each entry is type/mess, followed by a space and the data's JSON when data is not null. For
     * example, type 10020, mess 93000 with null data gives 10020/93000.
     */
    protected final List<String> calls = new ArrayList<>();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startGame() {
        // Static fields outlive a single test, so the platform object, flags and ad views left by
        // one test are cleared before the next launch.
        JSBridge.mplatformBase = null;
        HWSDK.Splashed = false;
        HWSDK.initcenter = false;
        HWSDK.nativelView = null;
        HWSDK.adBannerView = null;
        // setup runs create, start and resume. Callbacks sent during that launch come before the
        // listener is installed and are not recorded.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        JSBridge.setNativeCallbackListener((type, mess, data) -> calls.add(type + "/" + mess + (data == null ? "" : " " + data)));
    }

    protected static void idle() {
        // Runs everything queued on the main looper; tests call this before checking callbacks,
        // views or logs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean logged(String message) {
        // Matches whole messages under any tag, e.g. "readMethod: 2,null".
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.equals(message)) return true;
        }
        return false;
    }

    /** the bury-point actions that sendAdAction logged, of those starting with prefix */
    protected static List<String> actions(String prefix) {
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NATIVE_ALL")) {
            // The prefix "sendAdAction: " is 14 characters long, so substring(14) keeps only the
            // action text.
            if (item.msg.startsWith("sendAdAction: " + prefix)) sent.add(item.msg.substring(14));
        }
        return sent;
    }

    protected void setOnline(boolean online) {
        // A null active network makes WindowHelper.phoneOnLine report offline; a connected Wi-Fi
        // entry makes it report online.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(!online ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    protected Bundle metaData() {
        // The mutable application meta-data that WindowHelper.getMetaData reads, so a test can add
        // keys such as bury_url.
        return shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
    }

    /** the next request body that the loopback server received holding text */
    protected static String awaitBody(BlockingQueue<String> received, String text) throws InterruptedException {
        // Each poll waits up to 10 s. Bodies without the text are skipped, and null is returned
        // once a wait times out.
        for (String body; (body = received.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (body.contains(text)) return body;
        }
        return null;
    }
}
