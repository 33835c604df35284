// A stand-in replacement for the app's HTTP back end, used by the tests and by the README's run command.
// It keeps its state in memory, loaded from stubs/server/seed.json, and serves the placeholder images in
// stubs/server/img/. To add an endpoint: add a "case" for its path in handle() and one handler method.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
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

    /**
     * Every JSON endpoint runs inside this lock, so the four pool threads handle those requests
     * one at a time; only the image and web file downloads run outside it, and uploads take it
     * just long enough to fetch their bytes.
     */
    private static final Object LOCK = new Object(); // guards the state below

    /**
     * Kept so stop() can shut the server and its pool down; start() also compares it with the
     * JVM-wide "stub.server" property to tell whether this class's server is the one running.
     */
    private static HttpServer server;
    private static ExecutorService executor;

    // State, loaded from the seed file.
    private static Path seedFile;
    private static JSONArray users;
    private static JSONObject startPage;
    private static JSONArray receivers; // every user's receiver addresses, by "UserId"
    private static JSONArray regions; // province > city > district, by "ParentId"; 1 is the root
    private static JSONArray cartShops; // shops with their owner, shipping rates by city code and discount offers
    private static Map<String, Integer> orderIdentities = new HashMap<>(); // order identities handed out and not yet used, to their user
    /**
     * Counter behind the "order-N" identities; loadSeed sets it back to 0 and empties
     * orderIdentities at the same time, so numbering starts again after a reset.
     */
    private static int identityCount;
    /**
     * Scale 2, like every amount money() makes, so sums started from it print with two decimals,
     * e.g. "0.00" or "18.00".
     */
    private static final BigDecimal ZERO = new BigDecimal("0.00");
    /**
     * Numbers the auto-registered guests (guest1, guest2, ...); loadSeed sets it back to 0.
     */
    private static int guestCount;
    /**
     * A key of the seed's startPage "modes" object; a mode with no entry there makes the start
     * page endpoint throw, and that request answers 500.
     */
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
    private static JSONArray webApps; // the HTML apps, by "AppID"
    private static JSONObject actionGroups; // the action groups of web pages' links, by number
    /**
     * Phone number to the six-digit login code last sent to it; a second send replaces the first
     * code, and a successful login removes it.
     */
    private static Map<String, String> sentCodes = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static JSONArray orders;
    private static JSONArray contentLists;
    private static JSONArray contentGoods;
    private static JSONArray modules;
    private static JSONArray articles;
    private static JSONArray notices; // new items for the users, by "UserId", sent by polling and by the push socket
    private static int pushPort;
    private static Map<String, Integer> pushTokens = new HashMap<>(); // push token -> user id, from /apns/Bind
    private static ServerSocket pushServer;
    private static JSONArray messages;
    private static JSONArray messageImages;
    private static JSONArray coupons; // the kinds of coupon: type, amount, condition, validity, where to use
    private static JSONArray couponCodes; // codes that give a coupon once
    private static JSONArray userCoupons; // "logId" entries of a user's coupons: "held", "offered" or "rejected"
    private static JSONArray aroundShops; // shop locations with their coordinates
    private static JSONArray aroundCategories;
    private static List<byte[]> uploads = new ArrayList<>(); // uploaded pictures; picture n is /upload/n

    private StubServer() {
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server listening on http://127.0.0.1:" + port());
        // Blocks the main thread for good; the server's pool threads and the push threads do the
        // work.
        Thread.currentThread().join();
    }

    public static synchronized void start() {
        // Repeating start from the same class loader does nothing only while its server is still
        // the one recorded in the JVM-wide system property; system properties are shared by every
        // class loader, so a start from another loader replaces that entry.
        if (server != null && System.getProperties().get("stub.server") == server) {
            return;
        }
        try {
            // The seed is read first because startPush needs the push port from it; a bad seed
            // throws before any socket is bound.
            loadSeed();
            // A server left by another test class loader of this JVM gives up the port.
            if (System.getProperties().get("stub.server") instanceof HttpServer) {
                ((HttpServer) System.getProperties().get("stub.server")).stop(0);
            }
            // Bound to the loopback address only, on the "stub.port" property's port (18080 when
            // unset); a port in use fails here with an IOException.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
            executor = Executors.newFixedThreadPool(4);
            server.setExecutor(executor);
            // One context for every path: handle() does its own dispatch by path.
            server.createContext("/", StubServer::handle);
            server.start();
            // Recorded JVM-wide so that a copy of this class in another class loader can find this
            // server and stop it before binding the same port.
            System.getProperties().put("stub.server", server);
            startPush();
        } catch (IOException e) {
            // Left null so that a later start() tries everything again from the beginning.
            server = null;
            throw new RuntimeException("stub server failed to start", e);
        }
    }

    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        // A delay of 0 closes at once without waiting for running exchanges; shutdownNow then
        // interrupts the pool's threads.
        server.stop(0);
        executor.shutdownNow();
        try {
            // Closing the push socket makes its acceptor thread's accept() throw, after which that
            // thread's loop sees the socket closed and ends.
            pushServer.close();
        } catch (IOException e) {
        }
        // Cleared so that the next start() builds a new server and a new pool.
        server = null;
        executor = null;
    }

    /** Test hook: which start page to serve: "list", "detail", "module", "html", "webapp", "fullscreen" or "open". */
    public static void setStartMode(String mode) {
        synchronized (LOCK) {
            // The value is not checked here; it takes effect on the next start page request, and a
            // mode the seed does not list makes that request fail with 500.
            startMode = mode;
        }
    }

    /** Test hook: throws the state away, loads the seed file again and goes back to the "list" start page. */
    public static void reset() {
        synchronized (LOCK) {
            // loadSeed takes LOCK again, which works because Java monitors are reentrant; uploads,
            // codes, tokens and identities are emptied with it, but the push socket stays bound to
            // the port it was started on.
            loadSeed();
            startMode = "list";
        }
    }

    private static void loadSeed() {
        synchronized (LOCK) {
            // The "stub.seed" system property picks another seed file; the default path is
            // relative to the working directory, and image() and webFile() look for their img and
            // web directories beside whichever file this is.
            seedFile = Path.of(System.getProperty("stub.seed", "stubs/server/seed.json"));
            try {
                // Every array and object below is the parsed seed itself, so the endpoints change
                // them in place, and only a reset or a restart brings back the seed's contents.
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
                webApps = seed.getJSONArray("webApps");
                actionGroups = seed.getJSONObject("actionGroups");
                cartShops = seed.getJSONArray("cartShops");
                orders = seed.getJSONArray("orders");
                contentLists = seed.getJSONArray("contentLists");
                contentGoods = seed.getJSONArray("contentGoods");
                modules = seed.getJSONArray("modules");
                articles = seed.getJSONArray("articles");
                // The person detail pages (220) are articles that also list people.
                for (int i = 0; i < seed.getJSONArray("personPages").length(); i++) {
                    // Appended after the seed's own articles, so findByKey returns a seed article
                    // first when both share a ContentID or Url.
                    articles.put(seed.getJSONArray("personPages").get(i));
                }
                notices = seed.getJSONArray("notices");
                pushPort = seed.getInt("pushPort");
                messages = seed.getJSONArray("messages");
                messageImages = seed.getJSONArray("messageImages");
                coupons = seed.getJSONArray("coupons");
                couponCodes = seed.getJSONArray("couponCodes");
                userCoupons = seed.getJSONArray("userCoupons");
                aroundShops = seed.getJSONArray("aroundShops");
                aroundCategories = seed.getJSONArray("aroundCategories");
                payKey = seed.getString("payKey");
            } catch (Exception e) {
                // Wrapped unchecked so that start() and reset() need no throws clause; the
                // absolute path in the message shows where a relative default path was looked for.
                throw new RuntimeException("cannot load seed file " + seedFile.toAbsolutePath(), e);
            }
            // The counters and in-memory maps are emptied only after the whole seed has been read,
            // so a failed load does not reach them.
            guestCount = 0;
            sentCodes.clear();
            pushTokens.clear();
            orderIdentities.clear();
            identityCount = 0;
            uploads.clear();
        }
    }

    private static int port() {
        // A value that is not a number makes parseInt throw a NumberFormatException out of
        // start(), which only catches IOException.
        return Integer.parseInt(System.getProperty("stub.port", "18080"));
    }

    // ---- dispatch ----

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            // getPath() is already percent-decoded, while the query is parsed below from its raw
            // form, so an encoded "&" or "=" inside a value does not split pairs.
            String path = exchange.getRequestURI().getPath();
            // Image and web files are read without LOCK, so they never wait for the JSON
            // endpoints; uploads take LOCK only to fetch the stored bytes.
            if (path.startsWith("/img/")) {
                image(exchange, path.substring("/img/".length()));
                return;
            }
            if (path.startsWith("/upload/")) {
                uploaded(exchange, path.substring("/upload/".length()));
                return;
            }
            if (path.startsWith("/web/")) {
                webFile(exchange, path.substring("/web/".length()));
                return;
            }
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            JSONObject answer;
            // The whole endpoint, including reading the request body for the two endpoints that
            // need it, runs under LOCK, so handlers read and change the shared JSON without
            // interleaving.
            synchronized (LOCK) {
                switch (path) {
                    case "/weshop/index/WsStartPage.json": answer = startPage(q); break;
                    case "/weshop/login/WsUserAutoReg.json": answer = autoRegister(q); break;
                    case "/weshop/login/WsUserLoginCheck.json": answer = loginCheck(q); break;
                    case "/passport/UserLogin.json": answer = login(q); break;
                    case "/passport/UserReg.json": answer = register(q); break;
                    // The old and new passwords come in a form body; its fields are merged over
                    // the query's, so a key sent in both places takes the body's value.
                    case "/passport/UserPswEdit.json": q.putAll(query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))); answer = changePassword(q); break;
                    case "/passport/UserNameEdit.json": answer = changeUserName(q); break;
                    case "/weshop/login/WsUserLoginSendPhoneCode.json": answer = sendPhoneCode(q); break;
                    case "/weshop/login/WsUserLoginByPhone.json": answer = loginByPhone(q); break;
                    case "/weshop/login/WsUserLogout.json": answer = logout(q); break;
                    case "/utility/Update.json": answer = update(q); break;
                    case "/weshop/user/WsReceiverList.json": answer = receiverList(q); break;
                    case "/weshop/user/WsReceiverAdd.json": answer = receiverAdd(q); break;
                    case "/weshop/user/WsReceiverUpdate.json": answer = receiverUpdate(q); break;
                    case "/weshop/user/WsCityList.json": answer = cityList(q); break;
                    case "/weshop/web/WsWebApp.json": answer = webApp(q); break;
                    case "/weshop/web/WsActionGroup.json": answer = actionGroup(q); break;
                    case "/weshop/order/WsOrderCart.json": answer = cart(q); break;
                    case "/weshop/order/WsOrderCartYunfeiCalculator.json": answer = cartYunfei(q); break;
                    case "/weshop/order/WsOrderCartSubmit.json": answer = cartSubmit(q); break;
                    case "/weshop/order/WsOrderInfo.json": answer = orderInfo(q); break;
                    case "/weshop/order/WsOrderPrice.json": answer = orderPrice(q); break;
                    case "/weshop/order/WsOrderSubmit.json": answer = orderSubmit(q); break;
                    case "/weshop/item/WsItemDetails.json": answer = itemDetails(q); break;
                    case "/weshop/order/WsShopCartAdd.json": answer = cartAdd(q); break;
                    case "/weshop/favorite/WsFavoriteAdd.json": answer = favoriteAdd(q); break;
                    case "/weshop/favorite/WsFavoriteRemove.json": answer = favoriteRemove(q); break;
                    case "/weshop/shop/WsCommentSend.json": answer = shopCommentSend(q); break;
                    case "/weshop/shop/WsCommentDelete.json": answer = shopCommentDelete(q); break;
                    case "/weshop/shop/WsCommentList.json": answer = shopCommentList(q); break;
                    case "/weshop/shop/wsindex.json": answer = shopIndex(q); break;
                    case "/weshop/login/WsUserLogin.json": answer = login(q); break;
                    case "/weshop/order/WsOrderList.json": answer = orderList(q); break;
                    case "/weshop/order/WsOrderDetail.json": answer = orderDetail(q); break;
                    case "/weshop/order/WsOrderLogistic.json": answer = orderLogistic(q); break;
                    case "/weshop/order/wsordernumber.json": answer = orderNumber(q); break;
                    case "/weshop/content/WsItemList.json": answer = itemList(q); break;
                    case "/weshop/content/WsShake.json": answer = shakeItem(q); break;
                    case "/weshop/content/WsGoodsList.json": answer = goodsList(q); break;
                    case "/weshop/content/WsModule.json": answer = module(q); break;
                    case "/weshop/content/WsContentShow.json": answer = contentShow(q); break;
                    case "/apns/Bind.json": answer = pushBind(q); break;
                    case "/weshop/push/WsCheckNew.json": answer = checkNew(q); break;
                    case "/weshop/user/WsMsgList.json": answer = messageList(q); break;
                    case "/weshop/user/WsMsgLast.json": answer = lastMessages(q); break;
                    case "/weshop/user/WsMsgAdd.json": answer = addMessage(q); break;
                    case "/weshop/social/WsUserInfo.json": answer = userInfo(q); break;
                    case "/weshop/social/WsFriendDynamic.json": answer = friendDynamic(q); break;
                    case "/weshop/social/WsHomePage.json": answer = homePage(q); break;
                    case "/weshop/coupon/wsusercouponlist.json": answer = couponList(q); break;
                    case "/weshop/coupon/WsDrawCoupon.json": answer = drawCoupon(q); break;
                    case "/weshop/coupon/WsAcceptCoupon.json": answer = answerOffer(q, "held"); break;
                    case "/weshop/coupon/WsRejectCoupon.json": answer = answerOffer(q, "rejected"); break;
                    case "/weshop/social/WsWeiboDetail.json": answer = weiboDetail(q); break;
                    case "/weshop/social/WsWeiboPage.json": answer = weiboPage(q); break;
                    case "/weshop/shoploc/WsLocList.json": answer = aroundList(q); break;
                    case "/weshop/shoploc/wslocdetails.json": answer = aroundDetail(q); break;
                    case "/pay/PayGet.json": answer = payGet(q); break;
                    case "/weshop/order/WsOrderPayCheck.json": answer = payCheck(q); break;
                    // The raw multipart body is handed over as bytes; picUpload finds the file
                    // part in it.
                    case "/api/PicUpload.json": answer = picUpload(q, exchange.getRequestBody().readAllBytes()); break;
                    case "/weshop/order/WsOrderFinish.json": answer = orderFinish(q); break;
                    case "/weshop/order/WsOrderArgue.json": answer = orderArgue(q); break;
                    // An unknown path gives null, which becomes the 404 below.
                    default: answer = null;
                }
            }
            // A failure that an endpoint reports through fail() is still sent with HTTP 200; only
            // its StatusInfo.success is false.
            if (answer == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Any exception, such as a JSONException from a seed entry lacking a key or a
            // NumberFormatException from a bad parameter, answers 500 with the exception's text.
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            // Ends the exchange even when send() itself failed halfway.
            exchange.close();
        }
    }

    // ---- endpoints ----

    /** The start page: the base PageInfo with the current mode's keys put over it, and the items and tabs. */
    private static JSONObject startPage(Map<String, String> q) throws Exception {
        // Any known login string gets the start page; the mode applies to every user alike.
        if (userByLoginStr(q.get("loginstr")) == null) {
            return fail("not logged in");
        }
        // A deep copy through toString, so the mode's keys land on a throwaway object and the
        // seed's PageInfo stays as loaded; a mode object with one key replaces only that key and
        // keeps every other PageInfo key.
        JSONObject pageInfo = new JSONObject(startPage.getJSONObject("PageInfo").toString());
        JSONObject override = startPage.getJSONObject("modes").getJSONObject(startMode);
        for (Iterator<String> keys = override.keys(); keys.hasNext(); ) {
            String key = keys.next();
            pageInfo.put(key, override.get(key));
        }
        // Items and Tabs are the seed's own arrays, the same in every mode.
        return ok()
                .put("PageInfo", pageInfo)
                .put("Items", startPage.getJSONArray("Items"))
                .put("Tabs", startPage.getJSONArray("Tabs"));
    }

    /** Registers a guest user and hands back its login string. */
    private static JSONObject autoRegister(Map<String, String> q) throws Exception {
        // Any non-empty "reg" value is accepted; its content is not checked.
        if (q.getOrDefault("reg", "").isEmpty()) {
            return fail("missing registration code");
        }
        // Guest names follow the counter, which loadSeed sets back to 0, so the first guest after
        // a start or reset is guest1.
        guestCount++;
        String name = "guest" + guestCount;
        // The new id is one above the highest id in use: ids 1, 2 and 5 give 6, and an empty users
        // array gives 1.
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
        // Every user gets a profile too, since userInfo answers "no such user" for a user without
        // one.
        addProfile(id + 1);
        // The login string is "tok-" plus the name, the same pattern register uses.
        return ok().put("LoginStr", user.getString("loginStr")).put("UserName", name);
    }

    /** Tells who a login string belongs to. */
    private static JSONObject loginCheck(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("not logged in");
        }
        // UserKey is the stored "key" field, which for users made by this server is "key-" plus
        // the name.
        return ok()
                .put("UserID", user.getInt("id"))
                .put("UserName", user.getString("name"))
                .put("UserKey", user.getString("key"));
    }

    /** Checks a user name (u) and password (p) and hands back the user's login string. */
    private static JSONObject login(Map<String, String> q) throws Exception {
        // A missing "u" becomes "", which userByName never matches, so the request fails.
        JSONObject user = userByName(q.getOrDefault("u", ""));
        // Passwords are compared as plain strings, exactly as stored.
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
        // Names are compared exactly, so names that differ only in case belong to different users.
        if (userByName(name) != null) {
            return fail("the user name " + name + " is taken");
        }
        // The same highest-plus-one id rule as autoRegister.
        int id = 0;
        for (int i = 0; i < users.length(); i++) {
            id = Math.max(id, users.getJSONObject(i).getInt("id"));
        }
        users.put(new JSONObject().put("id", id + 1).put("name", name).put("password", password)
                .put("loginStr", "tok-" + name).put("key", "key-" + name));
        addProfile(id + 1);
        return ok().put("LoginStr", "tok-" + name).put("UserName", name);
    }

    /** A new user's home: no pictures, no friends. */
    private static void addProfile(int userId) throws Exception {
        profiles.put(new JSONObject().put("UserId", userId).put("Avatar", "/img/avatar.png").put("Pictures", new JSONArray())
                .put("HideAccount", "0").put("Friends", new JSONArray()));
    }

    /** Sets the logged-in user's password when the old one is right. */
    private static JSONObject changePassword(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("not logged in");
        }
        // The old password must match exactly; a missing OldPassWord is compared as an empty
        // string.
        if (!user.getString("password").equals(q.getOrDefault("OldPassWord", ""))) {
            return fail("the old password is wrong");
        }
        if (q.getOrDefault("NewPassWord", "").isEmpty()) {
            return fail("the new password is empty");
        }
        // The login string is not touched, so login strings already handed out keep working after
        // the change.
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
        // Asking for one's own current name also fails, since userByName finds it.
        if (name.isEmpty() || userByName(name) != null) {
            return fail("the user name " + name + " cannot be used");
        }
        // Only the name changes: the login string and key keep their old text, so the user's login
        // string still works after a rename.
        user.put("name", name);
        return status(true, "user name changed");
    }

    /** Sends a new login code to a known phone: the server remembers it until it is used. */
    private static JSONObject sendPhoneCode(Map<String, String> q) throws Exception {
        String phone = q.getOrDefault("phone", "");
        // phones maps a phone number (as a string key) to a user id; only numbers listed there get
        // a code.
        if (!phones.has(phone)) {
            return fail("no account has the phone number " + phone);
        }
        // Six digits with leading zeros, from 000000 to 999999; e.g. 4821 becomes "004821". A new
        // code for the same phone replaces the old one.
        sentCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return status(true, "code sent");
    }

    /** Logs in with a phone and the code last sent to it; the code then is used up. */
    private static JSONObject loginByPhone(Map<String, String> q) throws Exception {
        String phone = q.getOrDefault("phone", "");
        String code = sentCodes.get(phone);
        // A phone with no pending code, or a wrong or missing code, fails and leaves the pending
        // code in place.
        if (code == null || !code.equals(q.get("code"))) {
            return fail("wrong code");
        }
        // Removed before answering, so the same code cannot log in twice; tests read it beforehand
        // through sentCode().
        sentCodes.remove(phone);
        JSONObject user = userById(phones.getInt(phone));
        // The login string goes out as Token, together with the user's id, name and key.
        return status(true, "welcome, " + user.getString("name"))
                .put("Token", user.getString("loginStr"))
                .put("UserID", user.getInt("id"))
                .put("UserName", user.getString("name"))
                .put("UserKey", user.getString("key"));
    }

    /** Logs the user of the login string out; the string stays the user's, as the app keeps it for its next start. */
    private static JSONObject logout(Map<String, String> q) throws Exception {
        // Nothing changes on the server; only an unknown login string fails.
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("not logged in");
        }
        return status(true, "logged out");
    }

    /** The latest release of the app. */
    private static JSONObject update(Map<String, String> q) throws Exception {
        // Read from the seed's latestRelease on every call; the request's parameters are not
        // looked at.
        return ok()
                .put("Version", latestRelease.getString("Version"))
                .put("Detail", latestRelease.getString("Detail"))
                .put("Url", latestRelease.getString("Url"));
    }

    /** Test hook: the login code last sent to the phone and not yet used, or null. */
    public static String sentCode(String phone) {
        // Under LOCK like the endpoints, so a test sees a code only once the request that sent it
        // has finished.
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
            // Only the caller's own addresses are listed, in the order they were stored.
            if (r.getInt("UserId") == user.getInt("id")) {
                // Province, City and District hold region codes, not region ids, so region() looks
                // them up by "Code"; a province, city and district named A, B and C give Area "A B
                // C".
                String area = region("Code", r.getInt("Province")).getString("Name") + " " + region("Code", r.getInt("City")).getString("Name")
                        + " " + region("Code", r.getInt("District")).getString("Name");
                // The answer is a copy, so Area and FullAddress never get stored in the receivers
                // array.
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
        // One pass finds the highest ReceiverId over all users and whether this user has any
        // address yet.
        int id = 0;
        boolean first = true;
        for (int i = 0; i < receivers.length(); i++) {
            id = Math.max(id, receivers.getJSONObject(i).getInt("ReceiverId"));
            // first stays true only while no address seen so far belongs to this user.
            first &= receivers.getJSONObject(i).getInt("UserId") != user.getInt("id");
        }
        // Only ReceiverId and UserId are set here; storeReceiver fills in the rest from the
        // request.
        JSONObject r = new JSONObject().put("ReceiverId", id + 1).put("UserId", user.getInt("id"));
        receivers.put(r);
        // IsDefault counts only as the exact text "true"; a user's first address becomes the
        // default whatever is sent.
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
            // ReceiverId is compared as text, so "07" does not match 7; another user's address is
            // treated as not found.
            if (String.valueOf(r.getInt("ReceiverId")).equals(q.get("ReceiverId")) && r.getInt("UserId") == user.getInt("id")) {
                String error = checkReceiver(q);
                if (error != null) {
                    return fail(error);
                }
                // IsDefault other than "true" unmarks this address without choosing another, so
                // the user may end with no default, and defaultReceiver then falls back to the
                // first address.
                storeReceiver(r, q, "true".equals(q.get("IsDefault")));
                return ok();
            }
        }
        return fail("no such address");
    }

    /** Why the address sent can't be stored, or null: a district of a city of a province, and every field filled. */
    private static String checkReceiver(Map<String, String> q) throws Exception {
        // A missing or non-numeric code parses to -1, which finds no region unless one has code
        // -1, and the check below then fails.
        JSONObject district = region("Code", parseInt(q.get("District")));
        JSONObject city = region("Code", parseInt(q.get("City")));
        JSONObject province = region("Code", parseInt(q.get("Province")));
        // The three must form a chain: the district's ParentId is the city's Id, the city's
        // ParentId is the province's Id, and the province's ParentId is 1, the root; e.g. a city's
        // code sent as District fails.
        if (district == null || city == null || province == null || district.getInt("ParentId") != city.getInt("Id")
                || city.getInt("ParentId") != province.getInt("Id") || province.getInt("ParentId") != 1) {
            return "Please choose a province, a city and a district.";
        }
        // Checked only after the regions, so a wrong region is reported before an empty field; a
        // field of spaces counts as empty.
        for (String key : new String[] {"address", "receiverName", "mobileNumber", "postCode"}) {
            if (q.getOrDefault(key, "").trim().isEmpty()) {
                return "Please fill in " + key + ".";
            }
        }
        return null;
    }

    private static void storeReceiver(JSONObject r, Map<String, String> q, boolean isDefault) throws Exception {
        // Every field is overwritten from the request; the optional phone fields default to empty
        // strings.
        r.put("ReceiverName", q.get("receiverName")).put("Province", parseInt(q.get("Province"))).put("City", parseInt(q.get("City")))
                .put("District", parseInt(q.get("District"))).put("Address", q.get("address")).put("PostCode", q.get("postCode"))
                .put("Mobile", q.get("mobileNumber")).put("AreaCode", q.getOrDefault("areaCode", "")).put("Phone", q.getOrDefault("phoneNumber", ""))
                .put("PhoneExt", q.getOrDefault("phoneExt", "")).put("IsDefault", isDefault);
        // When this address is the default, every other address of the same user loses the flag,
        // so after this call the user has at most one default.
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
            // parentId is parsed once per region; a missing or non-numeric one gives -1, so only a
            // region whose ParentId is -1 would match.
            if (region.getInt("ParentId") == parseInt(q.get("parentId"))) {
                // Id is what a further cityList call takes as parentId to go one level down, while
                // Code is what checkReceiver and storeReceiver take for Province, City and
                // District.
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
        // A missing or bad ItemID falls back to 0 through longParam and is then found only if
        // goods has an entry with id 0.
        JSONObject item = byId(goods, longParam(q, "ItemID", 0));
        if (item == null) {
            return fail("This item is not for sale.");
        }
        JSONArray skus = new JSONArray();
        for (int i = 0; i < item.getJSONArray("skus").length(); i++) {
            JSONObject sku = item.getJSONArray("skus").getJSONObject(i);
            // Second is 0 when the sku has no second spec.
            skus.put(new JSONObject().put("ID", sku.getLong("id")).put("First", sku.getInt("first"))
                    .put("Second", sku.optInt("second")).put("Stock", sku.getInt("stock")).put("Price", sku.getString("price")));
        }
        JSONArray list = new JSONArray();
        // Walking backwards lists the newest comments first, since shopCommentSend appends new
        // ones at the end.
        for (int i = shopComments.length() - 1; i >= 0; i--) {
            JSONObject c = shopComments.getJSONObject(i);
            // A comment belongs to the item when its ShopID is the item's shop and its RecID the
            // item's id; shopCommentSend stores both from the request.
            if (c.getLong("ShopID") == item.getLong("shopId") && c.getLong("RecID") == item.getLong("id")) {
                list.put(commentAnswer(c, user));
            }
        }
        JSONArray buyers = new JSONArray();
        for (int i = 0; i < item.getJSONArray("buyers").length(); i++) {
            buyers.put(new JSONObject().put("UID", item.getJSONArray("buyers").getLong(i)).put("Url", "/img/avatar.png"));
        }
        // Favorite ID 0 stands for "not a favourite"; nextId never hands out 0.
        JSONObject favorite = favoriteOf(user, item.getLong("id"));
        // CommentCount is the number of comments found above; Share's title joins the goods'
        // title, symbol and price, e.g. "Cap for ¥12.00".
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
        // -1 is the sku id of goods sold without skus, and it is also what their cart lines store.
        long skuId = longParam(q, "SkuId", -1);
        // Num defaults to 1 when missing or not a number; a value beyond int range is cut by the
        // cast.
        int num = (int) longParam(q, "Num", 1);
        // Goods without skus use the goods' own stock, 0 when the seed gives none, in which case
        // nothing can be added.
        int stock = item.optInt("stock");
        // Goods with skus need one of their own skus; an unknown or missing SkuId fails here.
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
        // One pass sums the user's pieces over all lines, for the answer, and finds the line for
        // this goods and sku if there is one.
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
        // The stock limit counts what is already in the cart: stock 4 with 2 in the cart allows 2
        // more, so Num=3 fails with "Only 2 more can be added".
        if (inCart + num > stock) {
            return fail("Only " + (stock - inCart) + " more can be added: that is all the stock.");
        }
        // A new line starts at 0 and is set right below, so both cases share one update.
        if (line == null) {
            line = new JSONObject().put("userId", user.getLong("id")).put("itemId", item.getLong("id")).put("skuId", skuId).put("num", 0);
            cartLines.put(line);
        }
        line.put("num", inCart + num);
        // Count is the user's whole cart after the add, e.g. 3 pieces in other lines plus Num=2
        // gives 5.
        return ok().put("Count", count + num);
    }

    /** Makes the target (by TargetID) one of the user's favourites; an existing favourite is answered as it is. */
    private static JSONObject favoriteAdd(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("Please log in first.");
        }
        // TargetID is stored as sent, 0 when missing or bad; it is not looked up in goods or
        // shops, and homePage counts a shop's favourites by this same targetId.
        long targetId = longParam(q, "TargetID", 0);
        JSONObject favorite = favoriteOf(user, targetId);
        // Adding twice answers the first favourite's ID instead of storing a second entry.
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
            // Another user's favourite is treated as missing.
            if (favorite.getLong("id") == favoriteId && favorite.getLong("userId") == user.getLong("id")) {
                favorites.remove(i);
                // Target tells which goods or shop was unmarked.
                return ok().put("Target", new JSONObject().put("ID", favorite.getLong("targetId")));
            }
        }
        return fail("This favourite does not exist.");
    }

    /**
     * Stores a comment on a shop (or a reply to one) from the logged-in user, with the uploaded pictures
     * of PicIds ("1,2,"); an empty text is refused. The evaluation screen names the shop in Extra.
     */
    private static JSONObject shopCommentSend(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("not logged in");
        }
        // Extra is itself a query string such as "ShopID=3&RecID=0"; its keys are merged over the
        // request's own, so a key in Extra wins, and a missing Extra adds nothing.
        q.putAll(query(q.get("Extra")));
        JSONArray images = new JSONArray();
        // PicIds "1,2," gives /upload/1 and /upload/2; empty pieces from a leading or doubled
        // comma are skipped, and the ids are not checked against the uploads.
        for (String picId : q.getOrDefault("PicIds", "").split(",")) {
            if (!picId.isEmpty()) {
                images.put("/upload/" + picId);
            }
        }
        // Nothing has been stored yet at this check, so an empty comment leaves no trace.
        String content = q.getOrDefault("Content", "").trim();
        if (content.isEmpty()) {
            return fail("The comment is empty.");
        }
        // The new CommentID is one above the highest still in the array, so deleting the newest
        // comment frees its id for the next one.
        long id = 0;
        for (int i = 0; i < shopComments.length(); i++) {
            id = Math.max(id, shopComments.getJSONObject(i).getLong("CommentID"));
        }
        // ShopID, RecID and the reply fields default to 0; a non-numeric one makes Long.parseLong
        // throw, which handle() answers with 500. CreateTime uses the server's local time zone, to
        // the minute.
        JSONObject comment = new JSONObject()
                .put("CommentID", id + 1)
                .put("ShopID", Long.parseLong(q.getOrDefault("ShopID", "0")))
                .put("RecID", Long.parseLong(q.getOrDefault("RecID", "0")))
                .put("UserID", user.getInt("id"))
                .put("ReplyUserID", Long.parseLong(q.getOrDefault("ReplyUserID", "0")))
                .put("ReplyCommentID", Long.parseLong(q.getOrDefault("ReplyCommentID", "0")))
                .put("Content", content)
                .put("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                .put("Images", images);
        shopComments.put(comment);
        // The answer shows the new comment as its writer sees it, so CanDelete is true.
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
            // The search stops at the first matching id; a match owned by someone else fails
            // instead of looking further.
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

    /** A page of a shop's comments (by ShopID and RecID), newest first; "self=1" keeps the user's own. Counts both. */
    private static JSONObject shopCommentList(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("not logged in");
        }
        boolean self = "1".equals(q.get("self"));
        // Missing or bad Page and PageSize become 1 and 20; values below 1 are raised to 1.
        int page = (int) Math.max(1, longParam(q, "Page", 1));
        int size = (int) Math.max(1, longParam(q, "PageSize", 20));
        JSONArray items = new JSONArray();
        int total = 0;
        int own = 0;
        for (int i = shopComments.length() - 1; i >= 0; i--) {
            JSONObject c = shopComments.getJSONObject(i);
            // ShopID and RecID default to 0 when missing or bad; longParam runs anew for every
            // comment and gives the same result each time.
            if (c.getLong("ShopID") != longParam(q, "ShopID", 0) || c.getLong("RecID") != longParam(q, "RecID", 0)) {
                continue;
            }
            total++;
            boolean mine = c.getInt("UserID") == user.getInt("id");
            own += mine ? 1 : 0;
            // The position that decides the page counts only the user's comments when self=1,
            // otherwise all; with PageSize 20, page 2 keeps positions 21 to 40.
            int index = self ? own : total;
            if ((mine || !self) && index > (page - 1) * size && index <= page * size) {
                items.put(commentAnswer(c, user));
            }
        }
        // Both counts cover every matching comment, not just the page, so SelfCount and TotalCount
        // do not depend on Page or self.
        return ok().put("CommentCount", new JSONObject().put("SelfCount", own).put("TotalCount", total)).put("Items", items);
    }

    /** A page (4 a page) of a shop's goods (by ShopID) with the shop's name and remark; each goods opens its detail (201). */
    private static JSONObject shopIndex(Map<String, String> q) throws Exception {
        if (userByLoginStr(q.get("loginstr")) == null) {
            return fail("not logged in");
        }
        // The shop comes from cartShops, the same entries the cart and orders use for names and
        // shipping.
        JSONObject shop = withId(cartShops, (int) longParam(q, "ShopID", 0));
        if (shop == null) {
            return fail("This shop does not exist.");
        }
        int page = (int) Math.max(1, longParam(q, "Page", 1));
        int size = 4;
        JSONArray list = new JSONArray();
        int count = 0;
        for (int i = 0; i < goods.length(); i++) {
            JSONObject item = goods.getJSONObject(i);
            // ++count is reached only for the shop's own goods, because && stops before it
            // otherwise, and for all of them even past the page, so count ends as the shop's goods
            // total; page 2 keeps goods 5 to 8.
            if (item.getInt("shopId") == shop.getInt("id") && ++count > (page - 1) * size && count <= page * size) {
                list.put(new JSONObject().put("ID", item.getLong("id")).put("Images", item.getJSONArray("pics")).put("Title", item.getString("title"))
                        .put("Price", new JSONObject().put("Symbol", item.getString("symbol")).put("Value", item.getString("price")))
                        .put("Action", new JSONObject().put("ActionID", 201).put("ActionType", 10).put("Title", item.getString("title"))
                                .put("ActionParam", "ItemID=" + item.getLong("id"))));
            }
        }
        // PageCount rounds up: 9 goods give 3 pages, and a shop with no goods gives 0.
        return ok().put("Shop", new JSONObject().put("ID", shop.getInt("id")).put("Name", shop.getString("name")).put("Remark", shop.getString("remark")))
                .put("Goods", list).put("Page", page).put("PageCount", (count + size - 1) / size);
    }

    /** A stored comment as the app reads it, seen by the given user. */
    private static JSONObject commentAnswer(JSONObject c, JSONObject viewer) throws Exception {
        String nick = "";
        // A writer not found in users leaves NickName empty.
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getInt("id") == c.getInt("UserID")) {
                nick = users.getJSONObject(i).getString("name");
            }
        }
        // CanDelete is true only for the viewer's own comments, the same check shopCommentDelete
        // makes.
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

    // Order states: 0 cancelled, 1 to pay, 2 to ship, 3 shipped, 4 to evaluate, 5 in dispute, 6 finished.
    private static final String[] ORDER_STATES = {"Cancelled", "Waiting for payment", "Waiting for shipment", "Shipped",
            "Waiting for evaluation", "In dispute", "Finished"};

    /** One page of the user's orders, newest first; FilterType 3/4/5/6/8 selects states 1 to 5, any other all. */
    private static JSONObject orderList(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("not logged in");
        }
        // FilterType maps to one state: 3 to pay, 4 to ship, 5 shipped, 6 to evaluate, 8 in
        // dispute; anything else or none gives -1, which keeps every state, cancelled and finished
        // included.
        int state = Map.of("3", 1, "4", 2, "5", 3, "6", 4, "8", 5).getOrDefault(q.getOrDefault("FilterType", "0"), -1);
        JSONArray selected = new JSONArray();
        // Walking backwards lists the newest orders first, since placeOrder appends at the end.
        for (int i = orders.length() - 1; i >= 0; i--) {
            JSONObject o = orders.getJSONObject(i);
            if (o.getInt("user") == user.getInt("id") && (state < 0 || o.getInt("state") == state)) {
                selected.put(o);
            }
        }
        // PageSize and CurrentPage must be numbers when sent; a bad one makes parseInt throw and
        // the request answers 500.
        int size = Integer.parseInt(q.getOrDefault("PageSize", "20"));
        int page = Integer.parseInt(q.getOrDefault("CurrentPage", "1"));
        JSONArray list = new JSONArray();
        // Page p holds the selection's positions (p-1)*size to p*size-1 counted from 0; PageSize
        // 20 and CurrentPage 2 give positions 20 to 39, or fewer at the end.
        for (int i = (page - 1) * size; i < Math.min(page * size, selected.length()); i++) {
            JSONObject o = selected.getJSONObject(i);
            JSONArray items = new JSONArray();
            int count = 0;
            for (int k = 0; k < o.getJSONArray("items").length(); k++) {
                items.put(orderItem(o, o.getJSONArray("items").getJSONObject(k)));
                // Count counts pieces, not lines: two lines of 3 and 1 pieces give 4.
                count += o.getJSONArray("items").getJSONObject(k).getInt("count");
            }
            // Price is the order total from orderAmounts with a ¥ sign in front.
            list.put(new JSONObject().put("OrderID", o.getInt("id")).put("ShopName", o.getString("shop"))
                    .put("StatusText", ORDER_STATES[o.getInt("state")]).put("Price", "¥" + orderAmounts(o)[0])
                    .put("Count", count).put("SellerUID", o.getInt("seller")).put("Items", items).put("Actions", orderActions(o)));
        }
        // PageCount is at least 1, so an empty selection still answers one empty page.
        return ok().put("Orders", list)
                .put("PageInfo", new JSONObject().put("CurrentPage", page).put("PageCount", Math.max(1, (selected.length() + size - 1) / size)));
    }

    /** One of the user's orders in full. Op=cancel cancels an order waiting for payment, Op=receive confirms a shipped one's receipt. */
    private static JSONObject orderDetail(Map<String, String> q) throws Exception {
        // Only the caller's own order is found; another user's OrderID fails as if it did not
        // exist.
        JSONObject o = userOrder(q);
        if (o == null) {
            return fail("No such order.");
        }
        String op = q.getOrDefault("Op", "");
        // The state changes before the answer is built, so the answer already shows the new state
        // and actions; an Op that does not fit the state is ignored without an error.
        if (op.equals("cancel") && o.getInt("state") == 1) {
            o.put("state", 0);
        } else if (op.equals("receive") && o.getInt("state") == 3) {
            o.put("state", 4);
        }
        JSONArray items = new JSONArray();
        for (int k = 0; k < o.getJSONArray("items").length(); k++) {
            items.put(orderItem(o, o.getJSONArray("items").getJSONObject(k)));
        }
        // amounts[0] is the total and amounts[1] what is paid: the total once the order is at
        // state 2 or above, else 0.00.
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
        // An order without a seeded "logistics" array, which includes every order placed on this
        // server, answers that it has not been sent.
        JSONArray seeded = o.optJSONArray("logistics");
        if (seeded == null) {
            return fail("The parcel has not been sent yet.");
        }
        java.util.List<String[]> entries = new java.util.ArrayList<>();
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject e = seeded.getJSONObject(i);
            // Each time is today minus "days" followed by the seed's clock text; days 1 with clock
            // "18:30" gives yesterday's date and 18:30.
            entries.add(new String[] {java.time.LocalDate.now().minusDays(e.getInt("days")) + " " + e.getString("clock"), e.getString("content")});
        }
        // Sorted as text, newest first; this follows time order because the ISO date (yyyy-MM-dd)
        // comes first, and clock texts must be zero-padded for entries of one day to sort right.
        entries.sort((a, b) -> b[0].compareTo(a[0]));
        JSONArray list = new JSONArray();
        for (String[] e : entries) {
            list.put(new JSONObject().put("Time", e[0]).put("Content", e[1]));
        }
        return ok().put("Data", new JSONObject().put("Entries", list));
    }

    /**
     * The user's coupons, newest first; a held coupon has Id 0, an offer its log id. With CurrentPage, a page of
     * the held ones and, on the first page, the offers as ExtraCoupons; without (the ft=-2 form), all at once.
     */
    private static JSONObject couponList(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("not logged in");
        }
        JSONArray held = new JSONArray();
        JSONArray offered = new JSONArray();
        // Walking backwards gives newest first. Held coupons go out with Id 0, offers with their
        // logId, which answerOffer takes to accept or reject them; rejected entries are left out.
        for (int i = userCoupons.length() - 1; i >= 0; i--) {
            JSONObject c = userCoupons.getJSONObject(i);
            if (c.getInt("user") == user.getInt("id") && c.getString("state").equals("held")) {
                held.put(couponJson(c.getInt("coupon"), 0));
            } else if (c.getInt("user") == user.getInt("id") && c.getString("state").equals("offered")) {
                offered.put(couponJson(c.getInt("coupon"), c.getInt("logId")));
            }
        }
        // Without CurrentPage the offers are appended after the held coupons in one unpaged list.
        if (!q.containsKey("CurrentPage")) {
            for (int i = 0; i < offered.length(); i++) {
                held.put(offered.get(i));
            }
            return ok().put("Coupons", held);
        }
        int size = Integer.parseInt(q.getOrDefault("PageSize", "20"));
        int page = Integer.parseInt(q.get("CurrentPage"));
        JSONArray list = new JSONArray();
        // Paging covers the held coupons only: 25 held with PageSize 20 give 20 on page 1, 5 on
        // page 2, and PageCount 2.
        for (int i = (page - 1) * size; i < Math.min(page * size, held.length()); i++) {
            list.put(held.get(i));
        }
        // Offers go out only with page 1, so later pages do not repeat them.
        return ok().put("Coupons", list).put("ExtraCoupons", page == 1 ? offered : new JSONArray())
                .put("PageInfo", new JSONObject().put("CurrentPage", page).put("PageCount", Math.max(1, (held.length() + size - 1) / size)));
    }

    /** A code from the seed gives its coupon to the first user who draws it. */
    private static JSONObject drawCoupon(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("not logged in");
        }
        for (int i = 0; i < couponCodes.length(); i++) {
            JSONObject code = couponCodes.getJSONObject(i);
            // Codes are compared exactly; a missing key is compared as an empty string.
            if (code.getString("code").equals(q.getOrDefault("key", ""))) {
                if (code.getBoolean("used")) {
                    return fail("This code has been used.");
                }
                // Marked used before the coupon is given, so each code works once, for one user,
                // until a reset reloads the seed.
                code.put("used", true);
                // The logId is one above the number of entries, e.g. 4 entries give 5.
                userCoupons.put(new JSONObject().put("logId", userCoupons.length() + 1).put("user", user.getInt("id"))
                        .put("coupon", code.getInt("coupon")).put("state", "held"));
                return ok().put("Coupon", couponJson(code.getInt("coupon"), 0));
            }
        }
        return fail("No coupon has this code.");
    }

    /** The user's answer to an offer (logId): "held" takes the coupon, "rejected" turns it down. */
    private static JSONObject answerOffer(Map<String, String> q, String state) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("not logged in");
        }
        for (int i = 0; i < userCoupons.length(); i++) {
            JSONObject c = userCoupons.getJSONObject(i);
            // logId is compared as text; only an entry still "offered" can change, so an offer
            // that has been answered once cannot be answered again.
            if (String.valueOf(c.getInt("logId")).equals(q.get("logId")) && c.getInt("user") == user.getInt("id")
                    && c.getString("state").equals("offered")) {
                c.put("state", state);
                return ok();
            }
        }
        return fail("No such offer.");
    }

    private static JSONObject couponJson(int couponId, int id) throws Exception {
        for (int i = 0; i < coupons.length(); i++) {
            JSONObject c = coupons.getJSONObject(i);
            if (c.getInt("id") == couponId) {
                // HasPeriod is true when the coupon has a "start"; StartDate, EndDate and Note are
                // empty strings when absent.
                JSONObject json = new JSONObject().put("Id", id).put("Type", c.getInt("type")).put("Title", c.getString("title"))
                        .put("Amount", c.getString("amount")).put("Condition", c.getString("condition"))
                        .put("HasPeriod", c.has("start")).put("StartDate", c.optString("start")).put("EndDate", c.optString("end"))
                        .put("Note", c.optString("note"));
                // The label appears for any condition other than the exact text "0", so "0.00"
                // still gets one.
                if (!c.getString("condition").equals("0")) {
                    json.put("Label", new JSONObject().put("Text", c.getString("condition")));
                }
                if (c.has("action")) {
                    json.put("Action", c.getJSONObject("action"));
                }
                return json;
            }
        }
        // A userCoupons or couponCodes entry naming a coupon that coupons lacks ends here, and
        // handle() answers 500.
        throw new IllegalStateException("no coupon " + couponId);
    }

    /** How many of the user's orders are in each of states 1 to 5. */
    private static JSONObject orderNumber(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("not logged in");
        }
        // Seven counters, one per state 0 to 6; the answer leaves out cancelled (0) and finished
        // (6). A state outside 0 to 6 in the seed throws and answers 500.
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
        // Without a valid login the loop does not run, so the answer is null, the same as for an
        // unknown order.
        for (int i = 0; user != null && i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            // OrderID is compared as text with the stored int.
            if (String.valueOf(o.getInt("id")).equals(q.get("OrderID")) && o.getInt("user") == user.getInt("id")) {
                return o;
            }
        }
        return null;
    }

    /** The order's total (goods + freight - discount) and what has been paid of it. */
    private static String[] orderAmounts(JSONObject o) throws Exception {
        // Total = freight - discount + each line's price x count; freight 10.00, discount 5.00 and
        // 2 x 30.00 give 65.00.
        java.math.BigDecimal total = new java.math.BigDecimal(o.getString("freight")).subtract(new java.math.BigDecimal(o.getString("discount")));
        for (int k = 0; k < o.getJSONArray("items").length(); k++) {
            JSONObject item = o.getJSONArray("items").getJSONObject(k);
            total = total.add(new java.math.BigDecimal(item.getString("price")).multiply(java.math.BigDecimal.valueOf(item.getInt("count"))));
        }
        int state = o.getInt("state");
        // Paid equals the total once the order is at state 2 or above, dispute and finished
        // included, else "0.00"; a cancelled order (state 0) counts as unpaid.
        return new String[] {total.toPlainString(), state >= 2 ? total.toPlainString() : "0.00"};
    }

    /** An order line; an order waiting for evaluation offers to evaluate or dispute each item. */
    private static JSONObject orderItem(JSONObject o, JSONObject item) throws Exception {
        // Both item actions get the same parameter; OrderID and OID both carry the order id.
        String param = "OrderID=" + o.getInt("id") + "&itemid=" + item.getInt("itemId") + "&OID=" + o.getInt("id");
        JSONArray actions = new JSONArray();
        // Only state 4, waiting for evaluation, gets per-item actions: 208 to evaluate and 209 to
        // dispute, the latter with action type 244.
        if (o.getInt("state") == 4) {
            actions.put(orderAction(208, "Evaluate", param, 10)).put(orderAction(209, "Dispute", param, 244));
        }
        // Product opens the goods' detail page (action 201) with its ItemID.
        return new JSONObject().put("ItemID", item.getInt("itemId")).put("OrderID", o.getInt("id")).put("Image", item.getString("image"))
                .put("QuantityText", "x" + item.getInt("count")).put("Badge", item.getString("badge")).put("Name", item.getString("name"))
                .put("Spec", item.getString("spec")).put("Price", "¥" + item.getString("price")).put("Quantity", item.getInt("count"))
                .put("Product", orderAction(201, item.getString("name"), "ItemID=" + item.getInt("itemId"), 10)).put("Actions", actions);
    }

    /** Evaluates an order waiting for evaluation (msg, PicIds "1,2,"); it is finished then. */
    private static JSONObject orderFinish(Map<String, String> q) throws Exception {
        JSONObject o = userOrder(q);
        // Only state 4 can be evaluated; afterwards the order is at 6, so a second evaluation
        // fails.
        if (o == null || o.getInt("state") != 4) {
            return fail("This order cannot be evaluated.");
        }
        // The text and the PicIds string are stored as sent, without checking the picture ids.
        o.put("state", 6).put("evaluation", new JSONObject().put("Text", q.getOrDefault("msg", "")).put("PicIds", q.getOrDefault("PicIds", "")));
        return ok();
    }

    /** Stores the dispute (msg) of an order; it is in dispute then. */
    private static JSONObject orderArgue(Map<String, String> q) throws Exception {
        JSONObject o = userOrder(q);
        if (o == null) {
            return fail("No such order.");
        }
        // No state is checked: any of the user's orders moves to 5, and a new msg replaces an
        // earlier dispute.
        o.put("state", 5).put("dispute", q.getOrDefault("msg", ""));
        return ok();
    }

    /** Stores the picture of a multipart upload (its one file part) and answers its id and URL. */
    private static JSONObject picUpload(Map<String, String> q, byte[] body) throws Exception {
        if (userByLoginStr(q.get("loginstr")) == null) {
            return fail("not logged in");
        }
        // ISO-8859-1 maps each byte to exactly one char, so the indexes found in the text are byte
        // offsets into body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        // The file starts after the first blank line, which ends the part's headers; when there is
        // none, indexOf gives -1 and start becomes 3.
        int start = text.indexOf("\r\n\r\n") + 4;
        // The file ends before the last CRLF followed by "--", the closing boundary; with several
        // parts everything from the first part's data up to there is kept.
        int end = text.lastIndexOf("\r\n--");
        // start below 4 means no header end was found; end <= start means nothing lies between
        // them.
        if (start < 4 || end <= start) {
            return fail("No picture was sent.");
        }
        uploads.add(java.util.Arrays.copyOfRange(body, start, end));
        // Ids count from 1 in upload order, so the n-th picture since the last reset is /upload/n.
        return ok().put("Photos", new JSONArray().put(new JSONObject().put("ID", uploads.size()).put("Url", "/upload/" + uploads.size())));
    }

    private static void uploaded(HttpExchange exchange, String id) throws IOException {
        byte[] picture = null;
        synchronized (LOCK) {
            // The pattern allows 1 to 9 digits without a leading zero, so parseInt cannot overflow
            // and "0" or "01" get 404; an id past the number of uploads gets 404 too.
            if (id.matches("[1-9][0-9]{0,8}") && Integer.parseInt(id) <= uploads.size()) {
                picture = uploads.get(Integer.parseInt(id) - 1);
            }
        }
        if (picture == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            // Sent as image/jpeg whatever was uploaded.
            send(exchange, 200, "image/jpeg", picture);
        }
    }

    /** What can be done with an order in its state; the second action is the one the order list asks to confirm. */
    private static JSONArray orderActions(JSONObject o) throws Exception {
        // Action 240 contacts the seller, with toUID set to the order's seller; its parameter
        // starts with "&".
        String id = "OrderID=" + o.getInt("id");
        JSONObject contact = orderAction(240, "Contact seller", "&toUID=" + o.getInt("seller"), 10);
        // By state: 1 pay or cancel, 2 contact or dispute, 3 logistics or confirm receipt, 4
        // contact or evaluate, 0 nothing, 5 and 6 contact only.
        switch (o.getInt("state")) {
            // The Pay action also sends the order id as SourceID, which payGet reads to find the
            // order.
            case 1: return new JSONArray().put(orderAction(214, "Pay", id, 10).put("SourceID", String.valueOf(o.getInt("id"))).put("UIControl", 60235)).put(orderAction(206, "Cancel order", id + "&Op=cancel", 10));
            case 2: return new JSONArray().put(contact).put(orderAction(209, "Dispute", id, 10));
            // Confirm receipt opens the detail (206) with Op=receive, which orderDetail turns into
            // state 4; Cancel order does the same with Op=cancel and state 0.
            case 3: return new JSONArray().put(orderAction(207, "Logistics", id, 10)).put(orderAction(206, "Confirm receipt", id + "&Op=receive", 10));
            case 4: return new JSONArray().put(contact).put(orderAction(208, "Evaluate", id, 10));
            case 0: return new JSONArray();
            default: return new JSONArray().put(contact);
        }
    }

    private static JSONObject orderAction(int actionId, String title, String param, int type) throws Exception {
        return new JSONObject().put("ActionID", actionId).put("ActionType", type).put("Title", title).put("ActionParam", param);
    }

    /**
     * A page of a content list (by ListID, or the sub-list ParentID names): its entries filtered by
     * Keyword and sorted by Order ("name" or "price"), its pictures on the first page, its actions.
     */
    private static JSONObject itemList(Map<String, String> q) throws Exception {
        if (userByLoginStr(q.get("loginstr")) == null) {
            return loginNeeded();
        }
        // A non-empty ParentID names the list instead of ListID; either is compared as text with
        // each list's ListID.
        String id = q.getOrDefault("ParentID", "").isEmpty() ? q.getOrDefault("ListID", "") : q.get("ParentID");
        JSONObject list = findByKey(contentLists, "ListID", id);
        if (list == null) {
            return fail("no such list");
        }
        List<JSONObject> items = new ArrayList<>();
        // A list without Items answers an empty page rather than failing.
        JSONArray all = list.optJSONArray("Items") == null ? new JSONArray() : list.getJSONArray("Items");
        for (int i = 0; i < all.length(); i++) {
            // A missing Keyword is "", which every title contains, so nothing is filtered out;
            // matching is case-sensitive.
            if (all.getJSONObject(i).getString("Title").contains(q.getOrDefault("Keyword", ""))) {
                items.add(all.getJSONObject(i));
            }
        }
        if ("name".equals(q.get("Order"))) {
            // Titles sort in String order, so upper case comes before lower case; both sorts are
            // stable, so equal keys keep the seed's order.
            items.sort(Comparator.comparing(item -> item.optString("Title")));
        } else if ("price".equals(q.get("Order"))) {
            // The price is read from Layout.Detail.Price; items without a Layout sort as price 0.
            items.sort(Comparator.comparingDouble(item -> item.has("Layout") ? item.optJSONObject("Layout").optJSONObject("Detail").optDouble("Price", 0) : 0));
        }
        // A PageSize above 0 in the request wins, else the list's own PageSize, else 10.
        int size = intParam(q, "PageSize", 0) > 0 ? intParam(q, "PageSize", 0) : list.optInt("PageSize", 10);
        int page = Math.max(1, intParam(q, "Page", 1));
        JSONArray pageItems = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            pageItems.put(items.get(i));
        }
        // Images go out on page 1 only, Actions on every page.
        return ok()
                .put("Title", list.optString("Title"))
                .put("Notice", list.optString("Notice"))
                .put("Items", pageItems)
                .put("Images", page == 1 && list.has("Images") ? list.getJSONArray("Images") : new JSONArray())
                .put("Actions", list.has("Actions") ? list.getJSONArray("Actions") : new JSONArray())
                .put("Paging", paging(page, items.size(), size));
    }

    /** A page of the shop locations in CategoryID (0: all) whose name holds Keyword, with the categories. */
    private static JSONObject aroundList(Map<String, String> q) throws Exception {
        // No login is needed here or in aroundDetail. A CategoryID of 0, missing or bad, keeps
        // every category.
        int category = intParam(q, "CategoryID", 0);
        List<JSONObject> shops = new ArrayList<>();
        for (int i = 0; i < aroundShops.length(); i++) {
            JSONObject shop = aroundShops.getJSONObject(i);
            if ((category == 0 || shop.getInt("CategoryID") == category) && shop.getString("Name").contains(q.getOrDefault("Keyword", ""))) {
                shops.add(shop);
            }
        }
        // PageSize and Page below 1 are raised to 1; 23 shops with PageSize 10 give PageCount 3.
        int size = Math.max(1, intParam(q, "PageSize", 10));
        int page = Math.max(1, intParam(q, "Page", 1));
        JSONArray pageShops = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(shops.size(), page * size); i++) {
            pageShops.put(shops.get(i));
        }
        return ok().put("Shops", pageShops).put("Categories", aroundCategories).put("Paging", paging(page, shops.size(), size));
    }

    /** One shop location by locId. */
    private static JSONObject aroundDetail(Map<String, String> q) throws Exception {
        // locId is compared with each LocID as text, so a numeric LocID 12 matches "12".
        JSONObject shop = findByKey(aroundShops, "LocID", q.getOrDefault("locId", ""));
        if (shop == null) {
            return fail("no such shop");
        }
        return ok().put("Detail", shop);
    }

    /** One entry of the list ListID, picked at random. */
    private static JSONObject shakeItem(Map<String, String> q) throws Exception {
        if (userByLoginStr(q.get("loginstr")) == null) {
            return loginNeeded();
        }
        JSONObject list = findByKey(contentLists, "ListID", q.getOrDefault("ListID", ""));
        // An empty Items array fails here; a list with no Items at all makes getJSONArray throw
        // and the request answers 500.
        if (list == null || list.getJSONArray("Items").length() == 0) {
            return fail("nothing to find here");
        }
        JSONArray items = list.getJSONArray("Items");
        // A fresh Random on each call, not the shared RANDOM; every entry is equally likely.
        return ok().put("Items", new JSONArray().put(items.get(new Random().nextInt(items.length()))));
    }

    /** A page of the goods of CategoryID. */
    private static JSONObject goodsList(Map<String, String> q) throws Exception {
        if (userByLoginStr(q.get("loginstr")) == null) {
            return loginNeeded();
        }
        List<JSONObject> goods = new ArrayList<>();
        for (int i = 0; i < contentGoods.length(); i++) {
            // CategoryID is compared as text with the stored int, so a missing one matches nothing
            // and answers an empty page.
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
        // A non-empty SourceID wins over ModuleID.
        String id = q.getOrDefault("SourceID", "").isEmpty() ? q.getOrDefault("ModuleID", "") : q.get("SourceID");
        JSONObject module = findByKey(modules, "ModuleID", id);
        if (module == null) {
            return fail("no such module");
        }
        // Html is "" and ModulePage an empty object when the module has none.
        return ok().put("Html", module.optString("Html")).put("ModulePage", module.optJSONObject("ModulePage") == null ? new JSONObject() : module.getJSONObject("ModulePage"));
    }

    /**
     * A page of an article, by the link the reader follows (Url), else by the item's link or id
     * (SourceID), else by ContentID. Unless NoOptimize=1, pictures are fitted to the screen's width.
     */
    private static JSONObject contentShow(Map<String, String> q) throws Exception {
        if (userByLoginStr(q.get("loginstr")) == null) {
            return loginNeeded();
        }
        // Url wins, then SourceID, then ContentID.
        String name = !q.getOrDefault("Url", "").isEmpty() ? q.get("Url") : !q.getOrDefault("SourceID", "").isEmpty() ? q.get("SourceID") : q.getOrDefault("ContentID", "");
        // An all-digit name is looked up as a ContentID and anything else as a Url, so "12" finds
        // ContentID 12 while "a.html" finds the article with that Url.
        JSONObject article = findByKey(articles, name.matches("[0-9]+") ? "ContentID" : "Url", name);
        JSONArray pages = article == null ? new JSONArray() : article.getJSONArray("Pages");
        int page = Math.max(1, intParam(q, "Page", 1));
        // Page runs from 1 to the page count; an unknown article has no pages, so every page fails
        // here and article is never used as null below.
        if (page > pages.length()) {
            return fail("no such article");
        }
        String content = pages.getString(page - 1);
        if (intParam(q, "NoOptimize", 0) != 1) {
            // Only the exact text "<img " is rewritten: <img src="a.png"> becomes <img
            // style="max-width:100%" src="a.png">, while "<IMG" or a line break after "img" is
            // left alone.
            content = content.replace("<img ", "<img style=\"max-width:100%\" ");
        }
        return ok()
                .put("Title", article.getString("Title"))
                .put("Content", content)
                .put("Page", page)
                .put("PageCount", pages.length())
                .put("OrgUrl", article.optString("OrgUrl"))
                .put("ShareTitle", article.optString("ShareTitle"))
                .put("Persons", article.optJSONArray("Persons") == null ? new JSONArray() : article.getJSONArray("Persons"));
    }

    /** One page of the chat between the user and toUID, newest first; the user's messages in it are now read. */
    private static JSONObject messageList(Map<String, String> q) throws Exception {
        JSONObject me = userByLoginStr(q.get("loginstr"));
        if (me == null) {
            return fail("not logged in");
        }
        // A missing toUID is 0; a non-numeric one throws and answers 500.
        int peer = Integer.parseInt(q.getOrDefault("toUID", "0"));
        JSONArray chat = new JSONArray();
        // Both directions between the two users, newest first.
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
            // Only messages on this page that were sent to the user are marked, and in the stored
            // array itself, so lastMessages counts them as read from then on.
            if (m.getInt("to") == me.getInt("id")) {
                m.put("read", true);
            }
            list.put(messageFor(me, m));
            for (int k = 0; k < messageImages.length(); k++) {
                // The page's pictures are listed in a separate Images array; imageId 0 means the
                // message has none.
                if (m.getInt("imageId") != 0 && messageImages.getJSONObject(k).getInt("id") == m.getInt("imageId")) {
                    JSONObject image = messageImages.getJSONObject(k);
                    images.put(new JSONObject().put("ID", image.getInt("id")).put("Url", image.getString("url"))
                            .put("Name", image.getString("name")).put("Time", image.getString("time")));
                }
            }
        }
        // Pager counts the whole chat; unlike paging(), its PageCount is 0 for an empty chat.
        return ok().put("Messages", list).put("Images", images).put("Pager", pager(chat.length(), size));
    }

    /** The user's conversations, one per other user with the last message and the unread count, latest first. */
    private static JSONObject lastMessages(Map<String, String> q) throws Exception {
        JSONObject me = userByLoginStr(q.get("loginstr"));
        if (me == null) {
            return fail("not logged in");
        }
        // A LinkedHashMap keeps the order peers are first met in; walking newest first, that is
        // the order of their latest messages, and the first message met for a peer is its last
        // one.
        Map<Integer, JSONObject> byPeer = new java.util.LinkedHashMap<>();
        for (int i = messages.length() - 1; i >= 0; i--) {
            JSONObject m = messages.getJSONObject(i);
            int from = m.getInt("from");
            int to = m.getInt("to");
            // Messages between two other users are skipped.
            if (from != me.getInt("id") && to != me.getInt("id")) {
                continue;
            }
            int peer = from == me.getInt("id") ? to : from;
            JSONObject item = byPeer.get(peer);
            if (item == null) {
                // Title is the peer's user name, and LastMsg and Time come from the newest message
                // between the two.
                item = new JSONObject().put("UID", peer).put("Title", userById(peer).getString("name"))
                        .put("LastMsg", m.getString("text")).put("Time", m.getString("time"))
                        .put("AvatarUrl", "/img/avatar.png").put("UnreadCount", 0);
                byPeer.put(peer, item);
            }
            // UnreadCount counts only messages to the user that messageList has not yet marked
            // read.
            if (to == me.getInt("id") && !m.getBoolean("read")) {
                item.put("UnreadCount", item.getInt("UnreadCount") + 1);
            }
        }
        // The page is cut from the conversations, not from the messages.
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
        // toUID must name another existing user; writing to oneself fails.
        int peer = Integer.parseInt(q.getOrDefault("toUID", "0"));
        if (userById(peer) == null || peer == me.getInt("id")) {
            return fail("no such user to write to");
        }
        // The id is one above the highest stored, so the new message is the newest both by id and
        // by array position.
        int id = 0;
        for (int i = 0; i < messages.length(); i++) {
            id = Math.max(id, messages.getJSONObject(i).getInt("id"));
        }
        // Time is the server's local time to the second; the message starts unread and without a
        // picture.
        JSONObject m = new JSONObject().put("id", id + 1).put("from", me.getInt("id")).put("to", peer).put("text", text)
                .put("time", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                .put("imageId", 0).put("read", false);
        messages.put(m);
        // Data shows it as the sender sees it, so Mine is true.
        return ok().put("Data", messageFor(me, m));
    }

    /** A placeholder image from the img directory beside the seed file; query parameters are ignored. */
    /** A user's home: "hpUid" names the user, otherwise the logged-in one; with the newest feed entry. */
    private static JSONObject userInfo(Map<String, String> q) throws Exception {
        JSONObject viewer = userByLoginStr(q.get("loginstr"));
        // hpUid, when present, names the home even without a login, a bad value parsing to -1;
        // otherwise it is the viewer's own, or 0 without a login, which answers "not logged in"
        // unless a user has id 0.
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
            // Keeps the entry with the highest ID, the newest; Latest stays an empty object when
            // the user has no entries.
            if (entry.getInt("UserId") == uid && (!latest.has("Entry") || entry.getInt("ID") > latest.getJSONObject("Entry").getInt("ID"))) {
                latest.put("Entry", withUser(entry));
            }
        }
        // Self tells whether viewers are looking at their own home.
        return ok().put("UserID", uid).put("Name", user.getString("name")).put("AvatarUrl", profile.getString("Avatar"))
                .put("Self", viewer != null && viewer.getInt("id") == uid).put("HideAccount", profile.getString("HideAccount"))
                .put("Pictures", pictures).put("Latest", latest);
    }

    /** One page ("Page", "PageSize") of the entries of the logged-in user's friends, newest first, each counting its stored comments. */
    private static JSONObject friendDynamic(Map<String, String> q) throws Exception {
        JSONObject viewer = userByLoginStr(q.get("loginstr"));
        if (viewer == null) {
            return fail("not logged in");
        }
        // Friends holds user ids; the viewer's profile supplies them.
        JSONArray friends = profileOf(viewer.getInt("id")).getJSONArray("Friends");
        java.util.List<JSONObject> entries = new java.util.ArrayList<>();
        // For each entry every friend id is tried, so an id listed twice in Friends adds its
        // entries twice.
        for (int i = 0; i < feed.length(); i++) {
            for (int j = 0; j < friends.length(); j++) {
                if (feed.getJSONObject(i).getInt("UserId") == friends.getInt(j)) {
                    entries.add(feed.getJSONObject(i));
                }
            }
        }
        // Highest ID first, which is newest first.
        entries.sort((a, b) -> b.optInt("ID") - a.optInt("ID"));
        // Page and PageSize default to 1 and 20; bad ones parse to -1 and are raised to 1.
        int page = Math.max(1, parseInt(q.getOrDefault("Page", "1")));
        int size = Math.max(1, parseInt(q.getOrDefault("PageSize", "20")));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(entries.size(), page * size); i++) {
            // CommentCount comes from weiboList with page 0, which answers the count and no items.
            list.put(withUser(entries.get(i)).put("CommentCount", weiboList(feedComments, entries.get(i).getInt("ID"), 2, 0).getInt("Count")));
        }
        int pageCount = Math.max(1, (entries.size() + size - 1) / size);
        return ok().put("Paging", new JSONObject().put("Page", page).put("PageCount", pageCount)).put("Entries", list);
    }

    /** A shop personal centre, by owner ("hpUid"), by "ShopID", or else the logged-in user's: owner, shop and one page of goods. */
    private static JSONObject homePage(Map<String, String> q) throws Exception {
        JSONObject viewer = userByLoginStr(q.get("loginstr"));
        // hpUid wins; without it a ShopID picks the profile that owns that shop, and without
        // either the viewer's own home is shown.
        int uid = q.containsKey("hpUid") ? parseInt(q.get("hpUid")) : viewer == null ? 0 : viewer.getInt("id");
        for (int i = 0; !q.containsKey("hpUid") && q.containsKey("ShopID") && i < profiles.length(); i++) {
            // The loop does not stop at a match, so when two profiles share a shop ID the later
            // one wins.
            if (profiles.getJSONObject(i).getJSONObject("Shop").getInt("ID") == parseInt(q.get("ShopID"))) {
                uid = profiles.getJSONObject(i).getInt("UserId");
            }
        }
        JSONObject user = userById(uid);
        JSONObject profile = profileOf(uid);
        if (user == null || profile == null) {
            return fail(viewer == null ? "not logged in" : "no such user");
        }
        // A copy of the profile's shop, so the counts and flags added below never reach the
        // profile.
        JSONObject shop = new JSONObject(profile.getJSONObject("Shop").toString());
        // The seed's FavoriteCount plus every stored favourite of any user whose targetId is the
        // shop's ID: 10 in the seed and 2 stored give 12.
        int count = shop.getInt("FavoriteCount");
        for (int i = 0; i < favorites.length(); i++) {
            if (favorites.getJSONObject(i).getLong("targetId") == shop.getLong("ID")) {
                count++;
            }
        }
        // favoriteOf takes a null viewer and finds nothing, so a visitor without a login sees
        // Favorited false.
        JSONObject favorite = favoriteOf(viewer, shop.getLong("ID"));
        shop.put("FavoriteCount", count).put("Favorited", favorite != null);
        if (favorite != null) {
            shop.put("Favorite", new JSONObject().put("ID", favorite.getLong("id")));
        }
        JSONArray goods = profile.getJSONArray("Goods");
        // Page and PageSize default to 1 and 20, and bad or low values are raised to 1; Goods is
        // the profile's list cut to that page.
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
        // No login is needed. A missing or bad WeiboID parses to -1 and finds no post.
        JSONObject entry = entryById(parseInt(q.get("WeiboID")));
        if (entry == null) {
            return fail("no such post");
        }
        // Page 1 of forwards and of comments; the post's own counts come from separate page-0
        // calls inside post().
        return ok().put("Item", post(entry))
                .put("Forwards", weiboList(feedForwards, entry.getInt("ID"), 1, 1))
                .put("Comments", weiboList(feedComments, entry.getInt("ID"), 2, 1))
                .put("CommentAction", new JSONObject().put("ActionID", 240).put("ActionParam", "&toUID=" + entry.getInt("UserId")));
    }

    /** A page ("Page") of a post's ("WeiboID") forwards ("Tab" 1) or comments ("Tab" 2). */
    private static JSONObject weiboPage(Map<String, String> q) throws Exception {
        int tab = parseInt(q.get("Tab"));
        // Tab 1 reads forwards and any other tab comments; NextPage is "" on the last page.
        JSONObject list = weiboList(tab == 1 ? feedForwards : feedComments, parseInt(q.get("WeiboID")), tab, parseInt(q.get("Page")));
        return ok().put("Items", list.getJSONArray("Items")).put("NextPage", list.optString("NextPage"));
    }

    private static void image(HttpExchange exchange, String name) throws IOException {
        // The img directory beside the seed file; normalize() folds ".." parts, and a path that
        // then lies outside that directory, such as "../seed.json", gets 404 like a missing file.
        Path dir = seedFile.toAbsolutePath().getParent().resolve("img");
        Path file = dir.resolve(name).normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Every image is sent as image/png.
        send(exchange, 200, "image/png", Files.readAllBytes(file));
    }

    /** The HTML app of "AppID": its start page and screen settings, and its splash ad when it has one. */
    private static JSONObject webApp(Map<String, String> q) throws Exception {
        for (int i = 0; i < webApps.length(); i++) {
            JSONObject app = webApps.getJSONObject(i);
            // AppID is compared as text; Adv is left out of the answer when the app has none,
            // since org.json's put with a null value removes the key.
            if (String.valueOf(app.getInt("AppID")).equals(q.get("AppID"))) {
                return ok().put("WebMode", app.getJSONObject("WebMode")).put("Adv", app.opt("Adv"));
            }
        }
        return fail("no such web app");
    }

    /** The actions of the group "GroupID", which an "actiongroup:" link of a web page opens. */
    private static JSONObject actionGroup(Map<String, String> q) throws Exception {
        // GroupID is a key of the actionGroups object; a key whose value is not an array counts as
        // missing.
        JSONArray actions = actionGroups.optJSONArray(q.getOrDefault("GroupID", ""));
        return actions == null ? fail("no such action group") : ok().put("Actions", actions);
    }

    /** A web page or media file from the web directory beside the seed file. */
    private static void webFile(HttpExchange exchange, String name) throws IOException {
        Path dir = seedFile.toAbsolutePath().getParent().resolve("web");
        Path file = dir.resolve(name).normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Only .html files get an HTML type; every other file is sent as audio/wav.
        send(exchange, 200, name.endsWith(".html") ? "text/html; charset=utf-8" : "audio/wav", Files.readAllBytes(file));
    }

    // ---- cart and buy now ----

    /** The user's cart by shop, with the default receiver and each shop's shipping to it. */
    private static JSONObject cart(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("Please log in first.");
        }
        // An empty cart fails rather than answering no shops.
        JSONArray groups = cartGroups(user);
        if (groups.length() == 0) {
            return fail("Your cart is empty.");
        }
        // The default address, else the user's first, else null; without one every shop's Fee is
        // an empty string.
        JSONObject receiver = defaultReceiver(user);
        JSONArray shops = new JSONArray();
        String symbol = "";
        for (int i = 0; i < groups.length(); i++) {
            JSONObject shop = groups.getJSONObject(i).getJSONObject("shop");
            JSONArray lines = groups.getJSONObject(i).getJSONArray("lines");
            JSONArray items = new JSONArray();
            for (int j = 0; j < lines.length(); j++) {
                JSONObject line = lines.getJSONObject(j);
                items.put(goodsLine(line.getJSONObject("goods"), line.getJSONObject("sku")).put("Num", line.getInt("num")));
                // Symbol ends as the last line's symbol, so the answer carries one symbol for the
                // whole cart.
                symbol = line.getJSONObject("goods").getString("symbol");
            }
            shops.put(new JSONObject().put("ShopID", shop.getInt("id")).put("ShopName", shop.getString("name")).put("Tag", shop.getString("tag"))
                    .put("Remark", shop.getString("remark")).put("FeeName", "Express")
                    .put("Fee", receiver == null ? "" : fee(shop, receiver.getInt("City")).toPlainString()).put("Options", offers(shop)).put("Items", items));
        }
        // CartID is the user's id as text, which cartYunfei and cartSubmit check. Each cart view
        // hands out a new order identity, and older ones stay valid until used or until a reset.
        return ok().put("CartID", String.valueOf(user.getInt("id"))).put("HasReceiver", defaultReceiver(user) != null).put("Receiver", receiver)
                .put("EditUrl", "").put("OrderIdentity", newOrderIdentity(user)).put("Symbol", symbol).put("Shops", shops);
    }

    /** Each shop group's shipping to a city (by code, or the receiver's city); every item carries the whole cart's fee as its amount. */
    private static JSONObject cartYunfei(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("Please log in first.");
        }
        // cartId must be the caller's own id as text.
        if (!String.valueOf(user.getInt("id")).equals(q.get("cartId"))) {
            return fail("This is not your cart.");
        }
        // A cityId above 0 is used as a city code directly; otherwise the City code of the given
        // receiver is used, and that receiver must be the caller's.
        int city = parseInt(q.get("cityId"));
        if (city <= 0) {
            JSONObject receiver = receiverOf(user, parseInt(q.get("receiverId")));
            if (receiver == null) {
                return fail("Please choose a receiver address.");
            }
            city = receiver.getInt("City");
        }
        JSONArray groups = cartGroups(user);
        // The first pass sums every shop's fee: 10.00 and 8.00 give 18.00, which each item then
        // carries as Amount while its Id is its own shop's fee.
        BigDecimal total = ZERO;
        for (int i = 0; i < groups.length(); i++) {
            total = total.add(fee(groups.getJSONObject(i).getJSONObject("shop"), city));
        }
        JSONArray items = new JSONArray();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject shop = groups.getJSONObject(i).getJSONObject("shop");
            items.put(new JSONObject().put("GroupId", shop.getInt("id")).put("Info", new JSONObject().put("Code", 1).put("Text", "Express")
                    .put("Value", new JSONObject().put("Id", fee(shop, city).toPlainString()).put("Amount", total.toPlainString()))));
        }
        return ok().put("Items", items);
    }

    /**
     * Places one order per shop of the user's cart: the counts sent (Num_<goods>_<sku>) within stock, the shop's discount
     * (counponId_<shop>), the remark (sellerComment_<shop>) and the shipping to the receiver; then empties the cart.
     */
    private static JSONObject cartSubmit(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("Please log in first.");
        }
        if (!String.valueOf(user.getInt("id")).equals(q.get("CartID"))) {
            return fail("This is not your cart.");
        }
        // The identity must be one handed out to this user by cart or orderInfo and not yet used,
        // and ReceiverId must name one of the user's addresses.
        String error = orderError(user, q.get("OrderIdentity"), q.get("ReceiverId"));
        if (error != null) {
            return fail(error);
        }
        JSONObject receiver = receiverOf(user, parseInt(q.get("ReceiverId")));
        JSONArray groups = cartGroups(user);
        if (groups.length() == 0) {
            return fail("Your cart is empty.");
        }
        // First pass: apply the sent counts and check every one against stock before anything is
        // stored, so a failure places no order and leaves the cart and the identity usable.
        for (int i = 0; i < groups.length(); i++) {
            JSONArray lines = groups.getJSONObject(i).getJSONArray("lines");
            for (int j = 0; j < lines.length(); j++) {
                JSONObject line = lines.getJSONObject(j);
                // Count keys are Num_<goods id>_<sku id>, e.g. Num_12_3; a missing one keeps the
                // cart's count, and a bad one parses to -1 and fails the check.
                String sent = q.get("Num_" + line.getJSONObject("goods").getInt("id") + "_" + line.getJSONObject("sku").getInt("id"));
                // The count goes on the line object cartGroups built, not on cartLines, so a
                // failed check leaves the stored cart as it was.
                line.put("num", sent == null ? line.getInt("num") : parseInt(sent));
                error = countError(line.getJSONObject("goods"), line.getJSONObject("sku"), line.getInt("num"));
                if (error != null) {
                    return fail(error);
                }
            }
        }
        StringBuilder tids = new StringBuilder();
        boolean needPay = false;
        for (int i = 0; i < groups.length(); i++) {
            JSONObject shop = groups.getJSONObject(i).getJSONObject("shop");
            JSONArray lines = groups.getJSONObject(i).getJSONArray("lines");
            BigDecimal subtotal = ZERO;
            JSONArray items = new JSONArray();
            for (int j = 0; j < lines.length(); j++) {
                JSONObject goods = lines.getJSONObject(j).getJSONObject("goods");
                JSONObject sku = lines.getJSONObject(j).getJSONObject("sku");
                int num = lines.getJSONObject(j).getInt("num");
                // Second pass: the subtotal adds price x count per line, and the sku's stock drops
                // at once; goods and sku are the live seed entries, so later requests see the
                // lower stock.
                subtotal = subtotal.add(money(sku.getString("price")).multiply(BigDecimal.valueOf(num)));
                items.put(orderLine(goods, sku, num));
                sku.put("stock", sku.getInt("stock") - num);
            }
            // The coupon field is spelled "counponId_<shop id>"; no such field, an unknown offer
            // or one out of stock gives no discount.
            JSONObject offer = offer(shop, q.get("counponId_" + shop.getInt("id")));
            BigDecimal discount = discount(offer, subtotal);
            // One order per shop, its remark taken from sellerComment_<shop id>.
            JSONObject order = placeOrder(user, shop, receiver, items, subtotal, discount, q.getOrDefault("sellerComment_" + shop.getInt("id"), ""), "Express");
            // TIDs lists the new order ids joined by commas, e.g. "7,8".
            tids.append(tids.length() == 0 ? "" : ",").append(order.getInt("id"));
            // NeedPay is true when any of the new orders waits for payment.
            needPay |= order.getInt("state") == 1;
        }
        // Walking backwards so remove(i) does not shift entries not yet visited.
        for (int i = cartLines.length() - 1; i >= 0; i--) {
            if (cartLines.getJSONObject(i).getInt("userId") == user.getInt("id")) {
                cartLines.remove(i);
            }
        }
        // The identity is used up, so submitting the same page again fails in orderError.
        orderIdentities.remove(q.get("OrderIdentity"));
        return ok().put("NeedPay", needPay).put("TIDs", tids.toString()).put("PayTypes", new JSONArray().put(1).put(2));
    }

    /** A buy-now order before it is placed (ItemID, SkuID, BuyCount): the goods, the default receiver, the shop's discounts and the price. */
    private static JSONObject orderInfo(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("Please log in first.");
        }
        JSONObject goods = withId(StubServer.goods, parseInt(q.get("ItemID")));
        if (goods == null) {
            return fail("This item is not for sale.");
        }
        // SkuID is read first and SkuId when SkuID is absent; neither, or an unknown sku, fails
        // here.
        JSONObject sku = withId(goods.getJSONArray("skus"), parseInt(q.getOrDefault("SkuID", q.get("SkuId"))));
        if (sku == null) {
            return fail("Please choose a colour and a size first.");
        }
        // BuyCount defaults to 1; a bad one parses to -1 and countError refuses it.
        int count = parseInt(q.getOrDefault("BuyCount", "1"));
        String error = countError(goods, sku, count);
        if (error != null) {
            return fail(error);
        }
        JSONObject shop = withId(cartShops, goods.getInt("shopId"));
        JSONObject receiver = defaultReceiver(user);
        // A new order identity is handed out for the orderSubmit that follows; PayToUid and ToUid
        // are both the shop owner's id.
        JSONObject answer = ok().put("OrderIdentity", newOrderIdentity(user)).put("Symbol", goods.getString("symbol")).put("ShopName", shop.getString("name"))
                .put("Deliver", "Express").put("HasReceiver", receiver != null).put("Receiver", receiver)
                .put("PayToUid", shop.getInt("ownerId")).put("ToUid", shop.getInt("ownerId")).put("Discounts", offers(shop))
                .put("Goods", goodsLine(goods, sku).put("Stock", sku.getInt("stock")).put("BuyCount", count).put("Action", new JSONObject()
                        .put("ActionID", 201).put("ActionType", 10).put("Title", goods.getString("title")).put("ActionParam", "ItemID=" + goods.getInt("id"))));
        // priced adds Promotion, Shipping and Total to the answer built here.
        return priced(answer, goods, sku, count, receiver);
    }

    /** The price of BuyCount pieces of a sku sent to one of the user's receivers: price x count - promotion + shipping. */
    private static JSONObject orderPrice(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("Please log in first.");
        }
        JSONObject goods = withId(StubServer.goods, parseInt(q.get("ItemID")));
        // Only SkuID is read here, whereas orderInfo also takes SkuId.
        JSONObject sku = goods == null ? null : withId(goods.getJSONArray("skus"), parseInt(q.get("SkuID")));
        if (sku == null) {
            return fail("This item is not for sale.");
        }
        JSONObject receiver = receiverOf(user, parseInt(q.get("ReceiverId")));
        if (receiver == null) {
            return fail("Please choose a receiver address.");
        }
        String error = countError(goods, sku, parseInt(q.get("BuyCount")));
        // Unlike orderInfo, a receiver is required here, so shipping is always part of the total.
        return error != null ? fail(error) : priced(ok(), goods, sku, parseInt(q.get("BuyCount")), receiver);
    }

    /** Places a buy-now order: a coupon sent (couponId) takes the place of the promotion, and counts only above its condition. */
    private static JSONObject orderSubmit(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("Please log in first.");
        }
        String error = orderError(user, q.get("OrderIdentity"), q.get("ReceiverId"));
        if (error != null) {
            return fail(error);
        }
        JSONObject goods = withId(StubServer.goods, parseInt(q.get("ItemId")));
        JSONObject sku = goods == null ? null : withId(goods.getJSONArray("skus"), parseInt(q.get("SkuId")));
        if (sku == null) {
            return fail("This item is not for sale.");
        }
        int count = parseInt(q.get("BuyCount"));
        error = countError(goods, sku, count);
        if (error != null) {
            return fail(error);
        }
        JSONObject shop = withId(cartShops, goods.getInt("shopId"));
        BigDecimal subtotal = money(sku.getString("price")).multiply(BigDecimal.valueOf(count));
        JSONObject offer = offer(shop, q.get("couponId"));
        // With couponId sent, the promotion is dropped even when the coupon gives nothing, such as
        // for an unknown id or a subtotal not above its condition.
        BigDecimal discount = q.containsKey("couponId") ? discount(offer, subtotal) : promotion(goods, count);
        // placeOrder caps the discount at subtotal plus shipping.
        JSONObject order = placeOrder(user, shop, receiverOf(user, parseInt(q.get("ReceiverId"))), new JSONArray().put(orderLine(goods, sku, count)), subtotal, discount,
                q.getOrDefault("BuyComment", ""), q.getOrDefault("deliver", "Express"));
        // Stock drops only after the order is stored; countError above has made sure the count
        // fits.
        sku.put("stock", sku.getInt("stock") - count);
        orderIdentities.remove(q.get("OrderIdentity"));
        return ok().put("TID", order.getInt("id")).put("NeedPay", order.getInt("state") == 1).put("PayTypes", new JSONArray().put(1).put(2));
    }

    /**
     * Read from the seed's "payKey" by loadSeed and handed out unchanged as VerifyKey by payGet.
     */
    private static String payKey;

    /** The user's orders that SourceID names (ids joined by ","), all waiting for payment: the pay order string and the key its answer is signed with. */
    private static JSONObject payGet(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("Please log in first.");
        }
        BigDecimal total = ZERO;
        // Every id must be the caller's own order waiting for payment; a missing SourceID splits
        // into one empty id that parses to -1 and fails.
        for (String id : q.getOrDefault("SourceID", "").split(",")) {
            JSONObject o = withId(orders, parseInt(id));
            if (o == null || o.getInt("user") != user.getInt("id") || o.getInt("state") != 1) {
                return fail("This order is not waiting for payment.");
            }
            // Sums each order's total from orderAmounts: 65.00 and 20.00 give 85.00.
            total = total.add(money(orderAmounts(o)[0]));
        }
        // OrderInfo is key="value" pairs joined by &; out_trade_no carries the SourceID text as
        // sent.
        return ok().put("OrderInfo", "out_trade_no=\"" + q.get("SourceID") + "\"&total_fee=\"" + total.toPlainString() + "\"&pay_type=\"" + q.get("PayType") + "\"")
                .put("VerifyKey", payKey);
    }

    /** Whether the user's orders (TIDs, ids joined by ",", or else TID) are all paid. */
    private static JSONObject payCheck(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("Please log in first.");
        }
        String ids = q.getOrDefault("TIDs", "");
        boolean paid = true;
        // TIDs wins unless it is empty or the text "null"; then the single TID is used.
        for (String id : (ids.isEmpty() || ids.equals("null") ? q.getOrDefault("TID", "") : ids).split(",")) {
            JSONObject o = withId(orders, parseInt(id));
            if (o == null || o.getInt("user") != user.getInt("id")) {
                return fail("No such order.");
            }
            // Paid only when every order is at state 2 or above, so dispute and finished count as
            // paid, and cancelled does not.
            paid &= o.getInt("state") >= 2;
        }
        return ok().put("Paid", paid);
    }

    /** Test hook: the payment service reports the order paid, so it waits for shipment. */
    public static void markPaid(int id) {
        synchronized (LOCK) {
            try {
                JSONObject order = withId(orders, id);
                // Only an order waiting for payment moves on; others are left alone. An unknown id
                // gives a NullPointerException, wrapped like the JSON errors.
                if (order.getInt("state") == 1) {
                    order.put("state", 2);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Test hook: a copy of an order, or null. */
    public static JSONObject order(int id) {
        synchronized (LOCK) {
            try {
                JSONObject order = withId(orders, id);
                // The toString round trip makes a deep copy, so a test cannot change the stored
                // order through it.
                return order == null ? null : new JSONObject(order.toString());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The user's cart lines by shop, in the order the shops first come: [{shop, lines: [{goods, sku, num}]}]. */
    private static JSONArray cartGroups(JSONObject user) throws Exception {
        JSONArray groups = new JSONArray();
        for (int i = 0; i < cartLines.length(); i++) {
            JSONObject line = cartLines.getJSONObject(i);
            if (line.getInt("userId") != user.getInt("id")) {
                continue;
            }
            // The goods and sku in each line are the live entries of goods, so a caller that
            // changes them, as cartSubmit does with stock, changes the state.
            JSONObject goods = withId(StubServer.goods, line.getInt("itemId"));
            JSONObject group = null;
            // Shops keep the order in which their first cart line appears.
            for (int j = 0; j < groups.length(); j++) {
                if (groups.getJSONObject(j).getJSONObject("shop").getInt("id") == goods.getInt("shopId")) {
                    group = groups.getJSONObject(j);
                }
            }
            if (group == null) {
                group = new JSONObject().put("shop", withId(cartShops, goods.getInt("shopId"))).put("lines", new JSONArray());
                groups.put(group);
            }
            group.getJSONArray("lines").put(new JSONObject().put("goods", goods).put("sku", withId(goods.getJSONArray("skus"), line.getInt("skuId")))
                    .put("num", line.getInt("num")));
        }
        return groups;
    }

    /** Fills in the promotion, the shipping to the receiver (none without one) and the total. */
    private static JSONObject priced(JSONObject answer, JSONObject goods, JSONObject sku, int count, JSONObject receiver) throws Exception {
        BigDecimal promotion = promotion(goods, count);
        // Shipping is 0 without a receiver, and the Shipping block then has OptionCount 0 and no
        // Selected entry.
        BigDecimal fee = receiver == null ? ZERO : fee(withId(cartShops, goods.getInt("shopId")), receiver.getInt("City"));
        // Promotion Count 0 means that no promotion applies.
        answer.put("Promotion", promotion.signum() == 0 ? new JSONObject().put("Count", 0)
                : new JSONObject().put("Count", 1).put("Price", new JSONObject().put("Value", promotion.toPlainString())));
        JSONObject shipping = new JSONObject().put("OptionCount", receiver == null ? 0 : 1).put("Price", new JSONObject().put("Value", fee.toPlainString()));
        answer.put("Shipping", receiver == null ? shipping : shipping.put("Selected", new JSONObject().put("Id", "Express").put("Price", fee.toPlainString())));
        // Total = price x count - promotion + fee, raised to 0 if the promotion is larger: 2 x
        // 30.00 - 5.00 + 10.00 = 65.00.
        BigDecimal total = money(sku.getString("price")).multiply(BigDecimal.valueOf(count)).subtract(promotion).add(fee);
        return answer.put("Total", total.max(ZERO).toPlainString());
    }

    /** Why an order can't be placed with this identity and receiver, or null: each identity places one order. */
    private static String orderError(JSONObject user, String identity, String receiverId) throws Exception {
        // HashMap.get with a null or unknown identity gives null, which never equals the user id,
        // so a missing identity fails the same way as a used one.
        if (!Integer.valueOf(user.getInt("id")).equals(orderIdentities.get(identity))) {
            return "This order has been placed already; please open it again.";
        }
        // The receiver must be one of the caller's addresses.
        return receiverOf(user, parseInt(receiverId)) == null ? "Please choose a receiver address." : null;
    }

    private static String countError(JSONObject goods, JSONObject sku, int count) throws Exception {
        String name = goods.getString("title") + " (" + spec(goods, sku) + ")";
        // Counts below 1 fail first, then counts above the sku's stock: stock 3 and count 5 give
        // "Only 3 of ... are in stock."
        if (count < 1) {
            return "Please buy at least one " + name + ".";
        }
        return count > sku.getInt("stock") ? "Only " + sku.getInt("stock") + " of " + name + " are in stock." : null;
    }

    /** Stores an order: to pay (state 1) while its total is above 0, else to ship (2); a discount takes the total to 0 at most. */
    private static JSONObject placeOrder(JSONObject user, JSONObject shop, JSONObject receiver, JSONArray items, BigDecimal subtotal, BigDecimal discount,
            String comment, String deliver) throws Exception {
        // receiver must not be null; callers make sure of it through orderError or receiverOf
        // first.
        BigDecimal fee = fee(shop, receiver.getInt("City"));
        // The discount is capped at subtotal plus fee, so the total never goes below 0: subtotal
        // 20.00, fee 5.00 and a 30.00 coupon give discount 25.00, total 0.00 and state 2.
        discount = discount.min(subtotal.add(fee));
        BigDecimal total = subtotal.subtract(discount).add(fee);
        int id = 0;
        for (int i = 0; i < orders.length(); i++) {
            id = Math.max(id, orders.getJSONObject(i).getInt("id"));
        }
        // The receiver's name, mobile and address are copied into the order, so later address
        // edits do not change placed orders.
        JSONObject order = new JSONObject().put("id", id + 1).put("user", user.getInt("id")).put("seller", shop.getInt("ownerId")).put("shop", shop.getString("name"))
                .put("state", total.signum() > 0 ? 1 : 2).put("shipping", deliver).put("freight", fee.toPlainString()).put("discount", discount.toPlainString())
                .put("total", total.toPlainString()).put("comment", comment).put("items", items)
                .put("receiver", new JSONObject().put("Name", receiver.getString("ReceiverName")).put("Mobile", receiver.getString("Mobile")).put("Address", receiver.getString("Address")));
        orders.put(order);
        return order;
    }

    private static JSONObject goodsLine(JSONObject goods, JSONObject sku) throws Exception {
        return new JSONObject().put("ItemID", goods.getInt("id")).put("SkuID", sku.getInt("id")).put("Title", goods.getString("title"))
                .put("Spec", spec(goods, sku)).put("Price", sku.getString("price"));
    }

    private static JSONObject orderLine(JSONObject goods, JSONObject sku, int count) throws Exception {
        // Every order line gets the same placeholder picture and an empty badge.
        return new JSONObject().put("itemId", goods.getInt("id")).put("name", goods.getString("title")).put("spec", spec(goods, sku))
                .put("price", sku.getString("price")).put("count", count).put("image", "/img/goods.png").put("badge", "");
    }

    /** The sku's first and second spec names, e.g. "Red 38". */
    private static String spec(JSONObject goods, JSONObject sku) throws Exception {
        // first and second are indexes into firstSpecs and secondSpecs; a sku without "second"
        // gives the first name alone.
        String spec = goods.getJSONArray("firstSpecs").getString(sku.getInt("first"));
        return sku.has("second") ? spec + " " + goods.getJSONArray("secondSpecs").getString(sku.getInt("second")) : spec;
    }

    /** The shop's shipping to a city code: its rate there, or its default rate. */
    private static BigDecimal fee(JSONObject shop, int city) throws Exception {
        // The rates object is keyed by the city code as text; a city missing from it gets
        // defaultRate.
        return money(shop.getJSONObject("rates").optString(String.valueOf(city), shop.getString("defaultRate")));
    }

    /** The discount the goods' promotion gives count pieces, or 0. */
    private static BigDecimal promotion(JSONObject goods, int count) throws Exception {
        JSONObject promotion = goods.optJSONObject("promotion");
        // The discount applies once per order when the count reaches minCount, not once per piece:
        // minCount 2 with 3 pieces still gives the single discount.
        return promotion != null && count >= promotion.getInt("minCount") ? money(promotion.getString("discount")) : ZERO;
    }

    /** "No discount", then the shop's offers still in stock. */
    private static JSONArray offers(JSONObject shop) throws Exception {
        // The first entry, Type 0 and Id 0, stands for no discount; offers with no stock are left
        // out, and Condition defaults to "0".
        JSONArray list = new JSONArray().put(new JSONObject().put("Type", 0).put("Id", 0).put("Stock", 0).put("Amount", "0"));
        for (int i = 0; i < shop.getJSONArray("offers").length(); i++) {
            JSONObject offer = shop.getJSONArray("offers").getJSONObject(i);
            if (offer.getInt("stock") > 0) {
                list.put(new JSONObject().put("Type", offer.getInt("type")).put("Id", offer.getInt("id")).put("Stock", offer.getInt("stock"))
                        .put("Amount", offer.getString("amount")).put("Condition", offer.optString("condition", "0")));
            }
        }
        return list;
    }

    /** The shop's offer with the id sent, while in stock, or null. */
    private static JSONObject offer(JSONObject shop, String id) throws Exception {
        // A missing or bad id parses to -1.
        JSONObject offer = withId(shop.getJSONArray("offers"), parseInt(id));
        return offer == null || offer.getInt("stock") < 1 ? null : offer;
    }

    /** What an offer takes off a subtotal: a coupon (1) its amount when the subtotal is above its condition, a rebate (3) its amount; one used is gone from stock. */
    private static BigDecimal discount(JSONObject offer, BigDecimal subtotal) throws Exception {
        // A type 1 offer needs a subtotal strictly above its condition, so condition 100.00 with
        // subtotal 100.00 gives 0; an offer of any other type gives its amount with no condition.
        if (offer == null || (offer.getInt("type") == 1 && subtotal.compareTo(money(offer.getString("condition"))) <= 0)) {
            return ZERO;
        }
        // Each use takes one from the offer's stock, so once the last one is used the offer
        // disappears from offers().
        offer.put("stock", offer.getInt("stock") - 1);
        return money(offer.getString("amount"));
    }

    /** The user's default receiver address, else the first; null when the user has none. */
    private static JSONObject defaultReceiver(JSONObject user) throws Exception {
        JSONObject found = null;
        // Walking from last to first, a default address always replaces the current pick and a
        // non-default one only replaces a non-default pick, so the result is the first default in
        // array order, or the first address when none is default.
        for (int i = receivers.length() - 1; i >= 0; i--) {
            JSONObject r = receivers.getJSONObject(i);
            if (r.getInt("UserId") == user.getInt("id") && (found == null || r.getBoolean("IsDefault") || !found.getBoolean("IsDefault"))) {
                found = r;
            }
        }
        return found;
    }

    private static JSONObject receiverOf(JSONObject user, int id) throws Exception {
        JSONObject r = withId(receivers, "ReceiverId", id);
        // Another user's address counts as missing.
        return r != null && r.getInt("UserId") == user.getInt("id") ? r : null;
    }

    private static String newOrderIdentity(JSONObject user) throws Exception {
        // Identities run "order-1", "order-2" and so on, each mapped to the user it was given to;
        // orderError accepts one only from that user.
        identityCount++;
        orderIdentities.put("order-" + identityCount, user.getInt("id"));
        return "order-" + identityCount;
    }

    private static JSONObject withId(JSONArray list, int id) throws Exception {
        return withId(list, "id", id);
    }

    /**
     * The first match wins; an entry without the key makes getInt throw.
     */
    private static JSONObject withId(JSONArray list, String key, int id) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt(key) == id) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static BigDecimal money(String amount) {
        // setScale(2) without a rounding mode throws ArithmeticException when digits would be
        // lost, so "1.005" fails the request with 500, while "12" becomes 12.00.
        return new BigDecimal(amount).setScale(2);
    }

    // ---- helpers ----

    private static JSONObject region(String key, int value) throws Exception {
        // The first region whose key equals the value, or null.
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
            // Covers null too, since Integer.parseInt(null) throws NumberFormatException; callers
            // then look up -1.
            return -1;
        }
    }

    private static JSONObject userByLoginStr(String loginStr) throws Exception {
        // null and "" never match, whatever the users array holds.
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
            // An empty name never matches.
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

    /**
     * Like withId, but compares ids as long.
     */
    private static JSONObject byId(JSONArray list, long id) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getLong("id") == id) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** A failed answer that offers the login screen in its place. */
    private static JSONObject loginNeeded() throws Exception {
        JSONObject answer = fail("please log in first");
        // Action 215 with type 10 goes into StatusInfo.Actions next to the failure message.
        answer.getJSONObject("StatusInfo").put("Actions", new JSONArray().put(new JSONObject().put("ActionID", 215).put("ActionType", 10).put("Title", "Log in")));
        return answer;
    }

    private static JSONObject findByKey(JSONArray array, String key, String value) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            // Compares the stored value's text, so a number 12 matches "12"; an entry without the
            // key throws and the request answers 500.
            if (array.getJSONObject(i).get(key).toString().equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject profileOf(int userId) throws Exception {
        for (int i = 0; i < profiles.length(); i++) {
            // The first profile of the user, or null when the user has none.
            if (profiles.getJSONObject(i).getInt("UserId") == userId) {
                return profiles.getJSONObject(i);
            }
        }
        return null;
    }

    /** A feed entry as the app gets it: with its writer's name and avatar. */
    private static JSONObject withUser(JSONObject entry) throws Exception {
        int uid = entry.getInt("UserId");
        // A copy through toString, so the added User object and anything callers put on the
        // result, such as CommentCount, stay out of the feed.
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
        // The counts come from weiboList with page 0, which counts without building items.
        JSONObject post = new JSONObject().put("User", withUser(entry).getJSONObject("User").put("SmallAvatarUrl", profileOf(entry.getInt("UserId")).getString("Avatar")))
                .put("Segments", new JSONArray().put(new JSONObject().put("Text", entry.getString("Content"))))
                .put("Time", entry.getString("Time"))
                .put("ForwardCount", weiboList(feedForwards, id, 1, 0).getInt("Count"))
                .put("CommentCount", weiboList(feedComments, id, 2, 0).getInt("Count"));
        if (entry.has("Images")) {
            post.put("Image", new JSONObject().put("Url", entry.getJSONArray("Images").getString(0)).put("UID", entry.getInt("UserId")));
        }
        // A forward nests the entry it forwards as a post of its own, which may itself be a
        // forward.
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
                // Page 0 keeps nothing since count starts at 1, which is why callers use it for
                // Count alone; page 2 keeps matches 6 to 10.
                if (count > (page - 1) * 5 && count <= page * 5) {
                    items.put(new JSONObject().put("User", withUser(c).getJSONObject("User").put("SmallAvatarUrl", profileOf(c.getInt("UserId")).getString("Avatar")))
                            .put("Segments", new JSONArray().put(new JSONObject().put("Text", c.getString("Text")))).put("Time", c.getString("Time")));
                }
            }
        }
        JSONObject answer = new JSONObject().put("Items", items).put("Count", count);
        // NextPage appears while matches remain after this page: 12 matches give "...&Page=3" on
        // page 2 and none on page 3.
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
        // One above the highest id, or 1 for an empty array.
        return id + 1;
    }

    private static long longParam(Map<String, String> q, String name, long otherwise) {
        try {
            // Long.parseLong(null) throws NumberFormatException too, so a missing parameter also
            // gets the fallback.
            return Long.parseLong(q.get(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JSONObject favoriteOf(JSONObject user, long targetId) throws Exception {
        // A null user finds nothing.
        for (int i = 0; user != null && i < favorites.length(); i++) {
            JSONObject favorite = favorites.getJSONObject(i);
            if (favorite.getLong("userId") == user.getLong("id") && favorite.getLong("targetId") == targetId) {
                return favorite;
            }
        }
        return null;
    }

    private static int intParam(Map<String, String> q, String key, int fallback) {
        try {
            // A missing key is parsed as "", which fails and gives the fallback.
            return Integer.parseInt(q.getOrDefault(key, ""));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JSONObject paging(int page, int total, int size) throws Exception {
        // PageCount rounds up and is at least 1: 0 items give 1, and 21 items with size 10 give 3.
        return new JSONObject().put("Page", page).put("PageCount", Math.max(1, (total + size - 1) / size));
    }

    // ---- push ----

    /** Binds a push token to the logged-in user, so the push socket knows whose items to send. */
    private static JSONObject pushBind(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("not logged in");
        }
        if (q.getOrDefault("TOKEN", "").isEmpty()) {
            return fail("missing token");
        }
        // A token bound again moves to the new user; one user can hold several tokens.
        pushTokens.put(q.get("TOKEN"), user.getInt("id"));
        return ok();
    }

    /** The user's items with an id above LastID, for polling. */
    private static JSONObject checkNew(Map<String, String> q) throws Exception {
        JSONObject user = userByLoginStr(q.get("loginstr"));
        if (user == null) {
            return fail("not logged in");
        }
        // LastID defaults to 0, which gives all the user's notices; a non-numeric one answers 500.
        return ok().put("Items", newItems(user.getInt("id"), Long.parseLong(q.getOrDefault("LastID", "0"))));
    }

    private static JSONArray newItems(int userId, long lastId) throws Exception {
        JSONArray items = new JSONArray();
        for (int i = 0; i < notices.length(); i++) {
            JSONObject n = notices.getJSONObject(i);
            // Every notice above lastId in array order, not sorted by ID; NewLastID is each
            // notice's own ID.
            if (n.getInt("UserId") == userId && n.getLong("ID") > lastId) {
                items.put(new JSONObject().put("SCID", n.getInt("SCID")).put("SoftID", n.getInt("SoftID"))
                        .put("NewLastID", n.getLong("ID")).put("NewContent", n.getString("Content"))
                        .put("ZhuiType", n.getInt("ZhuiType")).put("ZhuiID", n.getInt("ZhuiID")));
            }
        }
        return items;
    }

    /** The push socket: a client sends "<token> <last id>" on one line and gets the bound user's newer items, one JSON line each. */
    private static void startPush() throws IOException {
        // A push socket left by another class loader is closed first so that this one can bind the
        // same port.
        if (System.getProperties().get("stub.pushServer") instanceof ServerSocket) {
            ((ServerSocket) System.getProperties().get("stub.pushServer")).close();
        }
        ServerSocket listening = new ServerSocket();
        // Reuse has to be set before bind; it lets the port be bound again right after an earlier
        // socket on it was closed.
        listening.setReuseAddress(true);
        listening.bind(new InetSocketAddress("127.0.0.1", pushPort));
        pushServer = listening;
        System.getProperties().put("stub.pushServer", listening);
        Thread acceptor = new Thread(() -> {
            // Each client gets its own daemon thread; once the socket is closed, accept() throws
            // and the loop ends.
            while (!listening.isClosed()) {
                try {
                    Socket socket = listening.accept();
                    Thread client = new Thread(() -> push(socket));
                    client.setDaemon(true);
                    client.start();
                } catch (IOException e) {
                    // closed
                }
            }
        });
        // A daemon thread does not keep the JVM alive once the tests are done.
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private static void push(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            // The first line must be "<token> <last id>"; a missing line or a missing part throws,
            // and the socket is simply closed.
            String[] hello = in.readLine().trim().split(" ");
            JSONArray items;
            synchronized (LOCK) {
                // Only the token lookup and item building hold LOCK; the writing below happens
                // outside it.
                Integer userId = pushTokens.get(hello[0]);
                items = userId == null ? new JSONArray() : newItems(userId, Long.parseLong(hello[1]));
            }
            OutputStream out = s.getOutputStream();
            // Items are sent once, when the client connects; notices added later are not pushed on
            // this connection.
            for (int i = 0; i < items.length(); i++) {
                out.write((items.get(i) + "\n").getBytes(StandardCharsets.UTF_8));
            }
            out.flush();
            while (in.read() >= 0) {
                // the connection stays open until the client leaves
            }
        } catch (Exception e) {
            // the client left
        }
    }

    /** A stored message as the given user sees it. */
    private static JSONObject messageFor(JSONObject me, JSONObject m) throws Exception {
        // Mine is true for the viewer's own messages.
        return new JSONObject().put("ID", m.getInt("id")).put("UID", m.getInt("from")).put("Mine", m.getInt("from") == me.getInt("id"))
                .put("AvatarUrl", "/img/avatar.png").put("Msg", m.getString("text")).put("Time", m.getString("time"))
                .put("ImageID", m.getInt("imageId"));
    }

    private static JSONObject pager(int records, int size) throws Exception {
        // PageCount rounds up, e.g. 21 records of 10 give 3, and 0 records give 0.
        return new JSONObject().put("PageCount", (records + size - 1) / size).put("RecordCount", records);
    }

    private static JSONObject ok() throws Exception {
        return status(true, "");
    }

    private static JSONObject fail(String message) throws Exception {
        return status(false, message);
    }

    private static JSONObject status(boolean success, String message) throws Exception {
        // Every JSON answer carries StatusInfo with success and message; ok() uses an empty
        // message.
        return new JSONObject().put("StatusInfo", new JSONObject().put("success", success).put("message", message));
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) {
            return params;
        }
        // Pieces without "=" get an empty value, empty pieces are skipped, and a repeated key
        // keeps its last value; URLDecoder turns "+" into a space.
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // A malformed % escape makes URLDecoder throw IllegalArgumentException, which handle()
            // answers with 500.
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        // The exact body length is set before writing, since HttpServer would take a length of 0
        // as chunked encoding.
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
