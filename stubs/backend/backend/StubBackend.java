package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the app's REST server, which can't be had here: a small HTTP server on 127.0.0.1 at
 * the port of the app's base_url setting. It answers from data.json (courses, coupons, ...) and from
 * what the app sends it (purchases, leads, pay-later transactions), kept in memory while it runs.
 * Tests and the README's start command start it; start is idempotent.
 */
public final class StubBackend {

    /** A request's method, path and parameters (query and form fields together). */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Request(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }

        public String param(String name) {
            return params.getOrDefault(name, "");
        }
    }

    /** A status and a body; a String body is sent as HTML, bytes as a file, anything else as JSON. */
    public static final class Reply {
        public final int status;
        public final Object body;

        public Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final Gson GSON = new Gson();
    private static HttpServer server;
    private static String baseUrl;
    public static JsonObject data;
    public static final List<Map<String, String>> purchases = new ArrayList<>();
    public static final List<Map<String, String>> leads = new ArrayList<>();
    public static final Map<String, Map<String, String>> payLater = new HashMap<>();
    private static final Map<String, Function<Request, Reply>> routes = new HashMap<>();

    static {
        route("POST", "coupons/apply", StubBackend::applyCoupon);
        route("POST", "purchases", StubBackend::recordPurchase);
        route("GET", "purchases/courses", StubBackend::purchasedCourses);
        route("POST", "leads", r -> {
            leads.add(r.params);
            return ok(message("Lead recorded"));
        });
        route("GET", "courses", r -> ok(data.getAsJsonArray("courses")));
        route("POST", "paylater", StubBackend::openPayLater);
        route("GET", "paylater/*", r -> {
            Map<String, String> transaction = payLater.get(r.path.substring("paylater/".length()));
            return transaction == null ? notFound("No such transaction")
                    : new Reply(200, "<html><body><h1>Pay later</h1><p>Amount: ₹" + Long.parseLong(transaction.get("amount")) / 100
                    + "</p></body></html>");
        });
        route("GET", "quizzes/*", r -> {
            JsonObject quiz = find("quizzes", "id", r.path.substring("quizzes/".length()));
            return quiz == null ? notFound("No such quiz") : ok(quiz);
        });
        // The lectures' videos and notes: the files under media/ beside data.json
        route("GET", "media/*", StubBackend::mediaFile);
    }

    private StubBackend() {
    }

    public static void route(String method, String path, Function<Request, Reply> handler) {
        routes.put(method + " " + path, handler);
    }

    public static synchronized void start(String appBaseUrl) throws IOException {
        if (server != null) {
            return;
        }
        baseUrl = appBaseUrl;
        try (InputStream in = StubBackend.class.getResourceAsStream("/data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        URI uri = URI.create(appBaseUrl);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", StubBackend::handle);
        server.start();
    }

    public static Reply ok(Object body) {
        return new Reply(200, body);
    }

    public static Reply notFound(String message) {
        return new Reply(404, message(message));
    }

    public static JsonObject message(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return body;
    }

    // The entry of data's array whose field equals value, or null
    public static JsonObject find(String array, String field, String value) {
        for (JsonElement element : data.getAsJsonArray(array)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsString().equalsIgnoreCase(value)) {
                return object;
            }
        }
        return null;
    }

    private static Reply applyCoupon(Request request) {
        JsonObject coupon = find("coupons", "couponCode", request.param("coupon_code"));
        if (coupon == null || !appliesTo(coupon, request.param("item_type"))) {
            return notFound("Invalid coupon");
        }
        JsonObject discount = coupon.deepCopy();
        discount.remove("itemTypes");
        return ok(discount);
    }

    // A coupon may be limited to some item types
    private static boolean appliesTo(JsonObject coupon, String itemType) {
        if (!coupon.has("itemTypes")) {
            return true;
        }
        for (JsonElement type : coupon.getAsJsonArray("itemTypes")) {
            if (type.getAsString().equals(itemType)) {
                return true;
            }
        }
        return false;
    }

    private static Reply recordPurchase(Request request) {
        if (request.param("item_type").equals("1") && find("courses", "id", request.param("item_id")) == null) {
            return notFound("No such course");
        }
        purchases.add(request.params);
        JsonObject reply = message("Purchase recorded");
        reply.addProperty("orderId", "order_" + purchases.size());
        return ok(reply);
    }

    private static Reply purchasedCourses(Request request) {
        JsonArray courses = new JsonArray();
        for (Map<String, String> purchase : purchases) {
            JsonObject course = find("courses", "id", purchase.get("item_id"));
            if (purchase.get("user_id").equals(request.param("user_id")) && purchase.get("item_type").equals("1")
                    && course != null && !courses.contains(course)) {
                courses.add(course);
            }
        }
        return ok(courses);
    }

    private static Reply openPayLater(Request request) {
        String id = "txn_" + (payLater.size() + 1);
        payLater.put(id, request.params);
        JsonObject reply = new JsonObject();
        reply.addProperty("transactionId", id);
        reply.addProperty("redirectUrl", baseUrl + "paylater/" + id);
        return ok(reply);
    }

    private static Reply mediaFile(Request request) {
        try (InputStream in = StubBackend.class.getResourceAsStream("/" + request.path)) {
            return in == null ? notFound("No such file") : ok(in.readAllBytes());
        } catch (IOException e) {
            return notFound(e.toString());
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
        }
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        String method = exchange.getRequestMethod();
        Function<Request, Reply> handler = routes.get(method + " " + path);
        if (handler == null && path.contains("/")) {
            handler = routes.get(method + " " + path.substring(0, path.lastIndexOf('/')) + "/*");
        }
        Reply reply;
        synchronized (StubBackend.class) {
            reply = handler == null ? notFound("No such endpoint") : handler.apply(new Request(method, path, params));
        }
        boolean html = reply.body instanceof String;
        boolean file = reply.body instanceof byte[];
        byte[] body = file ? (byte[]) reply.body : (html ? (String) reply.body : GSON.toJson(reply.body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file ? "application/octet-stream" : html ? "text/html; charset=utf-8" : "application/json");
        exchange.sendResponseHeaders(reply.status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
