// Stand-in for the app's backend, which can't be had: a small HTTP server on this machine that
// answers what ApiClient and ApiRxClient ask, computed from the request. The app reaches it through
// the JVM's proxy settings (useAsProxy), so the addresses in the code stay as they are: plain http
// requests come to the server itself, https ones through a CONNECT tunnel that serves TLS with the
// key that the build makes for backend.example (javax.net.ssl.keyStore, also the trust store).
package ru.quavavel.gamecasino.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class BackendStub
{
    /** The salt that ApiRepository checks the start token against. */
    private static final String SALT = "SALT_PLACEHOLDER";
    /** Where the decode answers point: an address of the stand-in's own. */
    public static final String DECODED = "http://decoded.backend.example/";

    private final HttpServer server;
    private final ServerSocket tunnels;
    private volatile String mode;

    /** Starts the server on a free loopback port; mode is left, right, error or down (the API answers 503). */
    public BackendStub(String mode) throws IOException {
        this.mode = mode;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        tunnels = new ServerSocket(0, 50, server.getAddress().getAddress());
        daemon(this::acceptTunnels);
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /** Points the JVM's HTTP and HTTPS proxy settings at this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnels.getLocalPort()));
    }

    public void stop() {
        close(tunnels);
        server.stop(0);
    }

    /** Answers each CONNECT, then serves TLS on the connection and hands its requests to the server. */
    private void acceptTunnels() {
        try {
            while (true) {
                Socket client = tunnels.accept();
                daemon(() -> tunnel(client));
            }
        } catch (IOException closed) {
            // stopped
        }
    }

    private void tunnel(Socket client) {
        try {
            InputStream in = client.getInputStream();
            for (int last = 0, c = in.read(); c != -1 && !(c == '\n' && last == '\n'); c = in.read()) {
                last = c == '\r' ? last : c;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(client, null, client.getPort(), true);
            tls.setUseClientMode(false);
            Socket plain = new Socket(server.getAddress().getAddress(), server.getAddress().getPort());
            daemon(() -> pipe(plain, tls));
            pipe(tls, plain);
        } catch (IOException e) {
            close(client);
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException closed) {
            // the other side is gone
        }
        close(from);
        close(to);
    }

    private static void close(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The API answers over TLS alone; a plain request through the proxy (an absolute address) gets a page.
        String path = exchange.getRequestURI().getScheme() == null ? exchange.getRequestURI().getPath() : "";
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        int status = 200;
        String body;
        if ("down".equals(mode) && path.startsWith("/v2/")) {
            status = 503;
            body = "down";
        } else if (path.endsWith("/v2/token")) {
            String key = query.get("key");
            if (key == null || query.get("hash") == null) {
                status = 400;
                body = "missing key or hash";
            } else {
                body = md5(key + ("right".equals(mode) ? SALT : mode));
            }
        } else if (path.endsWith("/v2/decode")) {
            body = DECODED + query.get("hash");
        } else if (path.endsWith("/v2/marker")) {
            body = md5(query.get("uuid") + "/" + query.get("app"));
        } else {
            body = "<html><body>Page " + exchange.getRequestURI() + "</body></html>";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
