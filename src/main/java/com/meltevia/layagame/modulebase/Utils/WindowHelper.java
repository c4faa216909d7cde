/*
 * Process-wide static state shared by the platform modules: the page callback, the main Activity,
 * the online flag and the reward id. It also offers helpers that read connectivity, manifest
 * meta-data and foreground status. Other code assigns these statics and the modules read them.
 * jsCall in particular is dereferenced by every ad click listener, so it must be set before any ad
 * loads.
 */
package com.meltevia.layagame.modulebase.Utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.meltevia.layagame.modulebase.JsCall;

import java.util.List;

/**
 * 全局状态与设备、清单信息
 */
public class WindowHelper {
    public static boolean MustOnline = false;
    public static boolean isPurchasePackage = false;
    // 初始为在线，首次计时不会派发联网事件
    public static boolean IS_ONLINE = true;
    public static String rewardID = "";
    public static Class firstAct;
    public static Activity MainAct;
    /**
     * Ad listeners call CallBackToJS on this directly with no null check.
     */
    public static JsCall jsCall;

    public static boolean phoneOnLine(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the answer is false; a network that exists but is not connected
        // yet also gives false.
        return info != null && info.isConnected();
    }

    public static boolean NetOnline(Context context) {
        // Gives the same answer as phoneOnLine.
        return phoneOnLine(context);
    }

    /** application 下的 meta-data 值，没有时为 null */
    public static Object getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // An application with no meta-data has a null Bundle, which is treated like a missing
            // key.
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isWhite(Context context) {
        // Only a Boolean true counts. A missing key, a string or any other value gives false.
        return Boolean.TRUE.equals(getMetaData(context, "is_white"));
    }

    public static boolean isForeground(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list is treated as not being in the foreground.
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly like the package is checked; any other process of the
            // app is ignored.
            if (process.processName.equals(activity.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
