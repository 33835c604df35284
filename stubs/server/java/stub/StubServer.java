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
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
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
    private static JSONArray contentLists;
    private static JSONArray contentGoods;
    private static JSONArray modules;
    private static JSONArray articles;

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
                contentLists = seed.getJSONArray("contentLists");
                contentGoods = seed.getJSONArray("contentGoods");
                modules = seed.getJSONArray("modules");
                articles = seed.getJSONArray("articles");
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
                    case "/weshop/content/WsItemList.json": answer = itemList(q); break;
                    case "/weshop/content/WsShake.json": answer = shakeItem(q); break;
                    case "/weshop/content/WsGoodsList.json": answer = goodsList(q); break;
                    case "/weshop/content/WsModule.json": answer = module(q); break;
                    case "/weshop/content/WsContentShow.json": answer = contentShow(q); break;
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

    /**
     * A page of a content list (by ListID, or the sub-list ParentID names): its entries filtered by
     * Keyword and sorted by Order ("name" or "price"), its pictures on the first page, its actions.
     */
    private static JSONObject itemList(Map<String, String> q) throws Exception {
        if (userByLoginStr(q.get("loginstr")) == null) {
            return loginNeeded();
        }
        String id = q.getOrDefault("ParentID", "").isEmpty() ? q.getOrDefault("ListID", "") : q.get("ParentID");
        JSONObject list = findByKey(contentLists, "ListID", id);
        if (list == null) {
            return fail("no such list");
        }
        List<JSONObject> items = new ArrayList<>();
        JSONArray all = list.optJSONArray("Items") == null ? new JSONArray() : list.getJSONArray("Items");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("Title").contains(q.getOrDefault("Keyword", ""))) {
                items.add(all.getJSONObject(i));
            }
        }
        if ("name".equals(q.get("Order"))) {
            items.sort(Comparator.comparing(item -> item.optString("Title")));
        } else if ("price".equals(q.get("Order"))) {
            items.sort(Comparator.comparingDouble(item -> item.has("Layout") ? item.optJSONObject("Layout").optJSONObject("Detail").optDouble("Price", 0) : 0));
        }
        int size = intParam(q, "PageSize", 0) > 0 ? intParam(q, "PageSize", 0) : list.optInt("PageSize", 10);
        int page = Math.max(1, intParam(q, "Page", 1));
        JSONArray pageItems = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            pageItems.put(items.get(i));
        }
        return ok()
                .put("Title", list.optString("Title"))
                .put("Notice", list.optString("Notice"))
                .put("Items", pageItems)
                .put("Images", page == 1 && list.has("Images") ? list.getJSONArray("Images") : new JSONArray())
                .put("Actions", list.has("Actions") ? list.getJSONArray("Actions") : new JSONArray())
                .put("Paging", paging(page, items.size(), size));
    }

    /** One entry of the list ListID, picked at random. */
    private static JSONObject shakeItem(Map<String, String> q) throws Exception {
        if (userByLoginStr(q.get("loginstr")) == null) {
            return loginNeeded();
        }
        JSONObject list = findByKey(contentLists, "ListID", q.getOrDefault("ListID", ""));
        if (list == null || list.getJSONArray("Items").length() == 0) {
            return fail("nothing to find here");
        }
        JSONArray items = list.getJSONArray("Items");
        return ok().put("Items", new JSONArray().put(items.get(new Random().nextInt(items.length()))));
    }

    /** A page of the goods of CategoryID. */
    private static JSONObject goodsList(Map<String, String> q) throws Exception {
        if (userByLoginStr(q.get("loginstr")) == null) {
            return loginNeeded();
        }
        List<JSONObject> goods = new ArrayList<>();
        for (int i = 0; i < contentGoods.length(); i++) {
            if (String.valueOf(contentGoods.getJSONObject(i).getInt("CategoryID")).equals(q.get("CategoryID"))) {
                goods.add(contentGoods.getJSONObject(i));
            }
        }
        int size = Math.max(1, intParam(q, "PageSize", 20));
        int page = Math.max(1, intParam(q, "Page", 1));
        JSONArray pageItems = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(goods.size(), page * size); i++) {
            pageItems.put(goods.get(i));
        }
        return ok().put("Items", pageItems).put("Paging", paging(page, goods.size(), size));
    }

    /** A module page by ModuleID (or SourceID): its HTML, or its background and modules. */
    private static JSONObject module(Map<String, String> q) throws Exception {
        if (userByLoginStr(q.get("loginstr")) == null) {
            return loginNeeded();
        }
        String id = q.getOrDefault("SourceID", "").isEmpty() ? q.getOrDefault("ModuleID", "") : q.get("SourceID");
        JSONObject module = findByKey(modules, "ModuleID", id);
        if (module == null) {
            return fail("no such module");
        }
        return ok().put("Html", module.optString("Html")).put("ModulePage", module.optJSONObject("ModulePage") == null ? new JSONObject() : module.getJSONObject("ModulePage"));
    }

    /**
     * A page of an article, by a link's Url or by ContentID. Unless NoOptimize=1, pictures are fitted
     * to the screen's width.
     */
    private static JSONObject contentShow(Map<String, String> q) throws Exception {
        if (userByLoginStr(q.get("loginstr")) == null) {
            return loginNeeded();
        }
        JSONObject article = q.getOrDefault("Url", "").isEmpty() ? findByKey(articles, "ContentID", q.getOrDefault("ContentID", "")) : findByKey(articles, "Url", q.get("Url"));
        JSONArray pages = article == null ? new JSONArray() : article.getJSONArray("Pages");
        int page = Math.max(1, intParam(q, "Page", 1));
        if (page > pages.length()) {
            return fail("no such article");
        }
        String content = pages.getString(page - 1);
        if (intParam(q, "NoOptimize", 0) != 1) {
            content = content.replace("<img ", "<img style=\"max-width:100%\" ");
        }
        return ok()
                .put("Title", article.getString("Title"))
                .put("Content", content)
                .put("Page", page)
                .put("PageCount", pages.length())
                .put("OrgUrl", article.optString("OrgUrl"))
                .put("ShareTitle", article.optString("ShareTitle"));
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

    /** A failed answer that offers the login screen in its place. */
    private static JSONObject loginNeeded() throws Exception {
        JSONObject answer = fail("please log in first");
        answer.getJSONObject("StatusInfo").put("Actions", new JSONArray().put(new JSONObject().put("ActionID", 215).put("ActionType", 10).put("Title", "Log in")));
        return answer;
    }

    private static JSONObject findByKey(JSONArray array, String key, String value) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).get(key).toString().equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    private static int intParam(Map<String, String> q, String key, int fallback) {
        try {
            return Integer.parseInt(q.getOrDefault(key, ""));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JSONObject paging(int page, int total, int size) throws Exception {
        return new JSONObject().put("Page", page).put("PageCount", Math.max(1, (total + size - 1) / size));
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
