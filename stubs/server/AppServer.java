// Stand-in for the app's server (hosts *.example, not reachable): a small HTTP server on
// 127.0.0.1 that computes each reply from the request and its data (server/data.json, then what
// the app posted). The app reaches it when the system property app.server holds its base URL
// (see com.app.interceptor.HeaderInterceptor).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in server. {@link #start()} starts it on a free port and returns its base URL, which
 * goes into the app.server property. Each path has one handler in {@link #handlers}; a path that
 * ends in "/" serves everything below it. A handler returns the "data" of the app's common reply
 * {error_code, error_msg, data, logout, s} (or the bytes of a download), or throws
 * {@link ApiError} for an error reply. Each area adds its paths in {@link #registerHandlers()}.
 * The data file is read from the class path (server/data.json), else from stubs/server/data.json
 * (or the file the property app.server.data names).
 */
public class AppServer {

    /** One request as the handlers see it: path, and query and form parameters together. */
    public static class Request {
        public final String method;
        public final String path;
        public final String host;
        public final Map<String, String> params;
        public final byte[] body;

        Request(String method, String path, String host, Map<String, String> params, byte[] body) {
            this.method = method;
            this.path = path;
            this.host = host;
            this.params = params;
            this.body = body;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        @Override
        public String toString() {
            return method + " " + host + path + " " + params;
        }
    }

    /** Returns the reply's data (a JsonElement, or null), or bytes to send as they are. */
    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /** An error reply: error_code, error_msg, and the logout flag the app reacts to. */
    public static class ApiError extends Exception {
        public final int code;
        public final int logout;

        public ApiError(int code, String message, int logout) {
            super(message);
            this.code = code;
            this.logout = logout;
        }
    }

    public static final Map<String, Handler> handlers = new LinkedHashMap<>();
    /** Every request that reached the server, in order (tests check what the app sent). */
    public static final List<Request> requests = new CopyOnWriteArrayList<>();
    /** The server's data: server/data.json as loaded, changed by what the app posts. */
    public static JsonObject data;
    static HttpServer http;

    public static synchronized String start() throws IOException {
        return start(0);
    }

    /**
     * Starts the server (once) on the given port, 0 for a free one, with fresh data; returns its
     * base URL, e.g. http://127.0.0.1:41234.
     */
    public static synchronized String start(int port) throws IOException {
        if (http == null) {
            data = loadData();
            registerHandlers();
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            http.createContext("/", AppServer::serve);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "app-server");
                thread.setDaemon(true);
                return thread;
            }));
            http.start();
        }
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
            requests.clear();
        }
    }

    /** Starts the server and points the app at it (the app.server property). */
    public static String startForApp() throws IOException {
        String url = start();
        System.setProperty("app.server", url);
        return url;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    static JsonObject loadData() throws IOException {
        InputStream in = AppServer.class.getResourceAsStream("/server/data.json");
        if (in == null) {
            in = Files.newInputStream(new File(System.getProperty("app.server.data", "stubs/server/data.json")).toPath());
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    static void serve(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded") || type.startsWith("text/plain")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String host = exchange.getRequestHeaders().getFirst("X-Original-Host");
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                host == null ? "" : host, params, body);
        requests.add(request);

        Handler handler = find(request.path);
        JsonObject reply = new JsonObject();
        int status = 200;
        if (handler == null) {
            status = 404;
            reply.addProperty("error_code", 404);
            reply.addProperty("error_msg", "no such api: " + request.path);
        } else {
            try {
                Object result;
                synchronized (AppServer.class) {
                    checkSession(request);
                    result = handler.handle(request);
                }
                if (result instanceof byte[]) {
                    send(exchange, 200, "application/octet-stream", (byte[]) result);
                    return;
                }
                reply.addProperty("error_code", 0);
                reply.addProperty("error_msg", "");
                reply.add("data", result == null ? JsonNull.INSTANCE : (JsonElement) result);
                reply.addProperty("logout", 0);
            } catch (ApiError e) {
                status = e.code == 404 ? 404 : 200;
                reply.addProperty("error_code", e.code);
                reply.addProperty("error_msg", e.getMessage());
                reply.addProperty("logout", e.logout);
            }
        }
        reply.addProperty("s", Long.toString(System.currentTimeMillis(), 36));
        send(exchange, status, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    static Handler find(String path) {
        Handler handler = handlers.get(path);
        String prefix = path;
        while (handler == null && prefix.lastIndexOf('/') > 0) {
            prefix = prefix.substring(0, prefix.lastIndexOf('/'));
            handler = handlers.get(prefix + "/");
        }
        return handler;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                into.put(name, value);
            }
        }
    }

    // ---- sessions and users -------------------------------------------------------------------

    /** Opens a session for the user and returns its token (the "sess" the app sends back). */
    public static String openSession(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions().addProperty(token, userId);
        return token;
    }

    static JsonObject sessions() {
        return object(data, "sessions");
    }

    /**
     * A request carrying a session the server does not hold (ended or never opened) is answered
     * with logout 1, which makes the app log the user out.
     */
    static void checkSession(Request request) throws ApiError {
        String sess = request.param("sess");
        if (!sess.isEmpty() && !sessions().has(sess)) {
            throw new ApiError(401, "登录已失效，请重新登录", 1);
        }
    }

    /** The id of the user whose session came with the request, or null. */
    public static String userOf(Request request) {
        String sess = request.param("sess");
        return sess.isEmpty() || !sessions().has(sess) ? null : sessions().get(sess).getAsString();
    }

    public static String requireUser(Request request) throws ApiError {
        String user = userOf(request);
        if (user == null) {
            throw new ApiError(1, "请先登录", 0);
        }
        return user;
    }

    /** The member name of obj, created as an empty object when missing. */
    public static JsonObject object(JsonObject obj, String name) {
        if (!obj.has(name) || !obj.get(name).isJsonObject()) {
            obj.add(name, new JsonObject());
        }
        return obj.getAsJsonObject(name);
    }

    public static JsonArray array(JsonObject obj, String name) {
        if (!obj.has(name) || !obj.get(name).isJsonArray()) {
            obj.add(name, new JsonArray());
        }
        return obj.getAsJsonArray(name);
    }

    // ---- handlers -----------------------------------------------------------------------------

    static void registerHandlers() {
        handlers.clear();
        Handler urls = AppServer::resolveUrl;
        handlers.put("/urls", urls);
        handlers.put("/v1/common_api/urls/app_urls_handle", urls);
        handlers.put("/v1/common_api/urls/isvcode_saas", AppServer::isvCode);
        handlers.put("/v1/user/rating/like_action", request -> "3".equals(request.param("wtype")) ? unrate(request, "like") : rate(request, "like"));
        handlers.put("/v1/user/rating/worth_action", request -> rate(request, "3".equals(request.param("wtype")) ? "worth" : "like"));
        handlers.put("/v1/user/favorites/create", request -> favorite(request, true));
        handlers.put("/v1/user/favorites/destroy", request -> favorite(request, false));
        handlers.put("/files/", AppServer::file);
        FeedEndpoints.register();
        CommunityEndpoints.register();
        LoginEndpoints.register();
        UserEndpoints.register();
        WikiEndpoints.register();
        EditorEndpoints.register();
        ShellEndpoints.register();
        CommentEndpoints.register();
        SearchEndpoints.register();
        ProductEndpoints.register();
        DealEndpoints.register();
    }

    /**
     * Turns a link into the app's redirect data: the first pattern of data.json "url_patterns"
     * that matches gives the in-app page (its scheme URL with the link's id); any other link
     * opens as a web page.
     */
    static Object resolveUrl(Request request) throws ApiError {
        String url = request.param("url");
        if (url.isEmpty()) {
            throw new ApiError(1, "缺少参数 url", 0);
        }
        return redirect(url);
    }

    /** A list row with the redirect data of its article_url (its product's page), when it has one. */
    static JsonObject linked(JsonObject row) {
        JsonObject linked = row.deepCopy();
        if (row.has("article_url")) {
            linked.add("redirect_data", redirect(row.get("article_url").getAsString()));
        }
        return linked;
    }

    static JsonObject redirect(String url) {
        JsonObject redirect = new JsonObject();
        redirect.addProperty("link", url);
        redirect.addProperty("link_type", "other");
        redirect.addProperty("sub_type", "");
        redirect.addProperty("scheme_url", "");
        for (JsonElement element : array(data, "url_patterns")) {
            JsonObject pattern = element.getAsJsonObject();
            Matcher matcher = Pattern.compile(pattern.get("pattern").getAsString()).matcher(url);
            if (matcher.matches()) {
                redirect.addProperty("link_type", pattern.get("link_type").getAsString());
                redirect.addProperty("sub_type", pattern.get("sub_type").getAsString());
                redirect.addProperty("scheme_url", matcher.replaceFirst(pattern.get("scheme_url").getAsString()));
                break;
            }
        }
        return redirect;
    }

    /**
     * The shop link with the app's affiliate code for that shop (data.json "isv_codes"); the code
     * is the shop's prefix followed by the article id.
     */
    static Object isvCode(Request request) throws ApiError {
        String type = request.param("type");
        JsonObject codes = object(data, "isv_codes");
        if (!codes.has(type)) {
            throw new ApiError(2, "不支持的商城: " + type, 0);
        }
        String code = codes.get(type).getAsString() + request.param("article_id");
        String url = request.param("url");
        JsonObject result = new JsonObject();
        result.addProperty("isv_code", code);
        result.addProperty("link", url + (url.contains("?") ? "&" : "?") + "isv_code=" + code);
        result.addProperty("link_type", "");
        result.addProperty("sub_type", "");
        return result;
    }

    /** Likes and worth votes: one per user and article; data holds the article's new count. */
    static Object rate(Request request, String kind) throws ApiError {
        String user = requireUser(request);
        String id = request.param("id");
        JsonObject votes = object(object(data, kind), id);
        if (votes.has(user)) {
            throw new ApiError(3, "已经操作过了", 0);
        }
        votes.addProperty(user, request.param("channel_id"));
        JsonObject result = new JsonObject();
        result.addProperty("count", votes.size());
        return result;
    }

    /** Takes the user's like or vote back (like_action wtype "3"); data holds the new count. */
    static Object unrate(Request request, String kind) throws ApiError {
        String user = requireUser(request);
        JsonObject votes = object(object(data, kind), request.param("id"));
        votes.remove(user);
        JsonObject result = new JsonObject();
        result.addProperty("count", votes.size());
        return result;
    }

    /** Adds or removes the article from the user's favourites; data holds the user's list. */
    static Object favorite(Request request, boolean add) throws ApiError {
        String user = requireUser(request);
        String id = request.param("id");
        JsonArray list = array(object(data, "favorites"), user);
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("channel_id", request.param("channel_id"));
        list.remove(item);
        if (add) {
            list.add(item);
        }
        return list;
    }

    /** The picture as PNG bytes, for a handler to send. */
    public static byte[] png(java.awt.image.BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Downloads: /files/NAME sends the text stored under NAME in data.json "files". */
    static Object file(Request request) throws ApiError {
        String name = request.path.substring("/files/".length());
        JsonObject files = object(data, "files");
        if (!files.has(name)) {
            throw new ApiError(404, "no such file: " + name, 0);
        }
        return files.get(name).getAsString().getBytes(StandardCharsets.UTF_8);
    }
}
