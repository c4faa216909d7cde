/*
 * One-method callback that carries a type code, a mess code and optional JSON data back toward the
 * page.
 */
package com.meltevia.layagame.modulebase;

import org.json.JSONObject;

/**
 * 平台回调 JS 的通道
 */
public interface JsCall {
    void CallBackToJS(int type, int mess, JSONObject data);
}
