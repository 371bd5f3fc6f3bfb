// Stand-in for the share-config server that the JS-bridge library (jsbridge, com.sfsub.jsbridge)
// asks for its scene config and share indexes (JsRemoteConfig's shareConfigHost); the real one can't be had.
// It listens on 127.0.0.1 only, on the port it is given:
//   GET /update/get_scene_config?pkg=...  {"status":0,"msg":"ok","data":"<Base64 of the JSON array of the pkg's entries>"}
//                                         from scene_config.json beside this file; a non-zero status for an unknown pkg
//   GET any other path                    that file from this folder (the share index downloads)
// By hand: java -cp target/classes:<gson jar> com.sfsub.jsbridge.server.ShareConfigServer [port] [folder]
package com.sfsub.jsbridge.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ShareConfigServer {
    public static final String DEFAULT_FOLDER = "stubs/com/sfsub/jsbridge/server";

    private final HttpServer server;
    private final Path folder;
    /** Path and query of each request, in the order they came. */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /** Port 0 takes a free one; getPort() tells which. */
    public ShareConfigServer(int port, File folder) throws IOException {
        this.folder = folder.toPath().toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public ShareConfigServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            requests.add(query == null ? path : path + "?" + query);
            if ("/update/get_scene_config".equals(path)) {
                String pkg = queryParams(query).get("pkg");
                send(exchange, 200, "application/json", sceneConfig(pkg).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Path file = folder.resolve(path.substring(1)).normalize();
            if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
                send(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, file.toString().endsWith(".json") ? "application/json" : "application/octet-stream", Files.readAllBytes(file));
        } finally {
            exchange.close();
        }
    }

    private JsonObject sceneConfig(String pkg) throws IOException {
        JsonObject answer = new JsonObject();
        String text = new String(Files.readAllBytes(folder.resolve("scene_config.json")), StandardCharsets.UTF_8);
        JsonElement entries = pkg == null ? null : JsonParser.parseString(text).getAsJsonObject().get(pkg);
        if (entries == null || !entries.isJsonArray()) {
            answer.addProperty("status", 1);
            answer.addProperty("msg", pkg == null ? "missing pkg" : "unknown pkg: " + pkg);
            return answer;
        }
        answer.addProperty("status", 0);
        answer.addProperty("msg", "ok");
        answer.addProperty("data", Base64.getEncoder().encodeToString(entries.toString().getBytes(StandardCharsets.UTF_8)));
        return answer;
    }

    private static Map<String, String> queryParams(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File folder = new File(args.length > 1 ? args[1] : DEFAULT_FOLDER);
        ShareConfigServer server = new ShareConfigServer(port, folder).start();
        System.out.println("share-config stand-in on http://127.0.0.1:" + server.getPort() + "/ serving " + folder.getAbsolutePath());
    }
}
