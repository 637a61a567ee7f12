package com.web.aplus100.stub;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the company's web server, the host that the app's ServerUrl setting names: it takes
 * the app's JSON POSTs at ServerUrl + "/" + controller + "/" + name (answered by {@link Company}),
 * serves uploaded ID-card images at ServerUrl + "/Images/" + name and the app package at
 * ServerUrl + "/Download/" + file. Runs in-process on the loopback port of ServerUrl; the reference
 * data is read from stubs/company-data.json (paths relative to the project root).
 */
public final class CompanyServer {

    private static HttpServer server;
    private static ExecutorService executor;
    private static Company company;

    private CompanyServer() {
    }

    /** Starts the server on the host and port of serverUrl, once; later calls return the same company. */
    public static synchronized Company start(String serverUrl) {
        if (server != null)
            return company;
        try {
            URI uri = URI.create(serverUrl);
            final String base = uri.getPath() == null ? "" : uri.getPath().replaceAll("/+$", "");
            company = new Company(serverUrl.replaceAll("/+$", ""), Paths.get("stubs", "company-data.json"));
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            server.createContext("/", exchange -> serve(exchange, base));
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "company-server");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            server.start();
            return company;
        } catch (IOException e) {
            server = null;
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            company = null;
        }
    }

    /** The running company's state and staff calls. */
    public static synchronized Company company() {
        return company;
    }

    private static void serve(HttpExchange exchange, String base) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            path = path.startsWith(base) ? path.substring(base.length()) : path;
            Company c = company();
            if (path.startsWith("/Images/")) {
                reply(exchange, c.image(path.substring("/Images/".length())), "image/jpeg");
            } else if (path.startsWith("/Download/")) {
                reply(exchange, c.download(path.substring("/Download/".length())), "application/vnd.android.package-archive");
            } else {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Object answer = c.answer(path.substring(1), body);
                reply(exchange, answer == null ? null : new GsonBuilder().disableHtmlEscaping().create().toJson(answer).getBytes(StandardCharsets.UTF_8),
                        "application/json; charset=utf-8");
            }
        } catch (RuntimeException e) {
            byte[] msg = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(400, msg.length);
            exchange.getResponseBody().write(msg);
        } finally {
            exchange.close();
        }
    }

    /** 404 when there is nothing to send. Volley caches nothing marked no-cache. */
    private static void reply(HttpExchange exchange, byte[] bytes, String type) throws IOException {
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
    }
}
