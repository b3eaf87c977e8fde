/*
 * Stand-in for the app's own backend, which can't be had: the HTTP API that the app calls with
 * Retrofit below <server>/syrator/ (hzy/app/networklibrary/base/API.kt) and the websockets for
 * private letters and live rooms. It keeps its state in memory, filled from a seed file, and
 * answers each call from that state.
 */

package stubserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/**
 * The server stand-in: HTTP on 127.0.0.1:p (the app's API below /syrator/) and websockets on
 * 127.0.0.1:p+1. Tests start it in-process with start(0, seed) and read what it did through
 * state() and lastSmsCode().
 */
public final class StubServer {
    private static final String PREFIX = "/syrator/";

    private final State state;
    private final HttpServer http;
    private final Sockets sockets;
    private final int port;

    private StubServer(State state, HttpServer http, Sockets sockets, int port) {
        this.state = state;
        this.http = http;
        this.sockets = sockets;
        this.port = port;
    }

    /**
     * Starts the server on port (0 = a free port p whose p+1 is free too), websockets on port+1,
     * with the state read from seed.
     */
    public static StubServer start(int port, Path seed) throws IOException {
        State state = State.load(seed);
        InetAddress host = InetAddress.getLoopbackAddress();
        for (int attempt = 0; ; attempt++) {
            HttpServer http = HttpServer.create(new InetSocketAddress(host, port), 0);
            int p = http.getAddress().getPort();
            Sockets sockets = p < 65535 && isFree(host, p + 1) ? new Sockets(new InetSocketAddress(host, p + 1), state) : null;
            if (sockets != null) {
                sockets.start();
                try {
                    sockets.started.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                if (sockets.startError == null && sockets.started.getCount() == 0) {
                    StubServer server = new StubServer(state, http, sockets, p);
                    Api api = new Api(state, server.url());
                    http.createContext(PREFIX, exchange -> server.serve(api, exchange));
                    http.start();
                    return server;
                }
                stopSockets(sockets);
            }
            http.stop(0);
            if (port != 0 || attempt >= 20) {
                throw new BindException("StubServer: port " + (p + 1) + " for the websockets is taken");
            }
        }
    }

    private static boolean isFree(InetAddress host, int port) {
        try (ServerSocket s = new ServerSocket(port, 1, host)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void stopSockets(Sockets sockets) {
        try {
            sockets.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void serve(Api api, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        // A path whose last part has an extension names a stored file (an API path never has one).
        if ("GET".equals(exchange.getRequestMethod()) && path.substring(path.lastIndexOf('/') + 1).contains(".")) {
            byte[] file = state.storedFile(path);
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (file != null) {
                    out.write(file);
                }
            }
            return;
        }
        JsonObject answer;
        try {
            answer = api.answer(Request.read(exchange, path));
        } catch (RuntimeException e) {
            // A body that can't be read, such as broken JSON.
            answer = new JsonObject();
            answer.addProperty("status", 500);
            answer.addProperty("msg", "请求无法解析: " + e.getMessage());
            answer.add("data", JsonNull.INSTANCE);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The HTTP address, http://127.0.0.1:p/ ; the app's base URL is this plus "syrator/". */
    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** The websocket address, ws://127.0.0.1:p+1/ . */
    public String webSocketUrl() {
        return "ws://127.0.0.1:" + (port + 1) + "/";
    }

    /** The last code "sent" by SMS to phone, or null if none was. */
    public String lastSmsCode(String phone) {
        return state.lastSmsCode(phone);
    }

    public State state() {
        return state;
    }

    /** Whether the user's private-letter socket is open here (what is pushed to the user reaches them). */
    public boolean letterSocketOpen(int userId) {
        return sockets != null && sockets.letterOpen(userId);
    }

    public void stop() {
        http.stop(0);
        stopSockets(sockets);
    }

    /** args: port [seed path]; default seed stubs/server/seed.json. Runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path seed = Path.of(args.length > 1 ? args[1] : "stubs/server/seed.json");
        StubServer server = start(port, seed);
        System.out.println("StubServer: " + server.url() + " (API " + server.url() + "syrator/, websockets "
                + server.webSocketUrl() + ")");
        Thread.currentThread().join();
    }
}
