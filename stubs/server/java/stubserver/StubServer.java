package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backends (main API, hotel API, gamification, engagement), on the JDK's HTTP
 * server, listening on 127.0.0.1 only. Each backend is an {@link Api} mounted under a path prefix;
 * its state lives in memory, seeded from the JSON files in the data folder (setting {@code stub.data},
 * default stubs/server/data). Port: setting {@code stub.port} (default 18089).
 * Run alone: see README.md. Tests start it in-process with {@link #startShared()}.
 */
public class StubServer {

    /** One backend: answers a request under its prefix with a JSON reply. */
    public interface Api {
        Reply handle(Request request) throws Exception;
    }

    /** A parsed request: path below the prefix, query + form parameters (repeated keys kept), JSON body. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, java.util.List<String>> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public JsonObject json;
        public String body;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            java.util.List<String> values = params.get(name);
            if (values != null && !values.isEmpty()) {
                return values.get(0);
            }
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        public String param(String name, String fallback) {
            String value = param(name);
            return value == null ? fallback : value;
        }

        void addAll(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                params.computeIfAbsent(key, k -> new java.util.ArrayList<>()).add(value);
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }
    }

    /** A reply: HTTP status and JSON body. */
    public static class Reply {
        public final int status;
        public final JsonElement body;
        /** Bytes sent instead of the body (a picture, with the image type of its bytes), or null. */
        public byte[] image;

        public Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }

        public static Reply ok(JsonElement body) {
            return new Reply(200, body);
        }

        /** A picture, sent with the image type of its bytes (image/png, ...; else image/jpeg). */
        public static Reply image(byte[] bytes) {
            Reply reply = new Reply(200, com.google.gson.JsonNull.INSTANCE);
            reply.image = bytes;
            return reply;
        }

        /** A small HTML page with this title as its heading (a string body starting with '<' is written as text/html). */
        public static Reply page(int status, String title, String body) {
            return new Reply(status, new JsonPrimitive(
                    "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>"));
        }
    }

    private static StubServer shared;

    private final HttpServer server;
    private final File dataDir;
    private final Map<String, Api> apis = new LinkedHashMap<>();
    public final Gson gson = new Gson();

    public StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(Executors.newFixedThreadPool(4));
        mount("/gamification/", new GamificationApi(this));
        mount("/engagement/", new EngagementApi(this));
        mount("/hotel/", new HotelApi(this));
        mount("/api/", new MainApi(this));
    }

    /** The server for this JVM on port {@code stub.port}, started on first use. */
    public static synchronized StubServer startShared() throws IOException {
        if (shared == null) {
            shared = new StubServer(port(), dataDir());
            shared.server.start();
        }
        return shared;
    }

    public static int port() {
        return Integer.parseInt(System.getProperty("stub.port", "18089"));
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    static File dataDir() {
        return new File(System.getProperty("stub.data", "stubs/server/data"));
    }

    public void mount(String prefix, Api api) {
        apis.put(prefix, api);
    }

    @SuppressWarnings("unchecked")
    public <T extends Api> T api(Class<T> type) {
        for (Api api : apis.values()) {
            if (type.isInstance(api)) {
                return (T) api;
            }
        }
        return null;
    }

    /** Parses data/&lt;name&gt; as JSON; "{stub}" in it stands for this server's base URL (images, pages). */
    public JsonElement data(String name) {
        try {
            String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
            return new JsonParser().parse(text.replace("{stub}", baseUrl()));
        } catch (IOException e) {
            throw new IllegalStateException("stub data " + name, e);
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Reply reply;
        try {
            reply = new Reply(404, error("no route " + path));
            for (Map.Entry<String, Api> entry : apis.entrySet()) {
                if (path.startsWith(entry.getKey())) {
                    Request request = new Request(exchange.getRequestMethod(), path.substring(entry.getKey().length()));
                    exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
                    request.addAll(exchange.getRequestURI().getRawQuery());
                    byte[] raw = read(exchange.getRequestBody());
                    request.body = new String(raw, StandardCharsets.UTF_8);
                    String type = request.headers.getOrDefault("content-type", "");
                    if (type.startsWith("multipart/form-data")) {
                        multipart(request, raw, type.substring(type.indexOf("boundary=") + 9));
                    } else if (type.contains("json") || request.body.trim().startsWith("{")) {
                        request.json = request.body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(request.body).getAsJsonObject();
                    } else {
                        request.addAll(request.body);
                    }
                    reply = entry.getValue().handle(request);
                    break;
                }
            }
        } catch (Exception e) {
            reply = new Reply(500, error(String.valueOf(e)));
        }
        // a string reply that starts with '<' is a web page (the hotel checkout), sent as HTML
        boolean html = reply.body != null && reply.body.isJsonPrimitive() && reply.body.getAsString().startsWith("<");
        byte[] bytes = reply.image != null ? reply.image : (html ? reply.body.getAsString() : gson.toJson(reply.body)).getBytes(StandardCharsets.UTF_8);
        String type = html ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
        if (reply.image != null) {
            String guessed = java.net.URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(bytes));
            type = guessed != null ? guessed : "image/jpeg";
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The parts of a multipart/form-data body as parameters: text as is, a file (part with a filename) as Base64. */
    private static void multipart(Request request, byte[] raw, String boundary) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) {
                continue;
            }
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            request.params.computeIfAbsent(name.group(1), k -> new java.util.ArrayList<>()).add(
                    part.substring(0, head).contains("filename=") ? java.util.Base64.getEncoder().encodeToString(bytes)
                            : new String(bytes, StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws IOException {
        startShared();
        System.out.println("stand-in server on " + baseUrl() + " (data " + dataDir().getAbsolutePath() + ")");
    }
}
