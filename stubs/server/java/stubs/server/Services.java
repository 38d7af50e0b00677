/*
 * Stand-in for the product's own services (sign-in, billing, statistics, game page). The real
 * servers can't be had here; this small in-process server answers the hosts the code names on
 * this machine (http on port 80, https on 443 with the self-signed stubs/server/services.p12). The
 * JVM options -Djdk.net.hosts.file=stubs/server/hosts and -Djavax.net.ssl.trustStore point those
 * names and that certificate at it; it listens on the address the hosts file gives them
 * (127.0.0.1; mvn -Dstandin.hosts=<file> names another hosts file, e.g. for a second run at once). State lives in memory; each area's endpoints are registered by
 * its own class from start().
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Services {

    /** One endpoint: answers a request. */
    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    /** What the server was sent: method, host, path, headers, the raw body and every parameter. */
    public static final class Request {
        public String method;
        public String host;
        public String path;
        public String body;
        public final Map<String, String> headers = new HashMap<>();
        /** Query and form parameters together; a form value wins over a query value. */
        public final Map<String, String> params = new LinkedHashMap<>();

        public String param(String name) {
            return params.get(name);
        }

        /** The first of these names that was not sent or was sent empty, or null when all are there. */
        public String missing(String... names) {
            for (String name : names) {
                String value = params.get(name);
                if (value == null || value.isEmpty()) {
                    return name;
                }
            }
            return null;
        }
    }

    /** The answer: status, content type and body. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new HashMap<>();

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int status, String json) {
            return new Reply(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply text(int status, String text) {
            return new Reply(status, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static boolean started;

    private Services() {
    }

    /** Starts the server once per JVM and registers every area's endpoints. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        ShellServices.register();
        AccountServices.register();
        FloatServices.register();
        PayServices.register();
        SmsServices.register();
        try {
            InetAddress local = InetAddress.getByName("api.mobileunify.example");
            HttpServer http = HttpServer.create(new InetSocketAddress(local, 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", Services::serve);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "services-stand-in");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            }
        } catch (Exception e) {
            throw new IllegalStateException("services stand-in could not start", e);
        }
        PlatformServices.register();
        started = true;
    }

    /** Registers an endpoint by host and path, e.g. route("api.mobileunify.example", "/api/v1/sdk/sessions", r). */
    public static void route(String host, String path, Route route) {
        ROUTES.put(host + path, route);
    }

    private static SSLContext tls() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server/services.p12")) {
            store.load(in, "standin".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "standin".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void serve(HttpExchange exchange) {
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            String host = exchange.getRequestHeaders().getFirst("Host");
            request.host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            request.path = exchange.getRequestURI().getPath();
            exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
            parse(exchange.getRequestURI().getRawQuery(), request.params);
            request.body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String type = request.headers.get("content-type");
            if (!request.body.startsWith("{") && (type == null || !type.contains("json"))) {
                parse(request.body, request.params);
            }
            Route route = ROUTES.get(request.host + request.path);
            Reply reply = route == null ? Reply.text(404, "no such endpoint") : route.handle(request);
            System.out.println("[services] " + request.method + " " + request.host + request.path + " -> " + reply.status);
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            reply.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                exchange.getResponseBody().write(reply.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // the connection is gone
            }
        } finally {
            exchange.close();
        }
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
