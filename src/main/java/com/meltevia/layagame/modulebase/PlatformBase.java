/*
 * Default channel platform that keeps the JsCall and Activity handed over by InitCallBack. It logs
 * every method call it does not handle. It answers a picture-pick result by reading the chosen
 * image and sending it back as Base64.
 */
package com.meltevia.layagame.modulebase;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 渠道平台基类，由 JSBridge 通过反射创建
 */
public class PlatformBase {
    static String TAG = "PlatformBase";

    protected JsCall m_JsCall;
    protected Activity mactivity;

    /**
     * Must run before OnActResult, which uses both fields. Subclasses reach them through protected
     * access.
     */
    public void InitCallBack(JsCall jsCall, Activity activity) {
        m_JsCall = jsCall;
        mactivity = activity;
    }

    /**
     * The base class only logs; Method 2 with a null value prints "readMethod: 2,null".
     */
    public void readMethod(int Method, String value) {
        Log.d(TAG, "readMethod: " + Method + "," + value);
    }

    public void OnActResult(int requestCode, int resultCode, Intent data) {
        // 相册选图返回：读出图片字节，Base64 后回调页面
        if (requestCode == 101001 && resultCode == Activity.RESULT_OK && data != null) {
            // try-with-resources closes the stream on success and on failure. A read error, a JSON
            // error or an unopenable URI ends in the log below, and the page gets no callback.
            try (InputStream in = mactivity.getContentResolver().openInputStream(data.getData())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                JSONObject obj = new JSONObject();
                // NO_WRAP keeps the Base64 text on one line; bytes 1,2,3 become "AQID".
                obj.put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
                m_JsCall.CallBackToJS(101001, 0, obj);
            } catch (Exception e) {
                Log.e(TAG, "读取图片失败", e);
            }
            // Returning here keeps handled picks out of the generic log line below.
            return;
        }
        Log.d(TAG, "OnActResult: " + requestCode + ",resultCode=" + resultCode);
    }
}
