/*
 * Game screen that builds a JavaScript-enabled WebView and publishes the activity and view through
 * JSBridge's static fields. It exposes a reflection-based dispatcher to the page. It forwards
 * pause, resume and activity results to JSBridge.
 */
package demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 游戏页：WebView 加载 assets/index.html，页面通过 window.JSBridge.call(方法名, 参数) 调用 JSBridge
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        // The statics are set before the page loads, so the first page call already finds the
        // activity and the view.
        JSBridge.mMainActivity = this;
        JSBridge.setWebView(webView);
        webView.addJavascriptInterface(new PageBridge(), "JSBridge");
        webView.loadUrl("file:///android_asset/index.html");
    }

    @Override
    protected void onPause() {
        super.onPause();
        JSBridge.Pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JSBridge.Resume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered; JSBridge decides which request codes matter, e.g.
        // 8888 or 101001.
        JSBridge.OnActResult(requestCode, resultCode, data);
    }

    /** 页面调用入口：按名字调用 JSBridge 的静态方法，参数按方法的参数类型解析 */
    public static class PageBridge {
        /**
         * WebView runs this method on its own background thread, not the UI thread.
         */
        @JavascriptInterface
        public String call(String name, String arg) {
            // getMethods also lists inherited public methods. The first static method with a
            // matching name is used, and overloads after it are never tried.
            for (Method method : JSBridge.class.getMethods()) {
                if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers())) continue;
                Class<?>[] types = method.getParameterTypes();
                try {
                    // Only the first parameter is filled. A double parameter parses arg ("2"
                    // becomes 2.0). Any other type gets a JSONObject, with a null or empty arg
                    // read as {}. A method with two or more parameters therefore fails in invoke.
                    Object[] args = types.length == 0 ? new Object[0] : new Object[]{types[0] == double.class
                            ? (Object) Double.parseDouble(arg)
                            : new JSONObject(arg == null || arg.isEmpty() ? "{}" : arg)};
                    // A void method yields the text "null"; getPkg, for example, returns the
                    // package name.
                    return String.valueOf(method.invoke(null, args));
                } catch (Exception e) {
                    // A bad number, bad JSON or an exception thrown by the method all end here,
                    // and the page gets null.
                    Log.e(JSBridge.TAG, "JSBridge." + name + " failed", e);
                    return null;
                }
            }
            Log.w(JSBridge.TAG, "unknown JSBridge method: " + name);
            return null;
        }
    }
}
