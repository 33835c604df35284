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
    private static JSONArray orders;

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
                orders = seed.getJSONArray("orders");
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
                    case "/weshop/order/WsOrderList.json": answer = orderList(q); break;
                    case "/weshop/order/WsOrderDetail.json": answer = orderDetail(q); break;
                    case "/weshop/order/WsOrderLogistic.json": answer = orderLogistic(q); break;
                    case "/weshop/order/wsordernumber.json": answer = orderNumber(q); break;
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

    // Order states: 0 cancelled, 1 to pay, 2 to ship, 3 shipped, 4 to evaluate, 5 in dispute, 6 finished.
    private static final String[] ORDER_STATES = {"Cancelled", "Waiting for payment", "Waiting for shipment", "Shipped",
            "Waiting for evaluation", "In dispute", "Finished"};

    /** One page of the user's orders, newest first; FilterType 3/4/5/6/8 selects states 1 to 5, any other all. */
    private static JSONObject orderList(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("not logged in");
        }
        int state = Map.of("3", 1, "4", 2, "5", 3, "6", 4, "8", 5).getOrDefault(q.getOrDefault("FilterType", "0"), -1);
        JSONArray selected = new JSONArray();
        for (int i = orders.length() - 1; i >= 0; i--) {
            JSONObject o = orders.getJSONObject(i);
            if (o.getInt("user") == user.getInt("id") && (state < 0 || o.getInt("state") == state)) {
                selected.put(o);
            }
        }
        int size = Integer.parseInt(q.getOrDefault("PageSize", "20"));
        int page = Integer.parseInt(q.getOrDefault("CurrentPage", "1"));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, selected.length()); i++) {
            JSONObject o = selected.getJSONObject(i);
            JSONArray items = new JSONArray();
            int count = 0;
            for (int k = 0; k < o.getJSONArray("items").length(); k++) {
                items.put(orderItem(o, o.getJSONArray("items").getJSONObject(k)));
                count += o.getJSONArray("items").getJSONObject(k).getInt("count");
            }
            list.put(new JSONObject().put("OrderID", o.getInt("id")).put("ShopName", o.getString("shop"))
                    .put("StatusText", ORDER_STATES[o.getInt("state")]).put("Price", "¥" + orderAmounts(o)[0])
                    .put("Count", count).put("SellerUID", o.getInt("seller")).put("Items", items).put("Actions", orderActions(o)));
        }
        return ok().put("Orders", list)
                .put("PageInfo", new JSONObject().put("CurrentPage", page).put("PageCount", Math.max(1, (selected.length() + size - 1) / size)));
    }

    /** One of the user's orders in full. Op=cancel cancels an order waiting for payment, Op=receive confirms a shipped one's receipt. */
    private static JSONObject orderDetail(Map<String, String> q) throws Exception {
        JSONObject o = userOrder(q);
        if (o == null) {
            return fail("No such order.");
        }
        String op = q.getOrDefault("Op", "");
        if (op.equals("cancel") && o.getInt("state") == 1) {
            o.put("state", 0);
        } else if (op.equals("receive") && o.getInt("state") == 3) {
            o.put("state", 4);
        }
        JSONArray items = new JSONArray();
        for (int k = 0; k < o.getJSONArray("items").length(); k++) {
            items.put(orderItem(o, o.getJSONArray("items").getJSONObject(k)));
        }
        String[] amounts = orderAmounts(o);
        return ok().put("OrderID", o.getInt("id")).put("ShopName", o.getString("shop")).put("StatusText", ORDER_STATES[o.getInt("state")])
                .put("Receiver", o.getJSONObject("receiver")).put("Items", items)
                .put("Amount", new JSONObject().put("Total", "¥" + amounts[0]).put("Paid", "¥" + amounts[1]).put("Discount", "¥" + o.getString("discount")))
                .put("Shipping", new JSONObject().put("Name", o.getString("shipping")).put("Freight", "¥" + o.getString("freight")))
                .put("Actions", orderActions(o));
    }

    /** The logistics entries of one of the user's orders, newest first; the seed gives each as days before today and a time. */
    private static JSONObject orderLogistic(Map<String, String> q) throws Exception {
        JSONObject o = userOrder(q);
        if (o == null) {
            return fail("No such order.");
        }
        JSONArray seeded = o.optJSONArray("logistics");
        if (seeded == null) {
            return fail("The parcel has not been sent yet.");
        }
        java.util.List<String[]> entries = new java.util.ArrayList<>();
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject e = seeded.getJSONObject(i);
            entries.add(new String[] {java.time.LocalDate.now().minusDays(e.getInt("days")) + " " + e.getString("clock"), e.getString("content")});
        }
        entries.sort((a, b) -> b[0].compareTo(a[0]));
        JSONArray list = new JSONArray();
        for (String[] e : entries) {
            list.put(new JSONObject().put("Time", e[0]).put("Content", e[1]));
        }
        return ok().put("Data", new JSONObject().put("Entries", list));
    }

    /** How many of the user's orders are in each of states 1 to 5. */
    private static JSONObject orderNumber(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("not logged in");
        }
        int[] counts = new int[7];
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).getInt("user") == user.getInt("id")) {
                counts[orders.getJSONObject(i).getInt("state")]++;
            }
        }
        return ok().put("WaitPay", counts[1]).put("WaitShip", counts[2]).put("WaitReceive", counts[3]).put("WaitEvaluate", counts[4]).put("Dispute", counts[5]);
    }

    /** The order that the request's OrderID names, if it is the logged-in user's. */
    private static JSONObject userOrder(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        for (int i = 0; user != null && i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            if (String.valueOf(o.getInt("id")).equals(q.get("OrderID")) && o.getInt("user") == user.getInt("id")) {
                return o;
            }
        }
        return null;
    }

    /** The order's total (goods + freight - discount) and what has been paid of it. */
    private static String[] orderAmounts(JSONObject o) throws Exception {
        java.math.BigDecimal total = new java.math.BigDecimal(o.getString("freight")).subtract(new java.math.BigDecimal(o.getString("discount")));
        for (int k = 0; k < o.getJSONArray("items").length(); k++) {
            JSONObject item = o.getJSONArray("items").getJSONObject(k);
            total = total.add(new java.math.BigDecimal(item.getString("price")).multiply(java.math.BigDecimal.valueOf(item.getInt("count"))));
        }
        int state = o.getInt("state");
        return new String[] {total.toPlainString(), state >= 2 ? total.toPlainString() : "0.00"};
    }

    /** An order line; an order waiting for evaluation offers to evaluate or dispute each item. */
    private static JSONObject orderItem(JSONObject o, JSONObject item) throws Exception {
        String param = "OrderID=" + o.getInt("id") + "&itemid=" + item.getInt("itemId") + "&OID=" + o.getInt("id");
        JSONArray actions = new JSONArray();
        if (o.getInt("state") == 4) {
            actions.put(orderAction(208, "Evaluate", param, 10)).put(orderAction(209, "Dispute", param, 244));
        }
        return new JSONObject().put("ItemID", item.getInt("itemId")).put("OrderID", o.getInt("id")).put("Image", item.getString("image"))
                .put("QuantityText", "x" + item.getInt("count")).put("Badge", item.getString("badge")).put("Name", item.getString("name"))
                .put("Spec", item.getString("spec")).put("Price", "¥" + item.getString("price")).put("Quantity", item.getInt("count"))
                .put("Product", orderAction(201, item.getString("name"), "ItemID=" + item.getInt("itemId"), 10)).put("Actions", actions);
    }

    /** What can be done with an order in its state; the second action is the one the order list asks to confirm. */
    private static JSONArray orderActions(JSONObject o) throws Exception {
        String id = "OrderID=" + o.getInt("id");
        JSONObject contact = orderAction(240, "Contact seller", "&toUID=" + o.getInt("seller"), 10);
        switch (o.getInt("state")) {
            case 1: return new JSONArray().put(orderAction(214, "Pay", id, 10)).put(orderAction(206, "Cancel order", id + "&Op=cancel", 10));
            case 2: return new JSONArray().put(contact).put(orderAction(209, "Dispute", id, 10));
            case 3: return new JSONArray().put(orderAction(207, "Logistics", id, 10)).put(orderAction(206, "Confirm receipt", id + "&Op=receive", 10));
            case 4: return new JSONArray().put(contact).put(orderAction(208, "Evaluate", id, 10));
            case 0: return new JSONArray();
            default: return new JSONArray().put(contact);
        }
    }

    private static JSONObject orderAction(int actionId, String title, String param, int type) throws Exception {
        return new JSONObject().put("ActionID", actionId).put("ActionType", type).put("Title", title).put("ActionParam", param);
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
