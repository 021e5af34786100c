// Stand-in server (stubs/server) for the app's backend: the JSON API under /vip/ on the HTTP port
// and the chat WebSocket on the next port (HTTP port + 1, any path, e.g. ws://127.0.0.1:18081/wss).
//
//   java -cp <classes>:<gson>:<Java-WebSocket> server.StandInServer <port> [data.json]
//
// The data file defaults to stubs/server/data.json (relative to the working directory). Tests
// start it in-process with StandInServer.start(port) and stop it with stop(); store() gives the
// live state (accounts, SMS codes, recommendations, messages, ...).
//
// Every JSON answer is HTTP 200, Content-Type application/json; charset=utf-8, with the
// envelope {code, msg, ...}: code 1 is success, msg the error text. Parameters are read from the
// query and the body together (form or multipart; the body wins). Besides the API it serves
// generated files: img/* (a PNG), pdf/<pdf_id>.pdf (the contract), lesson/<coursewareCode> (the
// recording's lookup by the player's site) and lesson/<video_id>.mp4 (its file; any other lesson/
// name is 404), upload/<id>.<ext> (uploaded chat images) and case.php?id= (a success-case page).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    public static final File DEFAULT_DATA = new File("stubs/server/data.json");

    /** One API call. */
    interface Handler {
        JsonObject handle(Req r);
    }

    /** What a handler gets: the merged parameters, the uploaded files and this server's base. */
    static class Req {
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        /** http://host:port/vip/ as the client addressed it. */
        String base;
        Store store;
        StandInServer server;

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        /** A value the app URL-encoded itself before the form encoding (Util.urlCode). */
        String decoded(String key) {
            try {
                return URLDecoder.decode(get(key), "UTF-8");
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                return get(key);
            }
        }

        int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The account of the request's uid and token, or null. */
        JsonObject user() {
            return store.session(get("uid"), get("token"));
        }
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", "");
        return o;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject notLoggedIn() {
        return fail("登录已失效，请重新登录");
    }

    /** The items of page (1-based) of the given size. */
    static JsonArray page(java.util.List<JsonElement> items, int page, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < items.size() && i < from + size; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    // ---------------------------------------------------------------- lifecycle

    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final ChatApi chat;
    private HttpServer http;
    private ExecutorService executor;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StandInServer(Store store) {
        this.store = store;
        new AccountApi().routes(routes);
        new ServiceApi().routes(routes);
        new RecommendApi().routes(routes);
        new MyApi().routes(routes);
        chat = new ChatApi(store);
        chat.routes(routes);
    }

    /** Starts HTTP on port and the chat socket on port + 1, seeded from DEFAULT_DATA. */
    public static StandInServer start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    public static StandInServer start(int port, File data) throws IOException {
        StandInServer s = new StandInServer(Store.load(data));
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.start();
        try {
            s.chat.startSocket(port + 1);
        } catch (IOException e) {
            s.http.stop(0);
            s.executor.shutdownNow();
            throw e;
        }
        System.out.println("[stand-in] http://127.0.0.1:" + port + "/vip/  ws://127.0.0.1:" + (port + 1) + "/wss");
        return s;
    }

    public void stop() {
        chat.stopSocket();
        http.stop(0);
        executor.shutdownNow();
    }

    public Store store() {
        return store;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The matchmaker (or anybody) with chat uid from sends text to chat uid to: stored and pushed. */
    public void sendChat(String fromChatUid, String toChatUid, String text) {
        synchronized (store) {
            chat.deliver(chat.newMessage(fromChatUid, toChatUid, "message", text, "0"));
        }
    }

    /** The matchmaker's side of a meeting: a recommendation in state 3 gets a time and place (state 4). */
    public boolean arrangeMeeting(String uid, String cusUsid, long meetTime, String place) {
        synchronized (store) {
            return RecommendApi.arrange(store, uid, cusUsid, meetTime, place);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: server.StandInServer <port> [data.json]");
            System.exit(2);
        }
        start(Integer.parseInt(args[0]), args.length > 1 ? new File(args[1]) : DEFAULT_DATA);
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith("/vip/")) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = path.substring("/vip/".length());
            Req r = new Req();
            r.store = store;
            r.server = this;
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/vip/";
            parseQuery(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, r);
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8), r.p);
            }

            if (serveFile(ex, name, r)) {
                return;
            }
            Handler h = routes.get(name + ":" + r.get("action"));
            if (h == null) {
                h = routes.get(name);
            }
            JsonObject answer;
            synchronized (store) {
                answer = h != null ? h.handle(r) : fail("未知接口: " + name);
            }
            boolean success = Store.num(answer, "code") == 1;
            System.out.println("[stand-in] " + ex.getRequestMethod() + " " + name
                    + (r.p.containsKey("action") ? " action=" + r.get("action") : "")
                    + " -> " + Store.str(answer, "code") + (success ? "" : " " + Store.str(answer, "msg")));
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8",
                    gson.toJson(fail("服务器错误: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Generated and uploaded files; false when name is an API call. */
    private boolean serveFile(HttpExchange ex, String name, Req r) throws IOException {
        if (name.startsWith("img/")) {
            send(ex, 200, "image/png", Media.png(name));
        } else if (name.startsWith("pdf/")) {
            String pdfId = name.substring(4).replace(".pdf", "");
            JsonObject contract;
            synchronized (store) {
                contract = store.find("contracts", "pdf_id", pdfId);
            }
            if (contract == null) {
                send(ex, 404, "text/plain; charset=utf-8", "no such contract".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/pdf", Media.pdf("Contract " + Store.str(contract, "contract_num"),
                        "Signed: " + (Store.num(contract, "is_sign") >= 2 ? "yes" : "no")));
            }
        } else if (name.startsWith("lesson/")) {
            // lesson/<coursewareCode> is the recording's lookup by the player's site (VodSite),
            // lesson/<video_id>.mp4 the lesson's file; a name that no lesson gives is no recording
            String file = name.substring(7);
            JsonObject lesson;
            JsonObject video;
            synchronized (store) {
                lesson = store.find("lessons", "coursewareCode", file);
                video = file.endsWith(".mp4") ? store.find("lessons", "video_id", file.substring(0, file.length() - 4)) : null;
            }
            if (video != null) {
                send(ex, 200, "video/mp4", Media.video());
            } else if (lesson == null) {
                send(ex, 404, "text/plain; charset=utf-8", "no such recording".getBytes(StandardCharsets.UTF_8));
            } else {
                JsonObject vod = new JsonObject();
                vod.addProperty("subject", Store.str(lesson, "title"));
                vod.addProperty("duration", Store.num(lesson, "duration") * 1000L);
                vod.addProperty("url", Store.str(lesson, "video_id") + ".mp4");
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(vod).getBytes(StandardCharsets.UTF_8));
            }
        } else if (name.startsWith("upload/")) {
            byte[] bytes = null;
            String type = null;
            try {
                int id = Integer.parseInt(name.substring(7).replaceAll("\\..*", ""));
                synchronized (store) {
                    bytes = store.uploads.get(id);
                    type = store.uploadTypes.get(id);
                }
            } catch (NumberFormatException ignored) {
                // answered as not found below
            }
            if (bytes == null) {
                send(ex, 404, "text/plain; charset=utf-8", "no such upload".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, type, bytes);
            }
        } else if (name.equals("case.php")) {
            JsonObject c;
            synchronized (store) {
                c = store.find("success_cases", "s_id", r.get("id"));
                c = c == null ? null : Store.render(c, r.base).getAsJsonObject();
            }
            String html = c == null ? "<html><body><p>案例不存在</p></body></html>"
                    : "<html><head><meta charset=\"utf-8\"><title>" + Store.str(c, "s_title") + "</title></head><body><h1>"
                    + Store.str(c, "s_title") + "</h1><img src=\"" + Store.str(c, "img_url") + "\"/><p>"
                    + Store.str(c, "content") + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            return false;
        }
        return true;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(urlDecode(key), urlDecode(value));
        }
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    /** multipart/form-data: text parts go to r.p, file parts to r.files (by part name). */
    private static void parseMultipart(byte[] body, String contentType, Req r) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = next - 2; // CRLF before the next delimiter
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    r.files.put(name, content);
                    r.fileNames.put(name, fileName);
                } else {
                    r.p.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        for (String part : headers.split("[;\r\n]")) {
            String t = part.trim();
            if (t.startsWith(key + "=")) {
                return t.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
