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
import java.util.Random;
import java.util.UUID;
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
    public static final List<Map<String, String>> orders = new ArrayList<>();
    public static final List<Map<String, String>> leads = new ArrayList<>();
    public static final Map<String, Map<String, String>> payLater = new HashMap<>();
    public static final List<Map<String, String>> accessChanges = new ArrayList<>();
    public static final List<Map<String, String>> quizAnswers = new ArrayList<>();
    // The sign-in code sent to each phone, until it is used; the user id of each session token
    public static final Map<String, String> otps = new HashMap<>();
    public static final Map<String, String> tokens = new HashMap<>();
    private static final Random RANDOM = new Random();
    public static final List<Map<String, String>> doubts = new ArrayList<>();
    private static final Map<String, Function<Request, Reply>> routes = new HashMap<>();

    static {
        route("POST", "coupons/apply", StubBackend::applyCoupon);
        route("POST", "purchases", StubBackend::recordPurchase);
        route("GET", "purchases/courses", StubBackend::purchasedCourses);
        route("POST", "leads", r -> {
            leads.add(r.params);
            return ok(message("Lead recorded"));
        });
        route("GET", "courses", r -> ok(!r.param("class").isEmpty() ? all("courses", "classId", r.param("class"))
                : r.param("free").equals("1") ? all("courses", "price", "0") : data.getAsJsonArray("courses")));
        route("GET", "courses/*", r -> reply(find("courses", "id", r.path.substring("courses/".length())), "No such course"));
        route("GET", "classes/*", r -> reply(find("classes", "id", r.path.substring("classes/".length())), "No such class"));
        route("GET", "courses/categories", StubBackend::categories);
        route("POST", "courses/access", r -> {
            accessChanges.add(r.params);
            return ok(message("Access updated"));
        });
        route("GET", "courses/subcategories", StubBackend::subCategories);
        route("GET", "courses/category", r -> ok(all(courseArray(r), "category", r.param("category"))));
        route("GET", "jobs", r -> ok(all("jobs", "category", r.param("category"))));
        route("GET", "store/products", r -> ok(data.getAsJsonArray("storeProducts")));
        route("POST", "paylater", StubBackend::openPayLater);
        route("GET", "test-series", r -> {
            JsonArray series = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("testSeries")) {
                series.add(testSeries(element.getAsJsonObject(), r.param("user_id")));
            }
            return ok(series);
        });
        route("GET", "test-series/*", r -> {
            JsonObject series = find("testSeries", "id", r.path.substring("test-series/".length()));
            return series == null ? notFound("No such test series") : ok(testSeries(series, r.param("user_id")));
        });
        route("GET", "test-titles", StubBackend::testTitles);
        route("POST", "test-titles/access", r -> {
            JsonObject test = find("testTitles", "id", r.param("test_id"));
            return test == null ? notFound("No such test") : ok(forUser(test, r.param("user_id")));
        });
        route("GET", "test-titles/questions", r -> {
            JsonObject test = find("testTitles", "id", r.param("test_id"));
            if (test == null || !"1".equals(forUser(test, r.param("user_id")).get("isPurchased").getAsString())
                    && !"1".equals(test.get("freeFlag").getAsString())) {
                return notFound("No access to this test");
            }
            return ok(all("questions", "testId", r.param("test_id")));
        });
        route("GET", "notes", r -> ok(r.param("subject").isEmpty() ? data.getAsJsonArray("notes") : all("notes", "subject", r.param("subject"))));
        route("GET", "current-affairs", r -> {
            JsonArray all = data.getAsJsonArray("currentAffairs");
            JsonArray page = new JsonArray();
            for (int i = Integer.parseInt(r.param("offset")); i < all.size() && page.size() < 5; i++) {
                page.add(all.get(i));
            }
            return ok(page);
        });
        route("GET", "exams", r -> {
            JsonArray exams = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("exams")) {
                JsonObject exam = element.getAsJsonObject().deepCopy();
                exam.addProperty("totalvideos", String.valueOf(all("channelVideos", "exam", exam.get("exam_name").getAsString()).size()));
                exams.add(exam);
            }
            return ok(exams);
        });
        route("GET", "channel-videos", r -> ok(all("channelVideos", "exam", r.param("exam"))));
        route("GET", "telegram-groups", r -> ok(data.getAsJsonArray("telegramGroups")));
        route("GET", "feed", r -> ok(data.getAsJsonArray("feed")));
        route("GET", "timetable", r -> {
            JsonArray classes = new JsonArray();
            for (JsonElement record : data.getAsJsonArray("timetable")) {
                if (record.getAsJsonObject().get("type").getAsString().equals(r.param("type"))) {
                    classes.add(record);
                }
            }
            return ok(withStreams(classes));
        });
        route("GET", "live/videos", r -> ok(withStreams(data.getAsJsonArray("liveVideos"))));
        route("GET", "live/classes", r -> ok(data.getAsJsonArray("youtubeLiveClasses")));
        route("GET", "audio-lectures", r -> ok(withStreams(data.getAsJsonArray("audioLectures"))));
        route("GET", "videos/qualities", r -> {
            JsonObject video = find("videoQualities", "url", r.param("url").replace(baseUrl, ""));
            return ok(video == null ? new JsonArray() : withStreams(video.getAsJsonArray("qualities")));
        });
        route("POST", "live/quiz/answers", r -> {
            quizAnswers.add(r.params);
            return ok(message("Answer recorded"));
        });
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
        route("GET", "courses/slider", r -> {
            JsonObject course = find("courses", "id", r.param("id"));
            if (course == null) {
                return notFound("No such course");
            }
            course = course.deepCopy();
            course.addProperty("isPaid", bought("1", r.param("id"), r.param("user_id")) ? "1" : "0");
            JsonObject reply = new JsonObject();
            reply.add("data", new JsonArray());
            reply.getAsJsonArray("data").add(course);
            return ok(reply);
        });
        route("GET", "study-materials", r -> ok(all("studyMaterials", "type", r.param("type"))));
        // Books are study materials of type "book"; their categories each once
        route("GET", "books/categories", r -> {
            JsonArray categories = new JsonArray();
            for (JsonElement book : all("studyMaterials", "type", "book")) {
                JsonObject category = new JsonObject();
                category.add("category", book.getAsJsonObject().get("category"));
                if (!categories.contains(category)) {
                    categories.add(category);
                }
            }
            return ok(categories);
        });
        route("GET", "books", r -> {
            JsonArray books = new JsonArray();
            for (JsonElement book : all("studyMaterials", "type", "book")) {
                if (book.getAsJsonObject().get("category").getAsString().equalsIgnoreCase(r.param("category"))) {
                    books.add(book);
                }
            }
            return ok(books);
        });
        route("GET", "offline-courses", r -> ok(data.getAsJsonArray("offlineCourses")));
        route("GET", "counselling", r -> ok(data.getAsJsonArray("counselling")));
        route("GET", "combos", r -> ok(data.getAsJsonArray("combos")));
        route("GET", "popup", r -> data.getAsJsonArray("popups").isEmpty() ? notFound("No promo") : ok(data.getAsJsonArray("popups").get(0)));
        route("POST", "live/doubts", r -> {
            r.params.put("id", "d" + (doubts.size() + 1));
            doubts.add(r.params);
            return ok(message("Doubt received"));
        });
        // The user's doubts of data.json, then those the user posted, with the fields the app sent
        route("GET", "live/doubts", r -> {
            JsonArray list = all("doubts", "userId", r.param("user_id"));
            for (Map<String, String> doubt : doubts) {
                if (r.param("user_id").equals(doubt.get("userId"))) {
                    list.add(GSON.toJsonTree(doubt));
                }
            }
            return ok(list);
        });
        route("GET", "live/doubts/*", r -> ok(all("doubtComments", "doubtId", r.path.substring("live/doubts/".length()))));
        route("GET", "free-courses/subjects", r -> ok(all("freeSubjects", "examid", r.param("examid"))));
        route("GET", "free-courses/topics", r -> ok(withStreams(all("freeTopics", "subjectid", r.param("subjectid")))));
        // The lectures' videos and notes: the files under media/ beside data.json; a live class's
        // HLS playlist has no segment out yet, so a player loads it and waits for the class
        route("GET", "media/*", StubBackend::mediaFile);
        route("POST", "otp/request", r -> {
            if (!r.param("phone").matches("\\d{10}")) {
                return notFound("Not a phone number");
            }
            otps.put(r.param("phone"), String.format("%06d", RANDOM.nextInt(1_000_000)));
            return ok(message("OTP sent"));
        });
        route("POST", "otp/verify", StubBackend::verifyOtp);
        // The signed-in user's own settings where the user has them, else the app's
        route("GET", "settings", r -> r.param("user_id").equals(tokens.get(r.param("token")))
                ? ok(find("users", "userid", r.param("user_id")).has("settings") ? find("users", "userid", r.param("user_id")).get("settings")
                : data.get("settings")) : new Reply(401, message("Not signed in")));
        route("GET", "instructors/search", r -> ok(matching("instructors", r.param("query"), 0, "name", "subject")));
        route("GET", "store/search", r -> ok(matching("storeProducts", r.param("query"), Integer.parseInt(r.param("offset")), "name")));
        route("GET", "courses/search", r -> ok(matching("courses", r.param("query"), 0, "courseName", "category")));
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

    // The entries of data's array whose field equals value
    public static JsonArray all(String array, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(array)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsString().equalsIgnoreCase(value)) {
                found.add(object);
            }
        }
        return found;
    }

    // Courses of kind type 2 are the Google Drive ones
    private static String courseArray(Request request) {
        return request.param("type").equals("2") ? "driveCourses" : "courses";
    }

    private static Reply reply(JsonObject found, String missing) {
        return found == null ? notFound(missing) : ok(found);
    }

    // Each category of the kind's courses once
    private static Reply categories(Request request) {
        JsonArray categories = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonElement course : data.getAsJsonArray(courseArray(request))) {
            String name = course.getAsJsonObject().get("category").getAsString();
            if (!names.contains(name)) {
                names.add(name);
                JsonObject category = new JsonObject();
                category.addProperty("examCategory", name);
                categories.add(category);
            }
        }
        return ok(categories);
    }

    // "All", then each sub-category of the category's courses once
    private static Reply subCategories(Request request) {
        JsonArray courses = all(courseArray(request), "category", request.param("category"));
        if (courses.isEmpty()) {
            return notFound("No such category");
        }
        List<String> names = new ArrayList<>(List.of("All"));
        for (JsonElement course : courses) {
            String name = course.getAsJsonObject().get("subCategory").getAsString();
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        JsonArray types = new JsonArray();
        for (String name : names) {
            JsonObject type = new JsonObject();
            type.addProperty("type", name);
            types.add(type);
        }
        JsonObject reply = new JsonObject();
        reply.add("types", types);
        return ok(reply);
    }

    // Copies of the entries whose stream, lecture and notes paths ("url", "path", "downloadLink", "currentUrl", "file_link",
    // "media/...") are made addresses on this server
    private static JsonArray withStreams(JsonArray entries) {
        JsonArray copies = entries.deepCopy();
        for (JsonElement entry : copies) {
            for (String field : new String[]{"url", "path", "downloadLink", "currentUrl", "file_link"}) {
                JsonObject object = entry.getAsJsonObject();
                if (object.has(field) && object.get(field).getAsString().startsWith("media/")) {
                    object.addProperty(field, baseUrl + object.get(field).getAsString());
                }
            }
            if (entry.getAsJsonObject().has("liveStreamLinks")) {
                entry.getAsJsonObject().add("liveStreamLinks", withStreams(entry.getAsJsonObject().getAsJsonArray("liveStreamLinks")));
            }
        }
        return copies;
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


    // Whether the user has bought the item of that type
    private static boolean bought(String itemType, String itemId, String userId) {
        for (Map<String, String> purchase : purchases) {
            if (purchase.get("item_type").equals(itemType) && purchase.get("item_id").equals(itemId) && purchase.get("user_id").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    // A series with the user's purchase state and the counts of its free and paid tests and PDFs
    private static JsonObject testSeries(JsonObject series, String userId) {
        JsonObject answer = series.deepCopy();
        String id = series.get("id").getAsString();
        JsonArray tests = all("testTitles", "seriesId", id);
        JsonArray pdfs = all("testPdfs", "seriesId", id);
        answer.addProperty("isPaid", bought("2", id, userId) ? "1" : "0");
        answer.addProperty("freetest", String.valueOf(count(tests, "1")));
        answer.addProperty("totaltesttitle", String.valueOf(tests.size()));
        answer.addProperty("freetestpdf", String.valueOf(count(pdfs, "1")));
        answer.addProperty("paidtestpdf", String.valueOf(count(pdfs, "0")));
        return answer;
    }

    private static int count(JsonArray entries, String freeFlag) {
        int count = 0;
        for (JsonElement entry : entries) {
            count += entry.getAsJsonObject().get("freeFlag").getAsString().equals(freeFlag) ? 1 : 0;
        }
        return count;
    }

    private static JsonObject forUser(JsonObject test, String userId) {
        JsonObject answer = test.deepCopy();
        answer.addProperty("isPurchased", bought("2", test.get("seriesId").getAsString(), userId) ? "1" : "0");
        return answer;
    }

    // The tests (of one subject unless "-1"), PDFs and subjective tests of a series (of every one for "-1")
    private static Reply testTitles(Request request) {
        String seriesId = request.param("series_id");
        boolean every = seriesId.equals("-1");
        if (!every && find("testSeries", "id", seriesId) == null) {
            return notFound("No such test series");
        }
        JsonArray titles = new JsonArray();
        for (JsonElement element : every ? data.getAsJsonArray("testTitles") : all("testTitles", "seriesId", seriesId)) {
            JsonObject test = element.getAsJsonObject();
            if (request.param("subject_id").equals("-1") || request.param("subject_id").equals(test.get("subjectId").getAsString())) {
                titles.add(forUser(test, request.param("user_id")));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("titles", titles);
        answer.add("pdfs", every ? data.getAsJsonArray("testPdfs") : all("testPdfs", "seriesId", seriesId));
        answer.add("subjectives", every ? data.getAsJsonArray("testSubjectives") : all("testSubjectives", "seriesId", seriesId));
        return ok(answer);
    }

    private static Reply recordPurchase(Request request) {
        if (request.param("item_type").equals("1") && find("courses", "id", request.param("item_id")) == null
                && find("driveCourses", "id", request.param("item_id")) == null && find("offlineCourses", "id", request.param("item_id")) == null) {
            return notFound("No such course");
        }
        // Item type 2 is a test series, a product of the pen-drive store or a study material
        if (request.param("item_type").equals("2") && find("testSeries", "id", request.param("item_id")) == null
                && find("storeProducts", "id", request.param("item_id")) == null && find("studyMaterials", "id", request.param("item_id")) == null) {
            return notFound("No such test series, product or study material");
        }
        // A request without a payment id is the order its checkout pays: it grants nothing
        orders.add(request.params);
        boolean paid = !request.param("payment_id").isEmpty();
        if (paid) {
            purchases.add(request.params);
        }
        JsonObject reply = message(paid ? "Purchase recorded" : "Order created");
        reply.addProperty("orderId", "order_" + orders.size());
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

    // The entries of data's array where one of the fields holds the query, from the offset-th on
    private static JsonArray matching(String array, String query, int offset, String... fields) {
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(array)) {
            for (String field : fields) {
                if (element.getAsJsonObject().get(field).getAsString().toLowerCase().contains(query.toLowerCase())) {
                    if (offset-- <= 0) {
                        found.add(element);
                    }
                    break;
                }
            }
        }
        return found;
    }

    // A right code signs the phone's user in (a new number signs up) with a new session token;
    // a wrong one is answered with error 401 and leaves the code in place
    private static Reply verifyOtp(Request request) {
        String phone = request.param("phone");
        JsonObject reply = new JsonObject();
        if (!request.param("otp").equals(otps.get(phone))) {
            reply.addProperty("error", 401);
            return ok(reply);
        }
        otps.remove(phone);
        JsonObject user = find("users", "phone", phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userid", String.valueOf(1000 + data.getAsJsonArray("users").size()));
            user.addProperty("phone", phone);
            data.getAsJsonArray("users").add(user);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("userid").getAsString());
        JsonObject signedIn = user.deepCopy();
        signedIn.addProperty("token", token);
        reply.addProperty("error", 200);
        reply.add("data", signedIn);
        return ok(reply);
    }

    private static Reply mediaFile(Request request) {
        try (InputStream in = StubBackend.class.getResourceAsStream("/" + request.path)) {
            if (in == null && request.path.endsWith(".m3u8")) {
                return new Reply(200, "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:0\n");
            }
            return in == null ? notFound("No such file") : ok(in.readAllBytes());
        } catch (IOException e) {
            return notFound(e.toString());
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (body.startsWith("{")) {
                // A JSON body: its fields as parameters
                for (Map.Entry<String, JsonElement> field : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    params.put(field.getKey(), field.getValue().getAsString());
                }
            } else {
                parse(body, params);
            }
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
