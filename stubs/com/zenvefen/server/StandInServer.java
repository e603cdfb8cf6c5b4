// Stand-in for the app's own server (not to be had here): a small HTTP server on this machine that
// answers each path from a folder of JSON files and records what it was sent.
package com.zenvefen.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A request for /a/b answers with the file a/b.json of the data folder, as it stands; a path with
 * no file answers {"code":404,...}. Every request is kept as "METHOD /path?query body".
 */
public class StandInServer {
    private final File folder;
    private final HttpServer server;
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    public StandInServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base address to put in Constan.BASE_URL, ending with a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        received.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
                + " " + new String(readAll(exchange.getRequestBody()), "UTF-8"));
        File file = new File(folder, path.replaceAll("^/+", "") + ".json");
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath())
                : ("{\"code\":404,\"msg\":\"没有数据: " + path + "\",\"data\":null}").getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
