// A stand-in replacement for the app's HTTP back end, used by the tests and by the README's run command.
// It keeps its state in memory, loaded from stubs/server/seed.json, and serves the placeholder images in
// stubs/server/img/. To add an endpoint: add a "case" for its path in handle() and one handler method.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StubServer {

    private static final Object LOCK = new Object(); // guards the state below

    private static HttpServer server;
    private static ExecutorService executor;

    // State, loaded from the seed file.
    private static Path seedFile;
    private static JSONArray users;
    private static JSONObject startPage;
    private static int guestCount;
    private static String startMode = "list";
    private static JSONArray messages;
    private static JSONArray messageImages;

    private StubServer() {
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server listening on http://127.0.0.1:" + port());
        Thread.currentThread().join();
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            loadSeed();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
            executor = Executors.newFixedThreadPool(4);
            server.setExecutor(executor);
            server.createContext("/", StubServer::handle);
            server.start();
        } catch (IOException e) {
            server = null;
            throw new RuntimeException("stub server failed to start", e);
        }
    }

    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    /** Test hook: which start page to serve: "list", "detail", "module", "html", "webapp" or "open". */
    public static void setStartMode(String mode) {
        synchronized (LOCK) {
            startMode = mode;
        }
    }

    /** Test hook: throws the state away, loads the seed file again and goes back to the "list" start page. */
    public static void reset() {
        synchronized (LOCK) {
            loadSeed();
            startMode = "list";
        }
    }

    private static void loadSeed() {
        synchronized (LOCK) {
            seedFile = Path.of(System.getProperty("stub.seed", "stubs/server/seed.json"));
            try {
                JSONObject seed = new JSONObject(Files.readString(seedFile, StandardCharsets.UTF_8));
                users = seed.getJSONArray("users");
                startPage = seed.getJSONObject("startPage");
                messages = seed.getJSONArray("messages");
                messageImages = seed.getJSONArray("messageImages");
            } catch (Exception e) {
                throw new RuntimeException("cannot load seed file " + seedFile.toAbsolutePath(), e);
            }
            guestCount = 0;
        }
    }

    private static int port() {
        return Integer.parseInt(System.getProperty("stub.port", "18080"));
    }

    // ---- dispatch ----

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                image(exchange, path.substring("/img/".length()));
                return;
            }
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            JSONObject answer;
            synchronized (LOCK) {
                switch (path) {
                    case "/weshop/index/WsStartPage.json": answer = startPage(q); break;
                    case "/weshop/login/WsUserAutoReg.json": answer = autoRegister(q); break;
                    case "/weshop/login/WsUserLoginCheck.json": answer = loginCheck(q); break;
                    case "/weshop/login/WsUserLogin.json": answer = login(q); break;
                    case "/weshop/user/WsMsgList.json": answer = messageList(q); break;
                    case "/weshop/user/WsMsgLast.json": answer = lastMessages(q); break;
                    case "/weshop/user/WsMsgAdd.json": answer = addMessage(q); break;
                    default: answer = null;
                }
            }
            if (answer == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    // ---- endpoints ----

    /** The start page: the base PageInfo with the current mode's keys put over it, and the items and tabs. */
    private static JSONObject startPage(Map<String, String> q) throws Exception {
        if (userByLoginStr(q.get("loginstr")) == null) {
            return fail("not logged in");
        }
        JSONObject pageInfo = new JSONObject(startPage.getJSONObject("PageInfo").toString());
        JSONObject override = startPage.getJSONObject("modes").getJSONObject(startMode);
        for (Iterator<String> keys = override.keys(); keys.hasNext(); ) {
            String key = keys.next();
            pageInfo.put(key, override.get(key));
        }
        return ok()
                .put("PageInfo", pageInfo)
                .put("Items", startPage.getJSONArray("Items"))
                .put("Tabs", startPage.getJSONArray("Tabs"));
    }

    /** Registers a guest user and hands back its login string. */
    private static JSONObject autoRegister(Map<String, String> q) throws Exception {
        if (q.getOrDefault("reg", "").isEmpty()) {
            return fail("missing registration code");
        }
        guestCount++;
        String name = "guest" + guestCount;
        int id = 0;
        for (int i = 0; i < users.length(); i++) {
            id = Math.max(id, users.getJSONObject(i).getInt("id"));
        }
        JSONObject user = new JSONObject()
                .put("id", id + 1)
                .put("name", name)
                .put("password", "")
                .put("loginStr", "tok-" + name)
                .put("key", "key-" + name);
        users.put(user);
        return ok().put("LoginStr", user.getString("loginStr")).put("UserName", name);
    }

    /** Tells who a login string belongs to. */
    private static JSONObject loginCheck(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("not logged in");
        }
        return ok()
                .put("UserID", user.getInt("id"))
                .put("UserName", user.getString("name"))
                .put("UserKey", user.getString("key"));
    }

    /** Checks a user name and password. */
    private static JSONObject login(Map<String, String> q) throws Exception {
        String name = q.getOrDefault("username", "");
        String password = q.getOrDefault("password", "");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (!name.isEmpty() && user.getString("name").equals(name) && user.getString("password").equals(password)) {
                return ok().put("LoginStr", user.getString("loginStr")).put("UserName", name);
            }
        }
        return fail("wrong user name or password");
    }

    /** One page of the chat between the user and toUID, newest first; the user's messages in it are now read. */
    private static JSONObject messageList(Map<String, String> q) throws Exception {
        JSONObject me = userByLoginStr(q.get("loginstr"));
        if (me == null) {
            return fail("not logged in");
        }
        int peer = Integer.parseInt(q.getOrDefault("toUID", "0"));
        JSONArray chat = new JSONArray();
        for (int i = messages.length() - 1; i >= 0; i--) {
            JSONObject m = messages.getJSONObject(i);
            if ((m.getInt("from") == me.getInt("id") && m.getInt("to") == peer) || (m.getInt("from") == peer && m.getInt("to") == me.getInt("id"))) {
                chat.put(m);
            }
        }
        int size = Integer.parseInt(q.getOrDefault("PageSize", "10"));
        int page = Integer.parseInt(q.getOrDefault("CurrentPage", "1"));
        JSONArray list = new JSONArray();
        JSONArray images = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, chat.length()); i++) {
            JSONObject m = chat.getJSONObject(i);
            if (m.getInt("to") == me.getInt("id")) {
                m.put("read", true);
            }
            list.put(messageFor(me, m));
            for (int k = 0; k < messageImages.length(); k++) {
                if (m.getInt("imageId") != 0 && messageImages.getJSONObject(k).getInt("id") == m.getInt("imageId")) {
                    JSONObject image = messageImages.getJSONObject(k);
                    images.put(new JSONObject().put("ID", image.getInt("id")).put("Url", image.getString("url"))
                            .put("Name", image.getString("name")).put("Time", image.getString("time")));
                }
            }
        }
        return ok().put("Messages", list).put("Images", images).put("Pager", pager(chat.length(), size));
    }

    /** The user's conversations, one per other user with the last message and the unread count, latest first. */
    private static JSONObject lastMessages(Map<String, String> q) throws Exception {
        JSONObject me = userByLoginStr(q.get("loginstr"));
        if (me == null) {
            return fail("not logged in");
        }
        Map<Integer, JSONObject> byPeer = new java.util.LinkedHashMap<>();
        for (int i = messages.length() - 1; i >= 0; i--) {
            JSONObject m = messages.getJSONObject(i);
            int from = m.getInt("from");
            int to = m.getInt("to");
            if (from != me.getInt("id") && to != me.getInt("id")) {
                continue;
            }
            int peer = from == me.getInt("id") ? to : from;
            JSONObject item = byPeer.get(peer);
            if (item == null) {
                item = new JSONObject().put("UID", peer).put("Title", userById(peer).getString("name"))
                        .put("LastMsg", m.getString("text")).put("Time", m.getString("time"))
                        .put("AvatarUrl", "/img/avatar.png").put("UnreadCount", 0);
                byPeer.put(peer, item);
            }
            if (to == me.getInt("id") && !m.getBoolean("read")) {
                item.put("UnreadCount", item.getInt("UnreadCount") + 1);
            }
        }
        JSONArray all = new JSONArray(byPeer.values());
        int size = Integer.parseInt(q.getOrDefault("PageSize", "20"));
        int page = Integer.parseInt(q.getOrDefault("CurrentPage", "1"));
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, all.length()); i++) {
            items.put(all.get(i));
        }
        return ok().put("Items", items).put("Pager", pager(all.length(), size));
    }

    /** Stores a message from the user to toUID and hands it back with its id and time. */
    private static JSONObject addMessage(Map<String, String> q) throws Exception {
        JSONObject me = userByLoginStr(q.get("loginstr"));
        if (me == null) {
            return fail("not logged in");
        }
        String text = q.getOrDefault("Msg", "").trim();
        if (text.isEmpty()) {
            return fail("The message is empty.");
        }
        int peer = Integer.parseInt(q.getOrDefault("toUID", "0"));
        if (userById(peer) == null || peer == me.getInt("id")) {
            return fail("no such user to write to");
        }
        int id = 0;
        for (int i = 0; i < messages.length(); i++) {
            id = Math.max(id, messages.getJSONObject(i).getInt("id"));
        }
        JSONObject m = new JSONObject().put("id", id + 1).put("from", me.getInt("id")).put("to", peer).put("text", text)
                .put("time", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                .put("imageId", 0).put("read", false);
        messages.put(m);
        return ok().put("Data", messageFor(me, m));
    }

    /** A placeholder image from the img directory beside the seed file; query parameters are ignored. */
    private static void image(HttpExchange exchange, String name) throws IOException {
        Path dir = seedFile.toAbsolutePath().getParent().resolve("img");
        Path file = dir.resolve(name).normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file));
    }

    // ---- helpers ----

    private static JSONObject userByLoginStr(String loginStr) throws Exception {
        if (loginStr == null || loginStr.isEmpty()) {
            return null;
        }
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("loginStr").equals(loginStr)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject userById(int id) throws Exception {
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getInt("id") == id) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** A stored message as the given user sees it. */
    private static JSONObject messageFor(JSONObject me, JSONObject m) throws Exception {
        return new JSONObject().put("ID", m.getInt("id")).put("UID", m.getInt("from")).put("Mine", m.getInt("from") == me.getInt("id"))
                .put("AvatarUrl", "/img/avatar.png").put("Msg", m.getString("text")).put("Time", m.getString("time"))
                .put("ImageID", m.getInt("imageId"));
    }

    private static JSONObject pager(int records, int size) throws Exception {
        return new JSONObject().put("PageCount", (records + size - 1) / size).put("RecordCount", records);
    }

    private static JSONObject ok() throws Exception {
        return status(true, "");
    }

    private static JSONObject fail(String message) throws Exception {
        return status(false, message);
    }

    private static JSONObject status(boolean success, String message) throws Exception {
        return new JSONObject().put("StatusInfo", new JSONObject().put("success", success).put("message", message));
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
