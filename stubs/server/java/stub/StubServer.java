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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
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
    private static JSONArray receivers; // every user's receiver addresses, by "UserId"
    private static JSONArray regions; // province > city > district, by "ParentId"; 1 is the root
    private static int guestCount;
    private static String startMode = "list";
    private static JSONArray shopComments;
    private static JSONArray goods;
    private static JSONArray favorites;
    private static JSONArray profiles; // each user's home: pictures, friends, shop and its goods, by "UserId"
    private static JSONArray feed; // every user's feed entries, by "UserId"; a higher "ID" is newer
    private static JSONArray feedComments; // comments on feed entries, by "WeiboID"
    private static JSONArray feedForwards; // forwards of feed entries, by "WeiboID"
    private static JSONArray cartLines;
    private static JSONObject phones;
    private static JSONObject latestRelease;
    private static Map<String, String> sentCodes = new HashMap<>();
    private static int sessionCount;
    private static final Random RANDOM = new Random();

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
            // A server left by another test class loader of this JVM gives up the port.
            if (System.getProperties().get("stub.server") instanceof HttpServer) {
                ((HttpServer) System.getProperties().get("stub.server")).stop(0);
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
            executor = Executors.newFixedThreadPool(4);
            server.setExecutor(executor);
            server.createContext("/", StubServer::handle);
            server.start();
            System.getProperties().put("stub.server", server);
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
                shopComments = seed.getJSONArray("shopComments");
                goods = seed.getJSONArray("goods");
                favorites = seed.getJSONArray("favorites");
                profiles = seed.getJSONArray("profiles");
                feed = seed.getJSONArray("feed");
                feedComments = seed.getJSONArray("feedComments");
                feedForwards = seed.getJSONArray("feedForwards");
                cartLines = seed.getJSONArray("cartLines");
                phones = seed.getJSONObject("phones");
                latestRelease = seed.getJSONObject("latestRelease");
                receivers = seed.getJSONArray("receivers");
                regions = seed.getJSONArray("regions");
            } catch (Exception e) {
                throw new RuntimeException("cannot load seed file " + seedFile.toAbsolutePath(), e);
            }
            guestCount = 0;
            sentCodes.clear();
            sessionCount = 0;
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
                    case "/passport/UserLogin.json": answer = login(q); break;
                    case "/passport/UserReg.json": answer = register(q); break;
                    case "/passport/UserPswEdit.json": answer = changePassword(q); break;
                    case "/passport/UserNameEdit.json": answer = changeUserName(q); break;
                    case "/weshop/login/WsUserLoginSendPhoneCode.json": answer = sendPhoneCode(q); break;
                    case "/weshop/login/WsUserLoginByPhone.json": answer = loginByPhone(q); break;
                    case "/weshop/login/WsUserLogout.json": answer = logout(q); break;
                    case "/utility/Update.json": answer = update(q); break;
                    case "/weshop/user/WsReceiverList.json": answer = receiverList(q); break;
                    case "/weshop/user/WsReceiverAdd.json": answer = receiverAdd(q); break;
                    case "/weshop/user/WsReceiverUpdate.json": answer = receiverUpdate(q); break;
                    case "/weshop/user/WsCityList.json": answer = cityList(q); break;
                    case "/weshop/item/WsItemDetails.json": answer = itemDetails(q); break;
                    case "/weshop/order/WsShopCartAdd.json": answer = cartAdd(q); break;
                    case "/weshop/favorite/WsFavoriteAdd.json": answer = favoriteAdd(q); break;
                    case "/weshop/favorite/WsFavoriteRemove.json": answer = favoriteRemove(q); break;
                    case "/weshop/shop/WsCommentSend.json": answer = shopCommentSend(q); break;
                    case "/weshop/shop/WsCommentDelete.json": answer = shopCommentDelete(q); break;
                    case "/weshop/social/WsUserInfo.json": answer = userInfo(q); break;
                    case "/weshop/social/WsFriendDynamic.json": answer = friendDynamic(q); break;
                    case "/weshop/social/WsHomePage.json": answer = homePage(q); break;
                    case "/weshop/social/WsWeiboDetail.json": answer = weiboDetail(q); break;
                    case "/weshop/social/WsWeiboPage.json": answer = weiboPage(q); break;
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

    /** Checks a user name (u) and password (p) and hands back the user's login string. */
    private static JSONObject login(Map<String, String> q) throws Exception {
        JSONObject user = userByName(q.getOrDefault("u", ""));
        if (user == null || !user.getString("password").equals(q.getOrDefault("p", ""))) {
            return fail("wrong user name or password");
        }
        return ok().put("LoginStr", user.getString("loginStr")).put("UserName", user.getString("name"));
    }

    /** Adds a user with a new name (u) and a password (p) and hands back its login string. */
    private static JSONObject register(Map<String, String> q) throws Exception {
        String name = q.getOrDefault("u", "");
        String password = q.getOrDefault("p", "");
        if (name.isEmpty() || password.isEmpty()) {
            return fail("a user name and a password are needed");
        }
        if (userByName(name) != null) {
            return fail("the user name " + name + " is taken");
        }
        int id = 0;
        for (int i = 0; i < users.length(); i++) {
            id = Math.max(id, users.getJSONObject(i).getInt("id"));
        }
        users.put(new JSONObject().put("id", id + 1).put("name", name).put("password", password)
                .put("loginStr", "tok-" + name).put("key", "key-" + name));
        return ok().put("LoginStr", "tok-" + name).put("UserName", name);
    }

    /** Sets the logged-in user's password when the old one is right. */
    private static JSONObject changePassword(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("not logged in");
        }
        if (!user.getString("password").equals(q.getOrDefault("OldPassWord", ""))) {
            return fail("the old password is wrong");
        }
        if (q.getOrDefault("NewPassWord", "").isEmpty()) {
            return fail("the new password is empty");
        }
        user.put("password", q.get("NewPassWord"));
        return status(true, "password changed");
    }

    /** Renames the logged-in user, whose current name must be given, to a free name. */
    private static JSONObject changeUserName(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("not logged in");
        }
        String name = q.getOrDefault("NewUserName", "");
        if (!user.getString("name").equals(q.getOrDefault("OldUserName", ""))) {
            return fail("the current user name is wrong");
        }
        if (name.isEmpty() || userByName(name) != null) {
            return fail("the user name " + name + " cannot be used");
        }
        user.put("name", name);
        return status(true, "user name changed");
    }

    /** Sends a new login code to a known phone: the server remembers it until it is used. */
    private static JSONObject sendPhoneCode(Map<String, String> q) throws Exception {
        String phone = q.getOrDefault("phone", "");
        if (!phones.has(phone)) {
            return fail("no account has the phone number " + phone);
        }
        sentCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return status(true, "code sent");
    }

    /** Logs in with a phone and the code last sent to it; the code then is used up. */
    private static JSONObject loginByPhone(Map<String, String> q) throws Exception {
        String phone = q.getOrDefault("phone", "");
        String code = sentCodes.get(phone);
        if (code == null || !code.equals(q.get("code"))) {
            return fail("wrong code");
        }
        sentCodes.remove(phone);
        JSONObject user = userById(phones.getInt(phone));
        return status(true, "welcome, " + user.getString("name"))
                .put("Token", user.getString("loginStr"))
                .put("UserID", user.getInt("id"))
                .put("UserName", user.getString("name"))
                .put("UserKey", user.getString("key"));
    }

    /** Ends the session: the user's login string stops working and the next login gets a new one. */
    private static JSONObject logout(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("not logged in");
        }
        sessionCount++;
        user.put("loginStr", "tok-" + user.getString("name") + "-" + sessionCount);
        return status(true, "logged out");
    }

    /** The latest release of the app. */
    private static JSONObject update(Map<String, String> q) throws Exception {
        return ok()
                .put("Version", latestRelease.getString("Version"))
                .put("Detail", latestRelease.getString("Detail"))
                .put("Url", latestRelease.getString("Url"));
    }

    /** Test hook: the login code last sent to the phone and not yet used, or null. */
    public static String sentCode(String phone) {
        synchronized (LOCK) {
            return sentCodes.get(phone);
        }
    }

    /** The user's receiver addresses, each with the names of its regions. */
    private static JSONObject receiverList(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("not logged in");
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < receivers.length(); i++) {
            JSONObject r = receivers.getJSONObject(i);
            if (r.getInt("UserId") == user.getInt("id")) {
                String area = region("Code", r.getInt("Province")).getString("Name") + " " + region("Code", r.getInt("City")).getString("Name")
                        + " " + region("Code", r.getInt("District")).getString("Name");
                list.put(new JSONObject(r.toString()).put("Area", area).put("FullAddress", area + " " + r.getString("Address")));
            }
        }
        return ok().put("Receivers", list);
    }

    /** Stores a new address; the user's first one, or one sent as default, becomes the default. */
    private static JSONObject receiverAdd(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("not logged in");
        }
        String error = checkReceiver(q);
        if (error != null) {
            return fail(error);
        }
        int id = 0;
        boolean first = true;
        for (int i = 0; i < receivers.length(); i++) {
            id = Math.max(id, receivers.getJSONObject(i).getInt("ReceiverId"));
            first &= receivers.getJSONObject(i).getInt("UserId") != user.getInt("id");
        }
        JSONObject r = new JSONObject().put("ReceiverId", id + 1).put("UserId", user.getInt("id"));
        receivers.put(r);
        storeReceiver(r, q, first || "true".equals(q.get("IsDefault")));
        return ok().put("ReceiverId", id + 1);
    }

    /** Changes one of the user's addresses; one sent as default becomes the only default. */
    private static JSONObject receiverUpdate(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("not logged in");
        }
        for (int i = 0; i < receivers.length(); i++) {
            JSONObject r = receivers.getJSONObject(i);
            if (String.valueOf(r.getInt("ReceiverId")).equals(q.get("ReceiverId")) && r.getInt("UserId") == user.getInt("id")) {
                String error = checkReceiver(q);
                if (error != null) {
                    return fail(error);
                }
                storeReceiver(r, q, "true".equals(q.get("IsDefault")));
                return ok();
            }
        }
        return fail("no such address");
    }

    /** Why the address sent can't be stored, or null: a district of a city of a province, and every field filled. */
    private static String checkReceiver(Map<String, String> q) throws Exception {
        JSONObject district = region("Code", parseInt(q.get("District")));
        JSONObject city = region("Code", parseInt(q.get("City")));
        JSONObject province = region("Code", parseInt(q.get("Province")));
        if (district == null || city == null || province == null || district.getInt("ParentId") != city.getInt("Id")
                || city.getInt("ParentId") != province.getInt("Id") || province.getInt("ParentId") != 1) {
            return "Please choose a province, a city and a district.";
        }
        for (String key : new String[] {"address", "receiverName", "mobileNumber", "postCode"}) {
            if (q.getOrDefault(key, "").trim().isEmpty()) {
                return "Please fill in " + key + ".";
            }
        }
        return null;
    }

    private static void storeReceiver(JSONObject r, Map<String, String> q, boolean isDefault) throws Exception {
        r.put("ReceiverName", q.get("receiverName")).put("Province", parseInt(q.get("Province"))).put("City", parseInt(q.get("City")))
                .put("District", parseInt(q.get("District"))).put("Address", q.get("address")).put("PostCode", q.get("postCode"))
                .put("Mobile", q.get("mobileNumber")).put("AreaCode", q.getOrDefault("areaCode", "")).put("Phone", q.getOrDefault("phoneNumber", ""))
                .put("PhoneExt", q.getOrDefault("phoneExt", "")).put("IsDefault", isDefault);
        for (int i = 0; isDefault && i < receivers.length(); i++) {
            JSONObject other = receivers.getJSONObject(i);
            if (other != r && other.getInt("UserId") == r.getInt("UserId")) {
                other.put("IsDefault", false);
            }
        }
    }

    /** The children of a region of the tree ("parentId" 1: the provinces). */
    private static JSONObject cityList(Map<String, String> q) throws Exception {
        JSONArray cities = new JSONArray();
        for (int i = 0; i < regions.length(); i++) {
            JSONObject region = regions.getJSONObject(i);
            if (region.getInt("ParentId") == parseInt(q.get("parentId"))) {
                cities.put(new JSONObject().put("Id", region.getInt("Id")).put("Code", region.getInt("Code")).put("Name", region.getString("Name")));
            }
        }
        return ok().put("Cities", cities);
    }

    /** A goods item with its specs, skus, the user's favourite, its comments (the shop's comments on it, newest first) and buyers. */
    private static JSONObject itemDetails(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("not logged in");
        }
        JSONObject item = byId(goods, longParam(q, "ItemID", 0));
        if (item == null) {
            return fail("This item is not for sale.");
        }
        JSONArray skus = new JSONArray();
        for (int i = 0; i < item.getJSONArray("skus").length(); i++) {
            JSONObject sku = item.getJSONArray("skus").getJSONObject(i);
            skus.put(new JSONObject().put("ID", sku.getLong("id")).put("First", sku.getInt("first"))
                    .put("Second", sku.optInt("second")).put("Stock", sku.getInt("stock")).put("Price", sku.getString("price")));
        }
        JSONArray list = new JSONArray();
        for (int i = shopComments.length() - 1; i >= 0; i--) {
            JSONObject c = shopComments.getJSONObject(i);
            if (c.getLong("ShopID") == item.getLong("shopId") && c.getLong("RecID") == item.getLong("id")) {
                list.put(commentAnswer(c, user));
            }
        }
        JSONArray buyers = new JSONArray();
        for (int i = 0; i < item.getJSONArray("buyers").length(); i++) {
            buyers.put(new JSONObject().put("UID", item.getJSONArray("buyers").getLong(i)).put("Url", "/img/avatar.png"));
        }
        JSONObject favorite = favoriteOf(user, item.getLong("id"));
        return ok()
                .put("Settings", new JSONObject().put("ShowList", false))
                .put("ListSource", false)
                .put("Album", new JSONObject().put("Pics", item.getJSONArray("pics")))
                .put("Goods", new JSONObject().put("ID", item.getLong("id")).put("ShopID", item.getLong("shopId"))
                        .put("Url", "ItemID=" + item.getLong("id")).put("Title", item.getString("title"))
                        .put("Description", item.getString("description")).put("CommentCount", list.length())
                        .put("Price", new JSONObject().put("Symbol", item.getString("symbol")).put("Value", item.getString("price")))
                        .put("FirstSpecs", item.getJSONArray("firstSpecs")).put("SecondSpecs", item.getJSONArray("secondSpecs"))
                        .put("Skus", skus))
                .put("Favorite", new JSONObject().put("Favorited", favorite != null)
                        .put("Favorite", new JSONObject().put("ID", favorite == null ? 0 : favorite.getLong("id")))
                        .put("Target", new JSONObject().put("ID", item.getLong("id"))))
                .put("Share", new JSONObject().put("Title", item.getString("title") + " for " + item.getString("symbol") + item.getString("price")))
                .put("Comments", list)
                .put("Buyers", buyers);
    }

    /** Puts Num pieces of the item's sku into the user's cart, within the sku's stock; answers the cart's piece count. */
    private static JSONObject cartAdd(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("Please log in first.");
        }
        JSONObject item = byId(goods, longParam(q, "ItemID", 0));
        if (item == null) {
            return fail("This item is not for sale.");
        }
        long skuId = longParam(q, "SkuId", -1);
        int num = (int) longParam(q, "Num", 1);
        int stock = item.optInt("stock");
        if (item.getJSONArray("skus").length() > 0) {
            JSONObject sku = byId(item.getJSONArray("skus"), skuId);
            if (sku == null) {
                return fail("Please choose a colour and a size first.");
            }
            stock = sku.getInt("stock");
        }
        if (num < 1) {
            return fail("Please choose at least one piece.");
        }
        JSONObject line = null;
        int count = 0;
        for (int i = 0; i < cartLines.length(); i++) {
            JSONObject l = cartLines.getJSONObject(i);
            if (l.getLong("userId") == user.getLong("id")) {
                count += l.getInt("num");
                if (l.getLong("itemId") == item.getLong("id") && l.getLong("skuId") == skuId) {
                    line = l;
                }
            }
        }
        int inCart = line == null ? 0 : line.getInt("num");
        if (inCart + num > stock) {
            return fail("Only " + (stock - inCart) + " more can be added: that is all the stock.");
        }
        if (line == null) {
            line = new JSONObject().put("userId", user.getLong("id")).put("itemId", item.getLong("id")).put("skuId", skuId).put("num", 0);
            cartLines.put(line);
        }
        line.put("num", inCart + num);
        return ok().put("Count", count + num);
    }

    /** Makes the target (by TargetID) one of the user's favourites; an existing favourite is answered as it is. */
    private static JSONObject favoriteAdd(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("Please log in first.");
        }
        long targetId = longParam(q, "TargetID", 0);
        JSONObject favorite = favoriteOf(user, targetId);
        if (favorite == null) {
            favorite = new JSONObject().put("id", nextId(favorites)).put("userId", user.getLong("id")).put("targetId", targetId);
            favorites.put(favorite);
        }
        return ok().put("Favorite", new JSONObject().put("ID", favorite.getLong("id")))
                .put("Target", new JSONObject().put("ID", targetId));
    }

    /** Removes one of the user's favourites (by FavoriteID). */
    private static JSONObject favoriteRemove(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("Please log in first.");
        }
        long favoriteId = longParam(q, "FavoriteID", 0);
        for (int i = 0; i < favorites.length(); i++) {
            JSONObject favorite = favorites.getJSONObject(i);
            if (favorite.getLong("id") == favoriteId && favorite.getLong("userId") == user.getLong("id")) {
                favorites.remove(i);
                return ok().put("Target", new JSONObject().put("ID", favorite.getLong("targetId")));
            }
        }
        return fail("This favourite does not exist.");
    }

    /** Stores a comment on a shop (or a reply to one) from the logged-in user; an empty text is refused. */
    private static JSONObject shopCommentSend(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("not logged in");
        }
        String content = q.getOrDefault("Content", "").trim();
        if (content.isEmpty()) {
            return fail("The comment is empty.");
        }
        long id = 0;
        for (int i = 0; i < shopComments.length(); i++) {
            id = Math.max(id, shopComments.getJSONObject(i).getLong("CommentID"));
        }
        JSONObject comment = new JSONObject()
                .put("CommentID", id + 1)
                .put("ShopID", Long.parseLong(q.getOrDefault("ShopID", "0")))
                .put("RecID", Long.parseLong(q.getOrDefault("RecID", "0")))
                .put("UserID", user.getInt("id"))
                .put("ReplyUserID", Long.parseLong(q.getOrDefault("ReplyUserID", "0")))
                .put("ReplyCommentID", Long.parseLong(q.getOrDefault("ReplyCommentID", "0")))
                .put("Content", content)
                .put("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                .put("Images", new JSONArray());
        shopComments.put(comment);
        return ok().put("Comment", commentAnswer(comment, user));
    }

    /** Deletes one of the user's own comments. */
    private static JSONObject shopCommentDelete(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("not logged in");
        }
        long commentId = longParam(q, "CommentID", 0);
        for (int i = 0; i < shopComments.length(); i++) {
            JSONObject comment = shopComments.getJSONObject(i);
            if (comment.getLong("CommentID") == commentId) {
                if (comment.getInt("UserID") != user.getInt("id")) {
                    return fail("Only your own comments can be deleted.");
                }
                shopComments.remove(i);
                return ok();
            }
        }
        return fail("This comment does not exist.");
    }

    /** A stored comment as the app reads it, seen by the given user. */
    private static JSONObject commentAnswer(JSONObject c, JSONObject viewer) throws Exception {
        String nick = "";
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getInt("id") == c.getInt("UserID")) {
                nick = users.getJSONObject(i).getString("name");
            }
        }
        return new JSONObject()
                .put("CommentID", c.getLong("CommentID"))
                .put("UserID", c.getInt("UserID"))
                .put("ReplyUserID", c.getLong("ReplyUserID"))
                .put("NickName", nick)
                .put("AvatarUrl", "/img/avatar.png")
                .put("CreateTime", c.getString("CreateTime"))
                .put("Content", c.getString("Content"))
                .put("CanDelete", c.getInt("UserID") == viewer.getInt("id"))
                .put("Images", c.getJSONArray("Images"));
    }

    /** A placeholder image from the img directory beside the seed file; query parameters are ignored. */
    /** A user's home: "hpUid" names the user, otherwise the logged-in one; with the newest feed entry. */
    private static JSONObject userInfo(Map<String, String> q) throws Exception {
        JSONObject viewer = userByLoginStr(q.get("loginstr"));
        int uid = q.containsKey("hpUid") ? parseInt(q.get("hpUid")) : viewer == null ? 0 : viewer.getInt("id");
        JSONObject user = userById(uid);
        JSONObject profile = profileOf(uid);
        if (user == null || profile == null) {
            return fail(viewer == null ? "not logged in" : "no such user");
        }
        JSONArray pictures = new JSONArray();
        for (int i = 0; i < profile.getJSONArray("Pictures").length(); i++) {
            pictures.put(new JSONObject().put("Url", profile.getJSONArray("Pictures").getString(i)).put("UID", uid));
        }
        JSONObject latest = new JSONObject();
        for (int i = 0; i < feed.length(); i++) {
            JSONObject entry = feed.getJSONObject(i);
            if (entry.getInt("UserId") == uid && (!latest.has("Entry") || entry.getInt("ID") > latest.getJSONObject("Entry").getInt("ID"))) {
                latest.put("Entry", withUser(entry));
            }
        }
        return ok().put("UserID", uid).put("Name", user.getString("name")).put("AvatarUrl", profile.getString("Avatar"))
                .put("Self", viewer != null && viewer.getInt("id") == uid).put("HideAccount", profile.getString("HideAccount"))
                .put("Pictures", pictures).put("Latest", latest);
    }

    /** One page ("Page", "PageSize") of the entries of the logged-in user's friends, newest first. */
    private static JSONObject friendDynamic(Map<String, String> q) throws Exception {
        JSONObject viewer = userByLoginStr(q.get("loginstr"));
        if (viewer == null) {
            return fail("not logged in");
        }
        JSONArray friends = profileOf(viewer.getInt("id")).getJSONArray("Friends");
        java.util.List<JSONObject> entries = new java.util.ArrayList<>();
        for (int i = 0; i < feed.length(); i++) {
            for (int j = 0; j < friends.length(); j++) {
                if (feed.getJSONObject(i).getInt("UserId") == friends.getInt(j)) {
                    entries.add(feed.getJSONObject(i));
                }
            }
        }
        entries.sort((a, b) -> b.optInt("ID") - a.optInt("ID"));
        int page = Math.max(1, parseInt(q.getOrDefault("Page", "1")));
        int size = Math.max(1, parseInt(q.getOrDefault("PageSize", "20")));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(entries.size(), page * size); i++) {
            list.put(withUser(entries.get(i)));
        }
        int pageCount = Math.max(1, (entries.size() + size - 1) / size);
        return ok().put("Paging", new JSONObject().put("Page", page).put("PageCount", pageCount)).put("Entries", list);
    }

    /** A shop personal centre, by owner ("hpUid"), by "ShopID", or else the logged-in user's: owner, shop and one page of goods. */
    private static JSONObject homePage(Map<String, String> q) throws Exception {
        JSONObject viewer = userByLoginStr(q.get("loginstr"));
        int uid = q.containsKey("hpUid") ? parseInt(q.get("hpUid")) : viewer == null ? 0 : viewer.getInt("id");
        for (int i = 0; !q.containsKey("hpUid") && q.containsKey("ShopID") && i < profiles.length(); i++) {
            if (profiles.getJSONObject(i).getJSONObject("Shop").getInt("ID") == parseInt(q.get("ShopID"))) {
                uid = profiles.getJSONObject(i).getInt("UserId");
            }
        }
        JSONObject user = userById(uid);
        JSONObject profile = profileOf(uid);
        if (user == null || profile == null) {
            return fail(viewer == null ? "not logged in" : "no such user");
        }
        JSONObject shop = new JSONObject(profile.getJSONObject("Shop").toString());
        int count = shop.getInt("FavoriteCount");
        for (int i = 0; i < favorites.length(); i++) {
            if (favorites.getJSONObject(i).getLong("targetId") == shop.getLong("ID")) {
                count++;
            }
        }
        JSONObject favorite = favoriteOf(viewer, shop.getLong("ID"));
        shop.put("FavoriteCount", count).put("Favorited", favorite != null);
        if (favorite != null) {
            shop.put("Favorite", new JSONObject().put("ID", favorite.getLong("id")));
        }
        JSONArray goods = profile.getJSONArray("Goods");
        int page = Math.max(1, parseInt(q.getOrDefault("Page", "1")));
        int size = Math.max(1, parseInt(q.getOrDefault("PageSize", "20")));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(goods.length(), page * size); i++) {
            list.put(goods.get(i));
        }
        return ok().put("User", new JSONObject().put("UID", uid).put("Name", user.getString("name")).put("AvatarUrl", profile.getString("Avatar")))
                .put("Level", profile.getString("Level")).put("Points", profile.getInt("Points")).put("Pictures", profile.getJSONArray("Pictures"))
                .put("Shop", shop).put("Goods", list);
    }

    /** A feed entry ("WeiboID") as a post, with the first page of its forwards and of its comments. */
    private static JSONObject weiboDetail(Map<String, String> q) throws Exception {
        JSONObject entry = entryById(parseInt(q.get("WeiboID")));
        if (entry == null) {
            return fail("no such post");
        }
        return ok().put("Item", post(entry))
                .put("Forwards", weiboList(feedForwards, entry.getInt("ID"), 1, 1))
                .put("Comments", weiboList(feedComments, entry.getInt("ID"), 2, 1))
                .put("CommentAction", new JSONObject().put("ActionID", 240).put("ActionParam", "&toUID=" + entry.getInt("UserId")));
    }

    /** A page ("Page") of a post's ("WeiboID") forwards ("Tab" 1) or comments ("Tab" 2). */
    private static JSONObject weiboPage(Map<String, String> q) throws Exception {
        int tab = parseInt(q.get("Tab"));
        JSONObject list = weiboList(tab == 1 ? feedForwards : feedComments, parseInt(q.get("WeiboID")), tab, parseInt(q.get("Page")));
        return ok().put("Items", list.getJSONArray("Items")).put("NextPage", list.optString("NextPage"));
    }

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

    private static JSONObject region(String key, int value) throws Exception {
        for (int i = 0; i < regions.length(); i++) {
            if (regions.getJSONObject(i).getInt(key) == value) {
                return regions.getJSONObject(i);
            }
        }
        return null;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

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

    private static JSONObject userByName(String name) throws Exception {
        for (int i = 0; i < users.length(); i++) {
            if (!name.isEmpty() && users.getJSONObject(i).getString("name").equals(name)) {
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

    private static JSONObject byId(JSONArray list, long id) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getLong("id") == id) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject profileOf(int userId) throws Exception {
        for (int i = 0; i < profiles.length(); i++) {
            if (profiles.getJSONObject(i).getInt("UserId") == userId) {
                return profiles.getJSONObject(i);
            }
        }
        return null;
    }

    /** A feed entry as the app gets it: with its writer's name and avatar. */
    private static JSONObject withUser(JSONObject entry) throws Exception {
        int uid = entry.getInt("UserId");
        return new JSONObject(entry.toString()).put("User", new JSONObject().put("UID", uid)
                .put("Name", userById(uid).getString("name")).put("AvatarUrl", profileOf(uid).getString("Avatar")));
    }

    private static JSONObject entryById(int id) throws Exception {
        for (int i = 0; i < feed.length(); i++) {
            if (feed.getJSONObject(i).getInt("ID") == id) {
                return feed.getJSONObject(i);
            }
        }
        return null;
    }

    /** A feed entry as a post: writer, text, first picture, the post it forwards and its counts. */
    private static JSONObject post(JSONObject entry) throws Exception {
        int id = entry.getInt("ID");
        JSONObject post = new JSONObject().put("User", withUser(entry).getJSONObject("User").put("SmallAvatarUrl", profileOf(entry.getInt("UserId")).getString("Avatar")))
                .put("Segments", new JSONArray().put(new JSONObject().put("Text", entry.getString("Content"))))
                .put("Time", entry.getString("Time"))
                .put("ForwardCount", weiboList(feedForwards, id, 1, 0).getInt("Count"))
                .put("CommentCount", weiboList(feedComments, id, 2, 0).getInt("Count"));
        if (entry.has("Images")) {
            post.put("Image", new JSONObject().put("Url", entry.getJSONArray("Images").getString(0)).put("UID", entry.getInt("UserId")));
        }
        if (entry.has("ForwardOf")) {
            post.put("Forwarded", post(entryById(entry.getInt("ForwardOf"))));
        }
        return post;
    }

    /** Page "page" (5 a page) of a post's forwards or comments, oldest first, with the next page's parameters. */
    private static JSONObject weiboList(JSONArray list, int weiboId, int tab, int page) throws Exception {
        JSONArray items = new JSONArray();
        int count = 0;
        for (int i = 0; i < list.length(); i++) {
            JSONObject c = list.getJSONObject(i);
            if (c.getInt("WeiboID") == weiboId) {
                count++;
                if (count > (page - 1) * 5 && count <= page * 5) {
                    items.put(new JSONObject().put("User", withUser(c).getJSONObject("User").put("SmallAvatarUrl", profileOf(c.getInt("UserId")).getString("Avatar")))
                            .put("Segments", new JSONArray().put(new JSONObject().put("Text", c.getString("Text")))).put("Time", c.getString("Time")));
                }
            }
        }
        JSONObject answer = new JSONObject().put("Items", items).put("Count", count);
        if (page * 5 < count) {
            answer.put("NextPage", "WeiboID=" + weiboId + "&Tab=" + tab + "&Page=" + (page + 1));
        }
        return answer;
    }

    private static long nextId(JSONArray list) throws Exception {
        long id = 0;
        for (int i = 0; i < list.length(); i++) {
            id = Math.max(id, list.getJSONObject(i).getLong("id"));
        }
        return id + 1;
    }

    private static long longParam(Map<String, String> q, String name, long otherwise) {
        try {
            return Long.parseLong(q.get(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JSONObject favoriteOf(JSONObject user, long targetId) throws Exception {
        for (int i = 0; user != null && i < favorites.length(); i++) {
            JSONObject favorite = favorites.getJSONObject(i);
            if (favorite.getLong("userId") == user.getLong("id") && favorite.getLong("targetId") == targetId) {
                return favorite;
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
