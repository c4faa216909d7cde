/*
 * Prints the start path instead of asserting anything. The launcher activity is found through the
 * package manager, and the activity that the agree click started is built next. Each screen's view
 * tree is dumped as it is shown. The page side is imitated by calling getChannelID through the
 * interface registered as JSBridge, then flushing the main looper so that its answer can be
 * printed.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.xmbt.mnhtfj.meta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The app's start here, where Robolectric stands for Android: mvn -B -q test -Dtest=Launcher
 * Starts the manifest's launcher activity, taps agree and prints what the game page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and the next line then
        // fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        System.out.println("launcher: " + launcher.getClass().getName());
        print(launcher.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        System.out.println("tap agree");
        launcher.findViewById(R.id.agree).performClick();
        // Robolectric records started intents rather than starting them, so the next activity is
        // built by hand; null here means agree started nothing.
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity game = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        System.out.println("shows: " + game.getClass().getName());
        print(game.findViewById(android.R.id.content), "  ");
        ShadowWebView page = shadowOf(JSBridge.mWebView);
        System.out.println("page: " + page.getLastLoadedUrl());
        ((MainActivity.PageBridge) page.getJavascriptInterface("JSBridge")).call("getChannelID", "");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("page got: " + page.getLastEvaluatedJavascript());
        Thread.sleep(1000); // lets the bury points reach the BuryServer
    }

    /**
     * Walks the tree depth first, adding two spaces per level and quoting the text of TextViews.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName()
                + (view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
