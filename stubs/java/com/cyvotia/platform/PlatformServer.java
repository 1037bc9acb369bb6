/*
 * Stand-in for the Cyvotia app platform's server (config host "cyvotia_host"), run
 * on this machine. It serves a build's stored config, takes session reports and
 * posted messages, and serves the feed, album and page files of a folder.
 * Run: java com.cyvotia.platform.PlatformServer [port] [folder]
 */
package com.cyvotia.platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlatformServer implements HttpHandler {
    public static final int PORT = 8151;

    private final HttpServer server;
    private final File root;
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Map<String, String> configs = new HashMap<String, String>();
    /** Accepted session reports, each as its query parameters. */
    public final List<Map<String, String>> sessions = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Posted messages, each as its form fields plus "path". */
    public final List<Map<String, String>> messages = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public PlatformServer(int port, File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        PlatformServer server = new PlatformServer(port, new File(args.length > 1 ? args[1] : "stubs/www"));
        server.start();
        System.out.println("Platform server on http://localhost:" + port);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Stores the config that the platform hands out for a build. */
    public synchronized void putConfig(String build, String json) {
        configs.put(build, json);
    }

    /** Serves the body at the path instead of the folder's file. */
    public synchronized void putFile(String path, byte[] body) {
        files.put(path, body);
    }

    public synchronized void reset() {
        configs.clear();
        files.clear();
        sessions.clear();
        messages.clear();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery(), "UTF-8");
            if ("POST".equals(exchange.getRequestMethod())) {
                String charset = charset(exchange.getRequestHeaders().getFirst("Content-Type"));
                Map<String, String> form = parse(new String(read(exchange.getRequestBody()), charset), charset);
                String message = form.get("message");
                if (message == null || message.trim().length() == 0) {
                    send(exchange, 400, "text/plain", "message is blank".getBytes("UTF-8"));
                } else {
                    form.put("path", path);
                    messages.add(form);
                    send(exchange, 200, "text/plain", "ok".getBytes("UTF-8"));
                }
            } else if (path.equals("/app_manager/edit_app/mashup/get_app_config/")) {
                String config = config(query.get("build"));
                if (config == null) {
                    send(exchange, 404, "text/plain", "no config".getBytes("UTF-8"));
                } else {
                    send(exchange, 200, "application/json", config.getBytes("UTF-8"));
                }
            } else if (path.equals("/analytics/log_application_download")) {
                String expected = md5("SESSION_SALT" + query.get("udid") + query.get("app")).toUpperCase();
                if (expected.equals(query.get("k"))) {
                    sessions.add(query);
                    send(exchange, 200, "text/plain", "ok".getBytes("UTF-8"));
                } else {
                    send(exchange, 403, "text/plain", "bad signature".getBytes("UTF-8"));
                }
            } else {
                byte[] body = file(path);
                if (body == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
                } else {
                    send(exchange, 200, type(path), body);
                }
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private synchronized String config(String build) throws IOException {
        if (build == null) {
            return null;
        }
        if (configs.containsKey(build)) {
            return configs.get(build);
        }
        File file = new File(root, "configs/" + build + ".json");
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : null;
    }

    private synchronized byte[] file(String path) throws IOException {
        if (files.containsKey(path)) {
            return files.get(path);
        }
        File file = new File(root, path);
        if (path.contains("..") || !file.isFile()) {
            return null;
        }
        return Files.readAllBytes(file.toPath());
    }

    private static String type(String path) {
        if (path.endsWith(".xml")) {
            return "application/rss+xml";
        } else if (path.endsWith(".png")) {
            return "image/png";
        } else if (path.endsWith(".html")) {
            return "text/html";
        } else if (path.endsWith(".json")) {
            return "application/json";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The charset that a Content-Type declares; HTTP/1.1's ISO-8859-1 when it declares none. */
    private static String charset(String contentType) {
        int at = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
        return at < 0 ? "ISO-8859-1" : contentType.substring(at + 8).split(";")[0].replace("\"", "").trim();
    }

    private static Map<String, String> parse(String text, String charset) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (text != null && text.length() > 0) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(name, charset), URLDecoder.decode(value, charset));
            }
        }
        return map;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
