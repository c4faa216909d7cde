/*
 * Sends one HTTP GET or POST request per call on a newly started background thread and reports the
 * outcome through a two-method callback. sendRequest opens the connection, applies the given
 * headers, writes a UTF-8 body only for POST, and reads the response only when the status is 200.
 * Any other status, or any exception, goes to onFailure. Callbacks run on that background thread,
 * not on the caller's thread, and a null callback means the result is dropped.
 */
package com.meltevia.layagame.modulebase.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HttpURLConnection 请求
 */
public class HttpRequestHelper {

    // 定义回调接口
    public interface HttpRequestCallback {
        /**
         * Gets the whole response body with its line breaks removed, called on the worker thread.
         */
        void onSuccess(String result);

        /**
         * Gets either an Exception carrying the non-200 status code or the exception thrown while
         * connecting, writing or reading.
         */
        void onFailure(Exception e);
    }


    /**
     * Each constant's string is passed unchanged to setRequestMethod. UNKNOW is not an HTTP
     * method, so HttpURLConnection rejects it with a ProtocolException, which reaches onFailure.
     */
    public enum METHOD{
        GET("GET"),
        POST("POST"),
        UNKNOW("UNKNOW");

        private final String value;

        private METHOD(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static void sendRequest(String urlString,
                                   METHOD method,
                                   Map<String, String> Header,
                                   String body,
                                   HttpRequestCallback callback) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            boolean answered = false;
            try {
                URL url = new URL(urlString);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod(method.getValue());
                // The connect and read limits are 10 seconds each, and a timeout surfaces as an
                // exception reported to onFailure.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoInput(true);

                //  添加请求头
                for (Map.Entry<String, String> entry : Header.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }

                // 添加请求体，将字节写入输出流
                if (METHOD.POST.getValue().equals(method.getValue())) {
                    connection.setDoOutput(true);
                    try (OutputStream os = connection.getOutputStream()) {
                        byte[] input = body.getBytes(StandardCharsets.UTF_8);
                        os.write(input, 0, input.length);
                    }
                }
                // This call sends the request and blocks until the status line arrives.
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // The reader decodes with the platform default charset, and readLine drops
                    // line terminators, so the body "a\nb" is delivered as "ab".
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();
                    if (null != callback) {
                        answered = true;
                        callback.onSuccess(response.toString());
                    }
                } else {
                    if (null != callback) {
                        callback.onFailure(new Exception("HTTP error code: " + responseCode));
                    }
                }
            } catch (Exception e) {
                // A throw from onSuccess itself does not also report onFailure.
                if (null != callback && !answered) {
                    callback.onFailure(e);
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }

}
