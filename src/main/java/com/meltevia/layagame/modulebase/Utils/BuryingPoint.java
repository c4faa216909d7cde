/*
 * Posts a bury-point body as JSON to the URL stored in the bury_url meta-data, and does nothing
 * when that key is absent.
 */
package com.meltevia.layagame.modulebase.Utils;

import com.meltevia.layagame.modulebase.pojo.BuryPointBody;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点上报：POST 到 meta-data bury_url
 */
public class BuryingPoint {
    public static void Request(BuryPointBody body, HttpRequestHelper.HttpRequestCallback callback) {
        Object url = WindowHelper.getMetaData(body.getContext(), "bury_url");
        // Without a URL no request is sent and the callback is not called either.
        if (url == null) return;
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        HttpRequestHelper.sendRequest(url.toString(), HttpRequestHelper.METHOD.POST, header, body.toJson(), callback);
    }
}
