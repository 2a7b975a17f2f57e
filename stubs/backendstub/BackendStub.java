package backendstub;

import com.alibaba.fastjson.JSONException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's backend (the API and SCORE hosts, which can't be had): an HTTP server on
 * 127.0.0.1 that speaks the app's gateway, {@code /v1.5.9/system/{get|post|put|delete}?data=<encrypted>},
 * and answers each logical path from a data folder.
 * <ul>
 * <li>Answers: the file {@code <data>/<logical path>.json} holds the whole envelope
 * {@code {"code":..,"msg":..,"data":..}} and is sent as it stands, with {@code {{origin}}} replaced by
 * {@code http://127.0.0.1:<port>}. A file {@code <data>/<logical path>@<name>=<value>.json} is taken
 * first when the request carries that parameter with that value (the first such parameter wins).</li>
 * <li>With no file, {@code v1.5.9/system/getSystemTime} answers this machine's clock in seconds,
 * {@code live-passport/v1.5.9/server/getServers} answers a server list holding this stand-in, and
 * any other path answers code 200 with data null.</li>
 * <li>Every post, put and delete is kept, in order, with its decoded parameters, headers and file
 * parts ({@link #getWrites()}), and appended as one JSON line to {@code writes.jsonl} in the log
 * folder.</li>
 * <li>Any other GET is served from {@code <data>/_static/} (images and pages the answers link to).</li>
 * </ul>
 */
public final class BackendStub {

    private static final String GATEWAY = "/v1.5.9/system/";
    private static final String SYSTEM_TIME = "v1.5.9/system/getSystemTime";
    private static final String SERVERS = "live-passport/v1.5.9/server/getServers";

    private final Path dataDir;
    private final Path logFile;
    private final List<Write> writes = new ArrayList<>();
    private HttpServer server;

    /**
     * @param dataDir the folder of answers
     * @param logDir the folder that gets writes.jsonl; null puts it beside the data folder, in
     *               {@code <data folder>-writes}
     */
    public BackendStub(Path dataDir, Path logDir) {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        Path dir = logDir != null ? logDir : this.dataDir.resolveSibling(this.dataDir.getFileName() + "-writes");
        this.logFile = dir.resolve("writes.jsonl");
    }

    /** Binds 127.0.0.1 on the port (0 picks a free one) and starts serving. Returns the port. */
    public synchronized int start(int port) throws IOException {
        Files.createDirectories(logFile.getParent());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        // The default executor handles one exchange at a time, so writes are kept in arrival order.
        server.setExecutor(null);
        server.start();
        return getPort();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The writes received so far, oldest first. */
    public synchronized List<Write> getWrites() {
        return new ArrayList<>(writes);
    }

    public Path getLogFile() {
        return logFile;
    }

    /** The server entry the app's domain setting takes: both hosts reach this stand-in. */
    public String serverBeanJson() {
        String domain = "stub@127.0.0.1:" + getPort();
        return "{\"protocol\":\"http\",\"apiDomain\":\"" + domain + "\",\"h5Domain\":\"" + domain + "\",\"priority\":100}";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            String verb = path.startsWith(GATEWAY) ? path.substring(GATEWAY.length()) : "";
            if (verb.equals("get") || verb.equals("post") || verb.equals("put") || verb.equals("delete")) {
                GatewayRequest request = new GatewayRequest(exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders().getFirst("Content-Type"), body);
                if (!verb.equals("get")) {
                    record(new Write(verb, request.path, request.params, headersOf(exchange), request.files));
                }
                send(exchange, 200, "application/json;charset=utf-8", answer(request).getBytes(StandardCharsets.UTF_8));
            } else {
                Path file = staticFile(path);
                if (exchange.getRequestMethod().equals("GET") && file != null) {
                    send(exchange, 200, contentType(file), Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (IllegalArgumentException | JSONException e) {
            send(exchange, 400, "text/plain;charset=utf-8", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private String answer(GatewayRequest request) throws IOException {
        Path file = answerFile(request);
        if (file != null) {
            return Files.readString(file, StandardCharsets.UTF_8).replace("{{origin}}", "http://127.0.0.1:" + getPort());
        }
        if (request.path.equals(SYSTEM_TIME)) {
            return "{\"code\":200,\"msg\":\"success\",\"data\":\"" + System.currentTimeMillis() / 1000 + "\"}";
        }
        if (request.path.equals(SERVERS)) {
            return "{\"code\":200,\"msg\":\"success\",\"data\":[" + serverBeanJson() + "]}";
        }
        return "{\"code\":200,\"msg\":\"success\",\"data\":null}";
    }

    /** The parameter-specific file if one exists, else the path's own file, else null. */
    private Path answerFile(GatewayRequest request) {
        for (String segment : request.path.split("/")) {
            if (segment.equals("..")) {
                throw new IllegalArgumentException("bad path " + request.path);
            }
        }
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, Object> p : request.params.entrySet()) {
            String name = p.getKey() + "=" + p.getValue();
            if (!name.contains("/") && !name.contains("\0")) {
                names.add(request.path + "@" + name + ".json");
            }
        }
        names.add(request.path + ".json");
        for (String name : names) {
            try {
                Path file = dataDir.resolve(name);
                if (Files.isRegularFile(file)) {
                    return file;
                }
            } catch (InvalidPathException ignored) {
                // a name the file system cannot hold has no file
            }
        }
        return null;
    }

    private Path staticFile(String path) {
        Path root = dataDir.resolve("_static");
        try {
            Path file = root.resolve(path.replaceFirst("^/+", "")).normalize();
            return file.startsWith(root) && Files.isRegularFile(file) ? file : null;
        } catch (InvalidPathException e) {
            return null;
        }
    }

    private static String contentType(Path file) {
        String name = file.getFileName().toString();
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".html")) {
            return "text/html;charset=utf-8";
        }
        return "application/octet-stream";
    }

    private synchronized void record(Write write) throws IOException {
        writes.add(write);
        Files.writeString(logFile, write.toLogLine() + "\n", StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static Map<String, String> headersOf(HttpExchange exchange) {
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(), String.join(",", h.getValue()));
        }
        return headers;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Arguments: data folder, port, and optionally the folder for writes.jsonl. */
    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: BackendStub <data folder> <port> [<writes log folder>]");
            System.exit(2);
        }
        BackendStub stub = new BackendStub(Paths.get(args[0]), args.length > 2 ? Paths.get(args[2]) : null);
        int port = stub.start(Integer.parseInt(args[1]));
        System.out.println("backend stand-in on http://127.0.0.1:" + port + ", answers from " + stub.dataDir);
        System.out.println("writes logged to " + stub.logFile);
        System.out.println("domain setting (domain_selected_save_key0): " + stub.serverBeanJson());
    }
}
