/*
 * The stand-in for the services the app talks to that can't be had (test and start-runner code):
 * one JDK HttpServer on 127.0.0.1:80; stubs/hosts maps the app's host names to it.
 *  - GET  /microservice/currency?fromCurrency=X&toCurrency=Y: the exchange-rate service. The rate
 *    X->Y is computed from its own table, stubs/host/data/rates.properties (value in CNY).
 *  - POST /app/feedback/add-feedback.do: the feedback service. It keeps each form it is sent (in
 *    memory, see feedback(), and appended to target/stub-feedback.log or -Dstubserver.feedback)
 *    and answers success.
 *  - any other GET: the file stubs/host/data/<path> (or -Dstubserver.data), 404 when missing.
 * start() is idempotent for the whole JVM, also across Robolectric sandboxes (which load this
 * class once each): the server and the feedback list live in the system properties.
 */
package com.velrito.jsq;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class StubServer {
    private static final String KEY_SERVER = "StubServer.server";
    private static final String KEY_FEEDBACK = "StubServer.feedback";
    private static final int PORT = 80;
    /** How long start() waits for port 80 held by another JVM (e.g. another test run). */
    private static final long BIND_WAIT_MS = 120000;

    private StubServer() {
    }

    public static void start() {
        Properties global = System.getProperties();
        synchronized (global) {
            if (global.get(KEY_SERVER) != null) {
                return;
            }
            global.put(KEY_FEEDBACK, Collections.synchronizedList(new ArrayList<Map<String, String>>()));
            HttpServer server = bind();
            server.createContext("/", new Handler());
            server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "StubServer");
                    t.setDaemon(true);
                    return t;
                }
            }));
            server.start();
            global.put(KEY_SERVER, server);
        }
    }

    private static HttpServer bind() {
        long end = System.currentTimeMillis() + BIND_WAIT_MS;
        while (true) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw new IllegalStateException("StubServer: port " + PORT + " stays in use", e);
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    throw new IllegalStateException(ie);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void stop() {
        Properties global = System.getProperties();
        synchronized (global) {
            HttpServer server = (HttpServer) global.remove(KEY_SERVER);
            if (server != null) {
                server.stop(0);
            }
        }
    }

    /** The feedback forms received since start(), oldest first. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> feedback() {
        List<Map<String, String>> list = (List<Map<String, String>>) System.getProperties().get(KEY_FEEDBACK);
        if (list == null) {
            return new ArrayList<Map<String, String>>();
        }
        synchronized (list) {
            return new ArrayList<Map<String, String>>(list);
        }
    }

    private static class Handler implements HttpHandler {
        public void handle(HttpExchange ex) throws IOException {
            try {
                String method = ex.getRequestMethod();
                String path = ex.getRequestURI().getPath();
                if (path.equals("/microservice/currency") && method.equals("GET")) {
                    currency(ex, parseForm(ex.getRequestURI().getRawQuery()));
                } else if (path.equals("/app/feedback/add-feedback.do") && method.equals("POST")) {
                    feedback(ex);
                } else if (method.equals("GET")) {
                    file(ex, path);
                } else {
                    send(ex, 405, "text/plain", "method not allowed");
                }
            } finally {
                ex.close();
            }
        }
    }

    private static void currency(HttpExchange ex, Map<String, String> q) throws IOException {
        String from = q.get("fromCurrency");
        String to = q.get("toCurrency");
        Properties rates = new Properties();
        InputStream in = new FileInputStream(new File(dataDir(), "rates.properties"));
        try {
            rates.load(in);
        } finally {
            in.close();
        }
        String fromValue = from == null ? null : rates.getProperty(from);
        String toValue = to == null ? null : rates.getProperty(to);
        if (fromValue == null || toValue == null) {
            // No retData object: the screen's JSON parsing fails and it stops the update.
            send(ex, 200, "application/json; charset=utf-8", "{\"errNum\":-1,\"errMsg\":\"unknown currency "
                    + (fromValue == null ? from : to) + "\",\"retData\":[]}");
            return;
        }
        BigDecimal rate = new BigDecimal(fromValue).divide(new BigDecimal(toValue), new MathContext(6));
        Date now = new Date();
        send(ex, 200, "application/json; charset=utf-8", "{\"errNum\":0,\"errMsg\":\"success\",\"retData\":{"
                + "\"date\":\"" + new SimpleDateFormat("yyyy-MM-dd").format(now) + "\","
                + "\"time\":\"" + new SimpleDateFormat("HH:mm").format(now) + "\","
                + "\"fromCurrency\":\"" + from + "\",\"amount\":1,\"toCurrency\":\"" + to + "\","
                + "\"currency\":" + rate.stripTrailingZeros().toPlainString() + "}}");
    }

    @SuppressWarnings("unchecked")
    private static void feedback(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), "UTF-8");
        Map<String, String> form = parseForm(body);
        ((List<Map<String, String>>) System.getProperties().get(KEY_FEEDBACK)).add(form);
        File log = new File(System.getProperty("stubserver.feedback", "target/stub-feedback.log"));
        if (log.getAbsoluteFile().getParentFile() != null) {
            log.getAbsoluteFile().getParentFile().mkdirs();
        }
        synchronized (StubServer.class) {
            OutputStream out = new FileOutputStream(log, true);
            try {
                out.write((ex.getRequestHeaders().getFirst("Host") + " " + body + "\n").getBytes("UTF-8"));
            } finally {
                out.close();
            }
        }
        send(ex, 200, "application/json; charset=utf-8", "{\"status\":\"OK\",\"message\":\"success\"}");
    }

    private static void file(HttpExchange ex, String path) throws IOException {
        File root = dataDir().getCanonicalFile();
        File f = new File(root, path).getCanonicalFile();
        if (!f.getPath().startsWith(root.getPath() + File.separator) || !f.isFile()) {
            send(ex, 404, "text/plain", "not found: " + path);
            return;
        }
        String name = f.getName();
        String type = name.endsWith(".json") ? "application/json; charset=utf-8"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".txt") ? "text/plain; charset=utf-8"
                : "application/octet-stream";
        byte[] data = Files.readAllBytes(f.toPath());
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        ex.getResponseBody().write(data);
    }

    private static File dataDir() {
        return new File(System.getProperty("stubserver.data", "stubs/host/data"));
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] data = text.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        ex.getResponseBody().write(data);
    }

    private static Map<String, String> parseForm(String s) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (s == null || s.length() == 0) {
            return map;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0;) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
