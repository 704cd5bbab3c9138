/*
 * Stand-in for the app's JSON API servers (the api.* hosts in hosts.txt, the image/cdn hosts, the
 * LinkedIn profile API and the hotel-availability site). One HTTPS and one HTTP listener on
 * 127.0.0.1 answer every host; a path is routed by its API name ("/index.php" and a trailing
 * placeholder key segment dropped). Answers are computed from the Store.
 *
 * Signed requests (data/APIService, utils/CameraPicture) carry api-key, ts-key and enurl; when the
 * system properties keys.first / keys.second are set, api-key must equal keys.first and enurl must
 * be the SHA-256 hex of keys.second + "-" + url + "&ts=" + ts, url being the full URL, the URL
 * without scheme and host, or that path alone (as the two callers build it).
 *
 * Start: new StubServer(httpsPort, httpPort).start(); keystore from -Dstubserver.keystore
 * (PKCS12, password "stubserver"), seed from -Dstubserver.seed (default stubs/server/seed.json).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    public static final String KEYSTORE_PASSWORD = "stubserver";
    private static final Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();

    /** One request: host, API path, query and form fields (multipart text parts included). */
    public static class Req {
        public String method, host, path, rawUri;
        public final Map<String, String> q = new LinkedHashMap<>();
        public final Map<String, String> f = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public Map<String, String> headers = new HashMap<>();

        /** A field from the form, else from the query; "" when absent. */
        public String p(String k) {
            String v = f.get(k);
            if (v == null) v = q.get(k);
            return v == null ? "" : v;
        }

        /** A number field (or one part of "a,b" by index), def when missing or not a number. */
        public double d(String k, int part, double def) {
            String[] v = p(k).split(",");
            try { return part < v.length ? Double.parseDouble(v[part].trim()) : def; } catch (NumberFormatException e) { return def; }
        }

        public int i(String k, int def) {
            try { return Integer.parseInt(p(k).trim()); } catch (NumberFormatException e) { return def; }
        }
    }

    public interface Handler { Object handle(Req r); }

    public final Store store;
    private final int httpsPort, httpPort;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpsServer https;
    private HttpServer http;

    public StubServer(int httpsPort, int httpPort) {
        this(Store.load(System.getProperty("stubserver.seed", "stubs/server/seed.json")), httpsPort, httpPort);
    }

    public StubServer(Store store, int httpsPort, int httpPort) {
        this.store = store;
        this.httpsPort = httpsPort;
        this.httpPort = httpPort;
        new AccountApi(store).register(routes);
        new EventApi(store).register(routes);
        new FeedApi(store).register(routes);
        new PlaceApi(store).register(routes);
    }

    public StubServer start() throws Exception {
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        if (httpsPort > 0) {
            https = HttpsServer.create(new InetSocketAddress(lo, httpsPort), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", this::serve);
            https.setExecutor(Executors.newFixedThreadPool(4, daemon()));
            startDaemon(https);
        }
        if (httpPort > 0) {
            http = HttpServer.create(new InetSocketAddress(lo, httpPort), 50);
            http.createContext("/", this::serve);
            http.setExecutor(Executors.newFixedThreadPool(2, daemon()));
            startDaemon(http);
        }
        return this;
    }

    /** Starts from a daemon thread, so the dispatcher thread is a daemon too and never keeps the JVM alive. */
    private static void startDaemon(HttpServer s) throws InterruptedException {
        Thread t = new Thread(s::start, "stubserver-start");
        t.setDaemon(true);
        t.start();
        t.join();
    }

    public void stop() {
        if (https != null) https.stop(0);
        if (http != null) http.stop(0);
    }

    private static java.util.concurrent.ThreadFactory daemon() {
        return r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; };
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("stubserver.keystore");
        if (path == null) throw new IllegalStateException("-Dstubserver.keystore is not set (see make-certs.sh)");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) { ks.load(in, KEYSTORE_PASSWORD.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        // The first provider's TLS: the JDK's on a plain JVM, Conscrypt inside Robolectric (where the
        // JDK's own TLS engine cannot start once Conscrypt is the first provider).
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void serve(HttpExchange ex) {
        try {
            Req r = parse(ex);
            Object out;
            int code = 200;
            if (!signatureOk(r, ex instanceof com.sun.net.httpserver.HttpsExchange ? "https" : "http")) {
                code = 401;
                out = J.o("status", J.o("code", 0, "message", "invalid signature"));
            } else if (r.path.matches(".*\\.(jpe?g|png|gif|webp)$") || r.path.endsWith("/1")) {
                out = store.uploads.containsKey(r.path) ? store.uploads.get(r.path) : image(r.path);
            } else {
                Handler h = route(r);
                synchronized (store) {
                    out = h == null ? null : h.handle(r);
                    if (out instanceof JsonElement) out = GSON.toJson((JsonElement) out);
                }
                if (out == null && r.method.equals("GET") && !r.host.startsWith("api.")) out = page(r);
                if (out == null) { code = 404; out = GSON.toJson(J.o("status", J.o("code", 0, "message", "not found"))); }
            }
            byte[] body;
            String type;
            if (out instanceof byte[]) { body = (byte[]) out; type = "image/png"; }
            else if (out instanceof JsonElement) { body = GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8); type = "application/json; charset=utf-8"; }
            else {
                String text = (String) out;
                body = text.getBytes(StandardCharsets.UTF_8);
                type = text.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Cache-Control", "no-cache");
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        } catch (Throwable t) {
            t.printStackTrace();
            try { ex.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    /** Finds the handler for the path, dropping trailing segments (placeholder keys) until one matches. */
    private Handler route(Req r) {
        String key = r.host.endsWith("linkedin.com") ? "linkedin" + r.path : r.path.replaceFirst("^/index\\.php", "");
        key = key.replaceAll("/+$", "").replaceFirst("^/", "");
        while (true) {
            Handler h = routes.get(key);
            if (h != null || !key.contains("/")) return h;
            key = key.substring(0, key.lastIndexOf('/'));
        }
    }

    private static Req parse(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
        r.rawUri = ex.getRequestURI().getRawPath() + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery());
        r.path = ex.getRequestURI().getRawPath();
        form(ex.getRequestURI().getRawQuery(), r.q);
        for (Map.Entry<String, java.util.List<String>> e : ex.getRequestHeaders().entrySet())
            r.headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = r.headers.getOrDefault("content-type", "");
        if (ct.startsWith("multipart/form-data")) multipart(body, ct.replaceFirst(".*boundary=", "").replace("\"", ""), r);
        else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8), r.f);
        return r;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String part : s.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep), data = part.substring(sep + 4).replaceFirst("\r\n$", "");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            if (head.contains("filename=")) r.files.put(m.group(1), data.getBytes(StandardCharsets.ISO_8859_1));
            else r.f.put(m.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /** Checks api-key and enurl where the request carries them and the run has set the keys. */
    static boolean signatureOk(Req r, String scheme) {
        String first = System.getProperty("keys.first"), second = System.getProperty("keys.second");
        String apiKey = r.headers.get("api-key");
        if (apiKey == null || first == null || second == null) return true;
        String ts = r.headers.getOrDefault("ts-key", ""), enurl = r.headers.getOrDefault("enurl", "");
        if (!first.equals(apiKey)) return false;
        for (String u : new String[]{scheme + "://" + r.host + r.rawUri, r.rawUri, r.path})
            if (sha256(second + "-" + u + "&ts=" + ts).equals(enurl)) return true;
        return false;
    }

    static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** A site page (about, terms, privacy, map widgets...) shown in the app's web views: its title and address. */
    static String page(Req r) {
        String title = r.path.replaceAll("^/+|/+$", "").replace('-', ' ');
        return "<html><head><title>" + title + "</title></head><body><h1>" + (title.isEmpty() ? r.host : title) + "</h1><p>" + r.host + r.path + "</p></body></html>";
    }

    /** A plain placeholder picture: one solid colour chosen from the path. */
    static byte[] image(String path) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int httpsPort = args.length > 0 ? Integer.parseInt(args[0]) : 443, httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        new StubServer(httpsPort, httpPort).start();
        System.out.println("stub server on 127.0.0.1:" + httpsPort + " (https) and :" + httpPort + " (http)");
        Thread.currentThread().join();
    }
}
