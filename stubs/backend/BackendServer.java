// Stand-in for the app's backend (every https://api.*.example host): an HTTPS server on 127.0.0.1:443 serving each
// endpoint by path, with state in memory (Store, seeded from stubs/backend/seed.json).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    /** An answer that is not a success: status 0 with a message, or code 700 for a missing/unknown token. */
    public static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    public interface Handler { JSONObject handle(Req r); }

    /** One request: the form / multipart / JSON fields, the uploaded files and the token. */
    public static final class Req {
        public final String path;
        public final Map<String, String> p = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final String token;
        final Store store;

        Req(String path, String token, Store store) { this.path = path; this.token = token; this.store = store; }

        public String p(String k) { return p.get(k); }

        public String need(String k) {
            String v = p.get(k);
            if (v == null || v.trim().isEmpty()) throw new Fail(0, "缺少参数" + k);
            return v;
        }

        public int i(String k, int def) {
            try { return Integer.parseInt(p.get(k).trim()); } catch (Exception e) { return def; }
        }

        public double d(String k) {
            try { return Double.parseDouble(need(k).trim()); } catch (NumberFormatException e) { throw new Fail(0, k + "格式不正确"); }
        }

        /** A JSON object sent as one form field (e.g. demand, goods, group). */
        public JSONObject obj(String k) {
            try { return JSON.parseObject(need(k)); } catch (Fail f) { throw f; } catch (Exception e) { throw new Fail(0, k + "格式不正确"); }
        }

        public JSONArray arr(String k) {
            try { return JSON.parseArray(need(k)); } catch (Fail f) { throw f; } catch (Exception e) { throw new Fail(0, k + "格式不正确"); }
        }

        /** The logged-in account; code 700 when the token is missing or unknown. */
        public JSONObject user() {
            JSONObject u = token == null ? null : store.byToken(token);
            if (u == null) throw new Fail(700, "登录已失效,请重新登录");
            return u;
        }

        /** The logged-in account when there is one, else null (anonymous screens). */
        public JSONObject userOrNull() { return token == null ? null : store.byToken(token); }
    }

    private static BackendServer instance;
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpsServer server;
    private Store store;

    public static synchronized BackendServer start() {
        if (instance != null) return instance;
        try {
            instance = new BackendServer();
            return instance;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start: " + e, e);
        }
    }

    public static synchronized BackendServer get() { return start(); }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("[backend] listening on https://" + get().server.getAddress().getHostString() + ":443, account " + get().store().accounts.getJSONObject(0).getString("username"));
        Thread.currentThread().join();
    }

    private BackendServer() throws Exception {
        store = Store.seeded();
        Endpoints.register(this);
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore"))) { ks.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(System.getProperty("backend.address", "127.0.0.1"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public synchronized Store store() { return store; }

    /** Drops every change and re-reads the seed. */
    public synchronized void reset() { store = Store.seeded(); }

    void on(Handler h, String... paths) { for (String p : paths) routes.put(p, h); }

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] file = "/info".equals(path) ? info(ex.getRequestURI().getRawQuery()) : store().files.get(path);
                reply(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "/info".equals(path) ? "text/html;charset=UTF-8" : "application/octet-stream");
                return;
            }
            Handler h = routes.get(path);
            if (h == null) { reply(ex, 404, "{}".getBytes(), "application/json"); return; }
            byte[] body = readAll(ex.getRequestBody());
            JSONObject out;
            synchronized (this) {
                Req r = new Req(path, ex.getRequestHeaders().getFirst("Authorization"), store);
                parse(r, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body);
                try {
                    out = h.handle(r);
                } catch (Fail f) {
                    out = new JSONObject().fluentPut("status", 0).fluentPut("code", f.code == 0 ? 500 : f.code).fluentPut("message", f.getMessage())
                            .fluentPut("data", f.code == 700 ? null : new JSONObject().fluentPut("status", 0).fluentPut("message", f.getMessage()));
                }
            }
            reply(ex, 200, JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            try { reply(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain"); } catch (Exception ignored) { }
        }
    }

    /** The page info?id=... shows: that info entry's title and text, or null for an unknown id. */
    private byte[] info(String query) throws Exception {
        Req r = new Req("/info", null, store());
        form(r, query);
        JSONObject n = store().find("news", "id", r.p("id"));
        return n == null ? null : ("<html><head><title>" + n.getString("title") + "</title></head><body><h3>" + n.getString("title") + "</h3>" + n.getOrDefault("content", "") + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int code, byte[] b, String type) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parse(Req r, String query, String type, byte[] body) throws Exception {
        form(r, query);
        if (type == null || body.length == 0) return;
        if (type.startsWith("application/json")) {
            JSONObject j = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            if (j != null) for (Map.Entry<String, Object> e : j.entrySet()) r.p.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        } else if (type.startsWith("multipart/")) {
            multipart(r, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.startsWith("application/octet-stream")) {
            r.files.put("file", body); // a single byte[] body parameter is sent as the whole body
        } else {
            form(r, new String(body, StandardCharsets.ISO_8859_1));
        }
    }

    private static void form(Req r, String s) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) r.p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body: parts with a filename (or a binary type) go to files, the rest to fields. */
    private static void multipart(Req r, byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(), start);
            int next = indexOf(body, sep, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int from = headEnd + 4, to = next - 2;
            String name = attr(head, "name"), file = attr(head, "filename");
            String ct = head.toLowerCase().contains("content-type:") ? head.toLowerCase().split("content-type:")[1].trim() : "text/plain";
            byte[] data = java.util.Arrays.copyOfRange(body, from, Math.max(from, to));
            if (name != null) {
                if (file != null || !ct.startsWith("text/")) r.files.put(name, data);
                else r.p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
