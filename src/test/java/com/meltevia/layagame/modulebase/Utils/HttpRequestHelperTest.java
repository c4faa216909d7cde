/*
 * Checks HttpRequestHelper against a local loopback server. A POST answered with success hands the
 * reply body to onSuccess. A GET answered with 404 becomes onFailure, with the status code in its
 * message.
 */
package com.meltevia.layagame.modulebase.Utils;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import demo.LoopbackServer;

import org.junit.Test;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class HttpRequestHelperTest {
    @Test
    public void status200IsSuccessWithBodyAndOtherStatusIsFailure() throws Exception {
        // Receives what the server saw for each request: the content type and the body.
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        // Callbacks may arrive on another thread, so results pass through a blocking queue and are
        // awaited with a timeout.
        final BlockingQueue<String> results = new LinkedBlockingQueue<>();
        HttpRequestHelper.HttpRequestCallback callback = new HttpRequestHelper.HttpRequestCallback() {
            @Override
            public void onSuccess(String result) {
                results.add("success " + result);
            }

            @Override
            public void onFailure(Exception e) {
                results.add("failure " + e.getMessage());
            }
        };
        HttpServer server = LoopbackServer.start(received);
        try {
            HttpRequestHelper.sendRequest(LoopbackServer.url(server, "/ok"), HttpRequestHelper.METHOD.POST,
                    Collections.singletonMap("Content-Type", "application/json"), "{\"a\":1}", callback);
            // poll returns null after 10 s, which fails the assertion instead of hanging the test.
            assertEquals("success got {\"a\":1}", results.poll(10, TimeUnit.SECONDS));
            // Read without waiting, so this expects the request to be recorded before its reply
            // reached the callback.
            assertEquals("application/json {\"a\":1}", received.poll());

            HttpRequestHelper.sendRequest(LoopbackServer.url(server, "/gone"), HttpRequestHelper.METHOD.GET,
                    Collections.<String, String>emptyMap(), null, callback);
            assertEquals("failure HTTP error code: 404", results.poll(10, TimeUnit.SECONDS));
        } finally {
            // stop(0) shuts the server at once, even when an assertion above failed.
            server.stop(0);
        }
    }
}
