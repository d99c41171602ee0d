package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the SDK's servers (analytics, cloud config, crash reports, consent, activation,
 * risk, downloads): one local HTTP server on 127.0.0.1 and a free port. Every request it is sent
 * is stored; GET requests are answered from a folder (with Range support), redirects, forced
 * status codes, extra answer headers and held answers (a slow server) can be set per path.
 */
public class SdkServer {
    /** One request as the server received it. */
    public static class Received {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Received(String method, String path, String query, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private final HttpServer server;
    private final File root;
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private final Map<String, String> redirects = new ConcurrentHashMap<>();
    private final Map<String, CountDownLatch> holds = new ConcurrentHashMap<>();
    private final Map<String, String[]> headers = new ConcurrentHashMap<>();

    /** Serves GET requests from the files under root. */
    public SdkServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The folder it serves: the host changes what the servers offer by writing there. */
    public File root() {
        return root;
    }

    /** Answers every request to path with this status and an empty body; 0 clears it. */
    public void setStatus(String path, int status) {
        if (status == 0) statuses.remove(path); else statuses.put(path, status);
    }

    /** Adds this header to every answer to path. */
    public void setHeader(String path, String name, String value) {
        headers.put(path, new String[]{name, value});
    }

    /** Answers requests to path with a 302 to target. */
    public void redirect(String path, String target) {
        redirects.put(path, target);
    }

    /** Holds each answer to path, as a slow server would, until stop(). */
    public void hold(String path) {
        holds.put(path, new CountDownLatch(1));
    }

    public List<Received> received(String path) {
        List<Received> out = new ArrayList<>();
        for (Received r : received) {
            if (r.path.equals(path)) out.add(r);
        }
        return out;
    }

    public void stop() {
        holds.values().forEach(CountDownLatch::countDown);
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            received.add(new Received(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders(), body));
            CountDownLatch hold = holds.get(path);
            if (hold != null) {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            Integer status = statuses.get(path);
            String target = redirects.get(path);
            String[] header = headers.get(path);
            if (header != null) exchange.getResponseHeaders().set(header[0], header[1]);
            if (status != null) {
                send(exchange, status, new byte[0]);
            } else if (target != null) {
                exchange.getResponseHeaders().set("Location", target);
                send(exchange, 302, new byte[0]);
            } else if (exchange.getRequestMethod().equals("GET") || exchange.getRequestMethod().equals("HEAD")) {
                serveFile(exchange, path);
            } else {
                send(exchange, 200, "{\"code\":0}".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        File file = new File(root, path);
        if (!file.isFile() || !file.getCanonicalPath().startsWith(root.getCanonicalPath())) {
            send(exchange, 404, new byte[0]);
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] parts = range.substring(6).split("-", -1);
            int start = Integer.parseInt(parts[0]);
            int end = parts[1].isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(parts[1]), data.length - 1);
            if (start >= data.length || start > end) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                send(exchange, 416, new byte[0]);
                return;
            }
            byte[] part = new byte[end - start + 1];
            System.arraycopy(data, start, part, 0, part.length);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
            send(exchange, 206, part);
        } else {
            send(exchange, 200, data);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
