// Stands in for the course app's backend server (the one CourseApi and PublicApi call): a local HTTP
// server bound to 127.0.0.1 only, answering from in-memory data loaded from course-data.json beside it.
package com.nj.baijiayun.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * new CourseBackend().start(0) serves on a free port and returns the base URL ("http://127.0.0.1:N/").
 * Every answer is the server's envelope {status, msg, data}: status 200 on success; otherwise the
 * failure status with its message. Writes change the store (a removed course stays removed, a comment
 * is kept, collect gives an id). {@link #getRequests()} is the log of what was received.
 */
public class CourseBackend {
    public static final int DEFAULT_PORT = 8089;

    /** Answers one request: returns the data (a JsonElement, or anything Gson can write), or throws Fail. */
    public interface Handler {
        Object handle(Request request, List<String> pathArgs);
    }

    public static class Fail extends RuntimeException {
        final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }

        public Fail(String message) {
            this(400, message);
        }
    }

    /** A handler's answer sent as it is (e.g. a web page), not in the envelope. */
    public static final class Page {
        final String contentType;
        final String body;

        public Page(String contentType, String body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** One received request: method, path (without the leading '/'), query and form fields. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;

        Request(String method, String path, Map<String, String> query, Map<String, String> form) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
        }

        public String param(String name) {
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }

        public int intParam(String name) {
            String value = param(name);
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new Fail("参数错误 " + name);
            }
        }

        @Override
        public String toString() {
            return method + " " + path + " query=" + query + " form=" + form;
        }
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final long startSeconds = System.currentTimeMillis() / 1000;
    private int lastId = 1000;
    private HttpServer server;
    private String baseUrl;

    /** Loads the store from course-data.json beside this class. */
    public CourseBackend() {
        try (InputStream in = CourseBackend.class.getResourceAsStream("course-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Times in the file are relative to now (end_in seconds, day_offset days).
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (Map.Entry<String, JsonElement> groups : data.getAsJsonObject("spell_groups").entrySet()) {
            for (JsonElement g : groups.getValue().getAsJsonArray()) {
                g.getAsJsonObject().addProperty("end_time", startSeconds + g.getAsJsonObject().get("end_in").getAsLong());
            }
        }
        for (JsonElement item : data.getAsJsonArray("calendar")) {
            long at = (startSeconds + item.getAsJsonObject().get("day_offset").getAsLong() * 86400) * 1000;
            item.getAsJsonObject().addProperty("date", day.format(new Date(at)));
        }
        courseRoutes();
    }

    private void courseRoutes() {
        on("GET", "api/app/myStudy/(\\d+)", (r, a) -> myCourses(Integer.parseInt(a.get(0)), r.query.get("type")));
        on("GET", "api/app/special/courseList/(\\d+)", (r, a) -> myCourses(Integer.parseInt(a.get(0)), null));
        on("GET", "api/app/special/studyInfo", (r, a) -> data.get("study_info"));
        on("POST", "api/app/sysCourseList", (r, a) -> orEmpty(data.getAsJsonObject("system_courses").get(r.param("id"))));
        on("POST", "api/app/myStudy/comment", (r, a) -> {
            course(r.intParam("course_id"));
            JsonObject comment = new JsonObject();
            comment.addProperty("id", nextId());
            comment.addProperty("course_id", r.intParam("course_id"));
            comment.addProperty("grade", r.intParam("grade"));
            comment.addProperty("content", r.param("content"));
            comment.addProperty("type", r.intParam("type"));
            data.getAsJsonArray("comments").add(comment);
            return comment.get("id");
        });
        on("GET", "api/app/share/(\\d+)", (r, a) -> {
            JsonObject course = course(Integer.parseInt(a.get(0)));
            JsonObject share = new JsonObject();
            share.add("title", course.get("title"));
            share.add("content", course.get("subtitle"));
            share.addProperty("share_url", "{base}h5/course/" + a.get(0) + "?source=" + r.query.get("source"));
            return share;
        });
        on("GET", "api/app/study/live/(\\d+)", (r, a) -> {
            long time = Long.parseLong(a.get(0));
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time > 100000000000L ? time : time * 1000));
            JsonArray items = new JsonArray();
            for (JsonElement item : data.getAsJsonArray("calendar")) {
                if (date.equals(item.getAsJsonObject().get("date").getAsString())) items.add(item);
            }
            return items;
        });
        on("GET", "api/app/study/schedule", (r, a) -> {
            String prefix = r.query.get("date") == null ? "" : r.query.get("date");
            TreeSet<String> days = new TreeSet<>();
            for (JsonElement item : data.getAsJsonArray("calendar")) {
                String date = item.getAsJsonObject().get("date").getAsString();
                if (date.startsWith(prefix)) days.add(date);
            }
            return days;
        });
        on("POST", "api/app/courseChapterApp", (r, a) -> {
            JsonObject outline = new JsonObject();
            outline.add("result", orEmpty(data.getAsJsonObject("outlines").get(r.param("id"))));
            return outline;
        });
        on("GET", "api/app/course/limit/visit/(\\d+)", (r, a) -> {
            JsonObject limit = new JsonObject();
            limit.add("is_limit", course(Integer.parseInt(a.get(0))).get("is_limit"));
            return limit;
        });
        on("GET", "api/app/courseInfo/basis_id=(\\d+)", (r, a) -> course(Integer.parseInt(a.get(0))));
        on("GET", "api/app/myStudy/courseQrcode/(\\d+)", (r, a) -> {
            JsonObject qr = new JsonObject();
            qr.add("qr_code", course(Integer.parseInt(a.get(0))).get("qr_code"));
            return qr;
        });
        on("GET", "api/app/template", (r, a) -> data.get("template"));
        on("GET", "api/app/clue/getClue", (r, a) -> {
            for (JsonElement clue : data.getAsJsonArray("clues")) {
                if (clue.getAsJsonObject().get("clue_id").getAsInt() == r.intParam("clue_id")) return clue;
            }
            throw new Fail("您还没有领取该课程");
        });
        on("POST", "api/app/clue/addClue", (r, a) -> {
            JsonObject clue = new JsonObject();
            clue.addProperty("id", nextId());
            for (Map.Entry<String, String> field : r.form.entrySet()) clue.addProperty(field.getKey(), field.getValue());
            data.getAsJsonArray("clues").add(clue);
            return clue.get("id");
        });
        // Issues a classroom code for the chapter (titled from the outline when it is listed there).
        on("POST", "api/app/appStudentRoomCode", (r, a) -> {
            int chapterId = r.intParam("chapter_id");
            JsonObject play = new JsonObject();
            play.addProperty("room_id", String.valueOf(90000000 + chapterId));
            play.addProperty("token", "t" + chapterId + "-" + nextId());
            play.addProperty("video_id", "v" + chapterId);
            play.addProperty("title", "");
            for (Map.Entry<String, JsonElement> outline : data.getAsJsonObject("outlines").entrySet()) {
                for (JsonElement item : outline.getValue().getAsJsonArray()) {
                    if (item.getAsJsonObject().get("chapter_id").getAsInt() == chapterId) play.add("title", item.getAsJsonObject().get("title"));
                }
            }
            JsonObject result = new JsonObject();
            result.add("play_info", play);
            return result;
        });
        on("GET", "api/app/spellGroup/(\\d+)", (r, a) -> orEmpty(data.getAsJsonObject("spell_groups").get(a.get(0))));
        on("GET", "api/app/spellGroupInfo/(\\d+)/course", (r, a) -> course(Integer.parseInt(a.get(0))));
        on("GET", "api/app/checkSpell/(\\d+)/(\\d+)", (r, a) -> {
            JsonObject group = group(Integer.parseInt(a.get(0)), Integer.parseInt(a.get(1)));
            if (group.get("left_num").getAsInt() <= 0) throw new Fail("该团已满员");
            return JsonNull.INSTANCE;
        });
        // PublicApi: join a group of a group buy (one place fewer left).
        on("POST", "api/app/spellGroup/join", (r, a) -> {
            JsonObject group = group(r.intParam("spell_id"), r.intParam("group_id"));
            if (group.get("left_num").getAsInt() <= 0) throw new Fail("该团已满员");
            group.addProperty("left_num", group.get("left_num").getAsInt() - 1);
            return JsonNull.INSTANCE;
        });
        on("GET", "api/app/chapterDatum/(\\d+)/(\\d+)", (r, a) -> {
            JsonElement datum = data.getAsJsonObject("datums").get(a.get(0));
            if (datum == null) throw new Fail("资料不存在");
            return datum;
        });
        on("DELETE", "api/app/myStudy/course/(\\d+)", (r, a) -> {
            data.getAsJsonArray("my_courses").remove(myCourse(Integer.parseInt(a.get(0))));
            return JsonNull.INSTANCE;
        });
        on("GET", "api/app/myStudy/course/(\\d+)", (r, a) -> myCourse(Integer.parseInt(a.get(0))));
        // CourseUrls: the comment page of the course ?id=N, listing the comments kept.
        on("GET", "h5/course/comment", (r, a) -> {
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>课程评价</h3><ul>");
            for (JsonElement c : data.getAsJsonArray("comments")) {
                JsonObject comment = c.getAsJsonObject();
                if (!comment.get("course_id").getAsString().equals(r.query.get("id"))) continue;
                html.append("<li>").append(comment.get("grade").getAsInt()).append("分 ")
                        .append(comment.get("content").getAsString().replace("&", "&amp;").replace("<", "&lt;")).append("</li>");
            }
            return new Page("text/html; charset=utf-8", html.append("</ul></body></html>").toString());
        });
        // PublicApi: collect a course (the data is the new collect id) and uncollect it by that id.
        on("POST", "api/app/collect", (r, a) -> {
            JsonObject course = course(r.intParam("course_id"));
            course.addProperty("collect_id", nextId());
            course.addProperty("is_collect", 1);
            return course.get("collect_id");
        });
        on("DELETE", "api/app/collect/(\\d+)", (r, a) -> {
            for (Map.Entry<String, JsonElement> c : data.getAsJsonObject("courses").entrySet()) {
                JsonObject course = c.getValue().getAsJsonObject();
                if (course.has("collect_id") && course.get("collect_id").getAsString().equals(a.get(0))) {
                    course.addProperty("collect_id", 0);
                    course.addProperty("is_collect", 0);
                    return JsonNull.INSTANCE;
                }
            }
            throw new Fail("收藏不存在");
        });
    }

    /** Adds (or, for a path already answered, replaces) an endpoint; pathRegex has no leading '/'. */
    public CourseBackend on(String method, String pathRegex, Handler handler) {
        routes.add(0, new Route(method, Pattern.compile(pathRegex), handler));
        return this;
    }

    /** The store itself; handlers added with {@link #on} read and change it under this object's lock. */
    public JsonObject data() {
        return data;
    }

    public synchronized int nextId() {
        return ++lastId;
    }

    /** A course of the catalogue (course detail), or Fail. */
    public JsonObject course(int courseId) {
        JsonElement course = data.getAsJsonObject("courses").get(String.valueOf(courseId));
        if (course == null) throw new Fail("课程不存在");
        return course.getAsJsonObject();
    }

    private JsonObject myCourse(int courseId) {
        for (JsonElement c : data.getAsJsonArray("my_courses")) {
            if (c.getAsJsonObject().get("course_id").getAsInt() == courseId) return c.getAsJsonObject();
        }
        throw new Fail("课程不存在");
    }

    /** A group of a group buy, or Fail when it is unknown or has ended. */
    public JsonObject group(int spellId, int groupId) {
        for (JsonElement g : orEmpty(data.getAsJsonObject("spell_groups").get(String.valueOf(spellId)))) {
            JsonObject group = g.getAsJsonObject();
            if (group.get("group_id").getAsInt() != groupId) continue;
            if (group.get("end_time").getAsLong() <= System.currentTimeMillis() / 1000) throw new Fail("该团已结束");
            return group;
        }
        throw new Fail("该团不存在");
    }

    /**
     * The user's courses of a type (0: all types); hidden/open picks the hidden or the shown ones, null
     * both. type_num lists the types the user has courses of, with their counts.
     */
    private JsonObject myCourses(int type, String visibility) {
        JsonArray list = new JsonArray();
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (JsonElement c : data.getAsJsonArray("my_courses")) {
            JsonObject course = c.getAsJsonObject();
            int courseType = course.get("course_type").getAsInt();
            counts.put(courseType, counts.containsKey(courseType) ? counts.get(courseType) + 1 : 1);
            boolean hidden = course.get("hidden").getAsBoolean();
            if ((type == 0 || type == courseType) && (visibility == null || hidden == "hidden".equals(visibility))) {
                list.add(course);
            }
        }
        JsonArray types = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("course_types")) {
            Integer count = counts.get(t.getAsJsonObject().get("type").getAsInt());
            if (count == null) continue;
            JsonObject typeNum = t.getAsJsonObject().deepCopy();
            typeNum.addProperty("num", count);
            types.add(typeNum);
        }
        JsonObject result = new JsonObject();
        result.add("course_list", list);
        result.add("type_num", types);
        return result;
    }

    private static JsonArray orEmpty(JsonElement list) {
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    /** Serves on 127.0.0.1:port (0: a free port); returns the base URL, e.g. "http://127.0.0.1:8089/". */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The requests received so far, oldest first. */
    public List<Request> getRequests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    public Request lastRequest() {
        return requests.isEmpty() ? null : requests.get(requests.size() - 1);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath().substring(1);
        Request request = new Request(method, decode(path), fields(exchange.getRequestURI().getRawQuery()),
                fields(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        requests.add(request);
        JsonObject envelope = new JsonObject();
        int httpStatus = 200;
        try {
            Object result = null;
            boolean found = false;
            for (Route route : routes) {
                Matcher m = route.path.matcher(request.path);
                if (!route.method.equals(method) || !m.matches()) continue;
                List<String> args = new ArrayList<>();
                for (int i = 1; i <= m.groupCount(); i++) args.add(m.group(i));
                synchronized (this) {
                    result = route.handler.handle(request, args);
                }
                found = true;
                break;
            }
            if (!found) {
                httpStatus = 404;
                throw new Fail(404, "接口不存在: " + method + " " + request.path);
            }
            if (result instanceof Page) {
                send(exchange, 200, ((Page) result).contentType, ((Page) result).body);
                return;
            }
            envelope.addProperty("status", 200);
            envelope.addProperty("msg", "success");
            envelope.add("data", result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result));
        } catch (Fail f) {
            envelope.addProperty("status", f.status);
            envelope.addProperty("msg", f.getMessage());
            envelope.add("data", JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            httpStatus = 500;
            envelope.addProperty("status", 500);
            envelope.addProperty("msg", String.valueOf(e));
            envelope.add("data", JsonNull.INSTANCE);
        }
        send(exchange, httpStatus, "application/json; charset=utf-8", envelope.toString());
    }

    private void send(HttpExchange exchange, int httpStatus, String contentType, String text) throws IOException {
        byte[] body = text.replace("{base}", baseUrl).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(httpStatus, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> fields(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return fields;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            fields.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return fields;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Runs the server until the process ends: java ... CourseBackend [port] (default 8089). */
    public static void main(String[] args) throws IOException {
        CourseBackend backend = new CourseBackend();
        System.out.println("Course backend at " + backend.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT));
    }
}
