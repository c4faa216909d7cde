/*
 * Each test runs one server: start it with the test's queue, build request URLs with url, read
 * entries from the queue, and stop it when done.
 */
package demo;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;

/** A test server on loopback, on an ephemeral port: queues "Content-Type body" of each request; /bury and /ok answer 200, other paths 404. */
public class LoopbackServer {
    public static HttpServer start(BlockingQueue<String> received) throws IOException {
        // Port 0 lets the system pick a free port, which url reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A request without a Content-Type header is queued as "null body".
            received.add(exchange.getRequestHeaders().getFirst("Content-Type") + " " + body);
            String path = exchange.getRequestURI().getPath();
            byte[] answer = ("got " + body).getBytes(StandardCharsets.UTF_8);
            // The body is echoed after "got ", with its byte length declared before it is written.
            exchange.sendResponseHeaders(path.equals("/bury") || path.equals("/ok") ? 200 : 404, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}
