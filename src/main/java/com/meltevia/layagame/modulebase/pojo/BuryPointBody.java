/*
 * Immutable bury-point request body. It holds the package name, the conversion type, a value and a
 * creation timestamp, and toJson serialises them.
 */
package com.meltevia.layagame.modulebase.pojo;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点请求体
 */
public class BuryPointBody {
    public enum ConversionType { login, keyAction }

    private final Context context;
    private final ConversionType conversionType;
    private final String value;
    /**
     * Captured when the body is built, not when it is sent, so a delayed request still reports
     * when the action happened.
     */
    private final long time = System.currentTimeMillis();

    public BuryPointBody(Context context, ConversionType conversionType, String value) {
        this.context = context;
        this.conversionType = conversionType;
        this.value = value;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Keys are pkg, conversionType (the enum name, e.g. keyAction), value and time. A null value
     * leaves the value key out. A JSONException only prints a trace, and the text of whatever was
     * put so far is returned.
     */
    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("pkg", context.getPackageName());
            obj.put("conversionType", conversionType.name());
            obj.put("value", value);
            obj.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
