// Local replacement for the app's HTTP backend (not app code). A JDK HTTP server on 127.0.0.1
// that answers every path the app calls, at the root (backend.url + "NRIUser/info" etc.), with the
// JSON keys of the app's models. Each area registers its paths from its own class.
// Run: mvn test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=backend.BackendServer
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public final class BackendServer {

    /** One path's handler; the returned object is sent as JSON (a String as it is). */
    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** A request: its path and its parameters from the query string and the form or multipart body. */
    static final class Req {
        final String method;
        final String path;
        /** Parameter names are matched ignoring case, as the original server did. */
        final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        /** File parts: field name to file name, and to the bytes sent. */
        final Map<String, String> files = new LinkedHashMap<>();
        final Map<String, byte[]> bytes = new HashMap<>();
        /** This server's address as the client reached it, e.g. "http://127.0.0.1:8089/". */
        final String base;

        Req(String method, String path, String base) {
            this.method = method;
            this.path = path;
            this.base = base;
        }

        /** A stored path under uploads/ as the URL the app loads as it comes; "" stays "". */
        String url(Object path) {
            return Json.str(path).isEmpty() ? "" : base + Json.str(path);
        }

        /** Copies of the rows with the stored path under key as its URL. */
        List<Map<String, Object>> urls(List<Map<String, Object>> rows, String key) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                Map<String, Object> c = new LinkedHashMap<>(row);
                c.put(key, url(row.get(key)));
                out.add(c);
            }
            return out;
        }

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        double d(String key) {
            return Json.num(s(key));
        }

        long l(String key) {
            return (long) d(key);
        }
    }

    private final HttpServer server;
    final Store store;
    private final Map<String, Route> routes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        store = new Store(Store.dataFile());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        Accounts.register(this, store);
        Dashboard.register(this, store);
        Referrals.register(this, store);
        GoldPoints.register(this, store);
        Portfolio.register(this, store);
        Ledgers.register(this, store);
        Holidays.register(this, store);
        Property.register(this, store);
        Shop.register(this, store);
        // The default executor handles one request at a time, so the store needs no locking.
        server.start();
    }

    /** Starts a server with a fresh copy of the seed data; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:<port>/"; the app joins its paths to it without a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The OTP last sent to a mobile number and not yet used (the console shows the same). */
    public String otpFor(String mobile) {
        return store.otpFor(mobile);
    }

    public static void main(String[] args) {
        String port = args.length > 0 ? args[0] : System.getProperty("backend.port", "8089");
        BackendServer s = start(Integer.parseInt(port.trim()));
        System.out.println("Backend running at " + s.baseUrl());
    }

    void on(String path, Route route) {
        routes.put(path.toLowerCase(Locale.ROOT), route);
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        String body;
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            Route route = routes.get(path.toLowerCase(Locale.ROOT));
            // Files under uploads/: those sent in and the seed data's images.
            byte[] file = route == null && path.startsWith("uploads/") ? store.file(path) : null;
            if (file != null) {
                send(ex, 200, Objects.toString(URLConnection.guessContentTypeFromName(path), "application/octet-stream"), file);
                return;
            }
            if (route == null) {
                code = 404;
                body = Store.GSON.toJson(Json.obj("status", "fail", "msg", "Not found: " + path));
            } else {
                String host = ex.getRequestHeaders().getFirst("Host");
                Req r = new Req(ex.getRequestMethod(), path, host == null ? baseUrl() : "http://" + host + "/");
                parseQuery(ex.getRequestURI().getRawQuery(), r);
                readBody(ex, r);
                Object out = route.handle(r);
                body = out instanceof String ? (String) out : Store.GSON.toJson(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = Store.GSON.toJson(Json.obj("status", "fail", "msg", String.valueOf(e)));
        }
        send(ex, code, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void parseQuery(String raw, Req r) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!k.isEmpty()) {
                r.p.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void readBody(HttpExchange ex, Req r) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(buf);
        }
        if (buf.size() == 0) {
            return;
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            parseMultipart(buf.toByteArray(), type, r);
        } else {
            parseQuery(new String(buf.toByteArray(), StandardCharsets.UTF_8), r);
        }
    }

    /** Text parts become parameters; file parts keep their file names and bytes. */
    private static void parseMultipart(byte[] body, String type, Req r) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        // ISO-8859-1 keeps one char per byte, so binary file parts pass through unharmed.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            String name = headerValue(head, "name");
            if (name == null || name.isEmpty()) {
                continue;
            }
            String file = headerValue(head, "filename");
            if (file != null) {
                r.files.put(name, file);
                r.bytes.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                r.p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
