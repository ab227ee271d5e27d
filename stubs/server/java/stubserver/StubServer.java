/*
 * STAND-IN: a small local replacement, on a loopback port, for the remote servers the app talks to
 * (the AI service and the app's own config, free-plan, feedback, push, purchase, deep-link,
 * analytics, statistics and image-search servers). It is not the real service. The app is pointed
 * at it with the JVM system property aichat.server = baseUrl(); every request keeps its path and
 * query, only the host is dropped.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a loopback HTTP server: handle builds a Req from each exchange and passes it to route. The
 * path has its repeated slashes collapsed. route sends /v5/ and /ptp/upMobileData to AiService,
 * /media/ and /image/ to Media, /_stub/state to a JSON dump of the held state, and every other
 * path to AppServer. A handler that returns null yields a 404 text reply, and one that throws
 * yields a 500, so handlers need not build error replies themselves. Req.params merges the query
 * with a JSON or form-encoded body once and caches the result, and parseMultipart splits multipart
 * bodies into Parts.
 */
public final class StubServer {
    static final Gson GSON = new Gson();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    final AiService ai;
    final AppServer app;
    final Media media;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        media = new Media();
        ai = new AiService(media);
        app = new AppServer(media);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not bind 127.0.0.1:" + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        ai.shutdown();
        pool.shutdownNow();
    }

    /** For tests: the notification_type that purchase verification answers for the order (5 = account hold). */
    public void setNotificationType(String orderId, int notificationType) {
        app.notificationTypes.put(orderId, notificationType);
    }

    /** What the server holds in memory now (free-plan users, recorded events, reports, orders). */
    public JsonObject state() {
        JsonObject o = app.state();
        o.add("aiEvents", GSON.toJsonTree(ai.events()));
        o.addProperty("aiUids", ai.uidCount());
        return o;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer server = start(port);
        System.out.println(server.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        Req req;
        try {
            req = new Req(ex);
        } catch (IOException e) {
            ex.close();
            return;
        }
        Resp resp;
        try {
            resp = route(req);
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.text(500, "stand-in server error: " + e);
        }
        if (resp == null) {
            resp = Resp.text(404, "no such path on the stand-in server: " + req.path);
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
    }

    private Resp route(Req r) throws Exception {
        String p = r.path;
        if (p.equals("/_stub/state")) return Resp.json(state());
        if (p.startsWith("/v5/") || p.equals("/ptp/upMobileData")) return ai.handle(r);
        if (p.startsWith("/media/") || p.startsWith("/image/")) return media.handle(r);
        return app.handle(r);
    }

    // ---- request / response helpers shared by the handlers ----

    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final byte[] body;
        final String contentType;
        final String host;
        final HttpExchange exchange;
        private Map<String, String> params;

        Req(HttpExchange ex) throws IOException {
            exchange = ex;
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            // "//1.0.1/deep/..." and "/a//b" are the same path to this server; a request line that
            // starts with "//" reads as an authority to java.net.URI, so it is put back in front.
            java.net.URI uri = ex.getRequestURI();
            String raw = uri.getScheme() == null && uri.getRawAuthority() != null
                    ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
            path = raw.replaceAll("/{2,}", "/");
            query = parseForm(ex.getRequestURI().getRawQuery());
            try (InputStream in = ex.getRequestBody()) {
                body = readAll(in);
            }
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            contentType = ct == null ? "" : ct;
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? null : h;
        }

        String header(String name) {
            String v = exchange.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        /** Query, then a form-encoded or JSON body: one flat map of string values. */
        Map<String, String> params() {
            if (params != null) return params;
            Map<String, String> m = new LinkedHashMap<>(query);
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                        JsonElement v = e.getValue();
                        m.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                } catch (RuntimeException ignored) {
                    // not JSON after all (for example an encrypted body): only the query is known
                }
            } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
                m.putAll(parseForm(text));
            }
            params = m;
            return m;
        }

        String param(String name) {
            String v = params().get(name);
            return v == null ? "" : v;
        }

        /** The address the client used to reach this server, so links point back here. */
        String base() {
            return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
        }
    }

    static final class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Resp json(Object o) {
            String s = o instanceof JsonElement ? o.toString() : GSON.toJson(o);
            return new Resp(200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Resp text(int status, String s) {
            return new Resp(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Resp bytes(String type, byte[] b) {
            return new Resp(200, type, b);
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        final String name;
        final String filename;
        final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    static List<Part> parseMultipart(Req r) {
        List<Part> parts = new ArrayList<>();
        int bi = r.contentType.indexOf("boundary=");
        if (!r.contentType.startsWith("multipart/") || bi < 0) return parts;
        String boundary = r.contentType.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = r.body;
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            String headers = new String(b, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(b, delim, headerEnd + 4);
            if (next < 0) break;
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = new byte[Math.max(0, dataEnd - (headerEnd + 4))];
            System.arraycopy(b, headerEnd + 4, data, 0, data.length);
            parts.add(new Part(headerValue(headers, "name"), headerValue(headers, "filename"), data));
            pos = next;
        }
        return parts;
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** The member {@code key} of a data file from stubs/server/resources/stubserver/ on the class path. */
    static JsonElement data(String name, String key) {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name)) {
            if (in == null) throw new IllegalStateException("missing stand-in data file stubserver/" + name);
            return JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject().get(key);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
