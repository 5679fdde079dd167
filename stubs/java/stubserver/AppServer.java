// Stand-in for the app's server (which can't be had): a small HTTP server on 127.0.0.1 that answers
// the endpoints the app calls, computing every reply from the request and the in-memory Store.
// The app keeps its own host names (http://images.example/photos/LOGIC/..., the image CDN hosts);
// the JVM's http.proxyHost/http.proxyPort point at this server, so requests arrive proxy-style
// with an absolute URI ("GET http://images.example/photos/LOGIC/x.php?a=1 HTTP/1.1"). Plain
// relative paths work too. Routing is on the path; the host only matters for images.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Replies use the app's conventions: a JSON object with "status" (0 = ok, negative = error code the
 * app maps to a message, e.g. -22 login required, -5 bad token, -50 already liked, -60 already
 * followed, -91 photo deleted) and "desc"; list replies carry their items under "data"; single
 * objects (user detail, counts, login, setup) are flat. See the endpoint table in the handlers.
 */
public final class AppServer {

    /** AppUrls.apiBaseUrl's path: every API endpoint sits below it. */
    static final String API = "/photos/LOGIC/";

    private static final int DEFAULT_PAGE = 20;
    private static final int KISS_USERS_SHOWN = 10;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final PlaceholderImages images = new PlaceholderImages();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /** The endpoints of each area of the app, asked in turn after the ones answered here. */
    private final List<Endpoints> areas;

    private AppServer(HttpServer server, ExecutorService executor, Store store) {
        this.server = server;
        this.executor = executor;
        this.store = store;
        GiftApi gifts = new GiftApi(store);
        DiscoverApi discover = new DiscoverApi(store, gifts);
        ContestApi contest = new ContestApi(store);
        PhotoApi photos = new PhotoApi(store);
        this.areas = java.util.Arrays.<Endpoints>asList(new AccountApi(store),
                new PublishApi(store, discover, contest), photos, discover, new PeopleApi(store),
                new MessageApi(store, photos), gifts, contest, new SettingsApi(store));
    }

    /** Starts a server seeded from /stubserver/seed.json. Port 0 picks any free port. */
    public static AppServer start(int port) {
        return start(port, Store.fromSeed());
    }

    public static AppServer start(int port, Store store) {
        try {
            HttpServer http = HttpServer.create(
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
                private int count;

                @Override
                public synchronized Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "stubserver-" + (++count));
                    t.setDaemon(true);
                    return t;
                }
            });
            final AppServer app = new AppServer(http, executor, store);
            http.setExecutor(executor);
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    app.handle(exchange);
                }
            });
            http.start();
            return app;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start stub server on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /** The endpoints of one area, for a test that looks at that area's state. */
    public <T extends Endpoints> T area(Class<T> type) {
        for (Endpoints area : areas) {
            if (type.isInstance(area)) {
                return type.cast(area);
            }
        }
        throw new IllegalArgumentException(type.getName());
    }

    /** A reply sent as it is: a page, a sound or a file. */
    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    // ---- request plumbing ----------------------------------------------------------------

    /** One parsed request: query and body params merged (body wins), plus the raw body text. */
    static final class Call {
        String method;
        String host;
        String path;
        String rawPath;
        final Map<String, String> params = new LinkedHashMap<String, String>();
        final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        String body = "";

        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        boolean has(String name) {
            return !get(name).isEmpty();
        }

        int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Call call = parse(exchange);
            store.record("request", new Store.Record(call.method, call.host, call.path,
                    call.params, call.body));
            if (call.path.startsWith(API)) {
                Object reply = api(call, call.path.substring(API.length()));
                if (reply == null) {
                    notFound(exchange, call);
                } else {
                    reply(exchange, reply);
                }
            } else if (call.path.equals("/log")) {
                // AppUrls.logUrl (stats/UploadJob): JSON body with device fields and "logdata".
                store.record("log", new Store.Record(call.method, call.host, call.path,
                        call.params, call.body));
                sendJson(exchange, ok());
            } else if (PlaceholderImages.isImageRequest(call.host, call.path) && !call.path.equals("/voice")) {
                // (/voice below the image host is a voice note, which PhotoApi serves.)
                String contsign = PlaceholderImages.contsignOf(call.rawPath, call.params);
                Store.Photo photo = store.photoByContsign(contsign);
                byte[] upload = store.upload(contsign);
                if (upload != null) {
                    send(exchange, 200, "application/octet-stream", upload);
                } else {
                    send(exchange, 200, "image/png", images.png(contsign, call.params.get("size"), photo));
                }
            } else {
                Object reply = null;
                for (int i = 0; i < areas.size() && reply == null; i++) {
                    reply = areas.get(i).page(call);
                }
                if (reply == null) {
                    notFound(exchange, call);
                } else {
                    reply(exchange, reply);
                }
            }
        } catch (Exception e) {
            Map<String, Object> reply = error(-1, "stub server error: " + e);
            send(exchange, 500, "application/json; charset=UTF-8",
                    gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private Call parse(HttpExchange exchange) throws IOException {
        Call call = new Call();
        URI uri = exchange.getRequestURI();
        call.method = exchange.getRequestMethod();
        call.host = uri.getHost();
        if (call.host == null) {
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            call.host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "");
        }
        call.rawPath = uri.getRawPath() == null ? "/" : uri.getRawPath();
        call.path = uri.getPath() == null ? "/" : uri.getPath();
        parseUrlEncoded(uri.getRawQuery(), call.params);

        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        contentType = contentType == null ? "" : contentType.toLowerCase();
        if (contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, exchange.getRequestHeaders().getFirst("Content-Type"), call);
            call.body = "(multipart, " + body.length + " bytes)";
        } else {
            call.body = new String(body, StandardCharsets.UTF_8);
            String trimmed = call.body.trim();
            boolean json = trimmed.startsWith("{") || trimmed.startsWith("[");
            if (!json && (contentType.contains("x-www-form-urlencoded") || contentType.isEmpty())) {
                parseUrlEncoded(call.body, call.params);
            }
        }
        return call;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** a=1&b=2 into map; later values win; a bare name maps to "". */
    static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(name, value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Text parts go to params, file parts (those with a filename) to files. */
    private static void parseMultipart(byte[] body, String contentType, Call call) {
        int b = contentType.toLowerCase().indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so offsets map straight back to bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerValue(headers, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headerValue(headers, "filename") != null) {
                call.files.put(name, bytes);
            } else {
                call.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private void reply(HttpExchange exchange, Object reply) throws IOException {
        if (reply instanceof Raw) {
            send(exchange, 200, ((Raw) reply).type, ((Raw) reply).bytes);
        } else {
            sendJson(exchange, reply);
        }
    }

    private void sendJson(HttpExchange exchange, Object reply) throws IOException {
        send(exchange, 200, "application/json; charset=UTF-8",
                gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void notFound(HttpExchange exchange, Call call) throws IOException {
        store.record("unhandled", new Store.Record(call.method, call.host, call.path, call.params,
                call.body));
        send(exchange, 404, "application/json; charset=UTF-8",
                gson.toJson(error(-1, "not served by the stub server: " + call.path))
                        .getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", 0);
        m.put("desc", "");
        return m;
    }

    static Map<String, Object> error(int status, String desc) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", status);
        m.put("desc", desc);
        return m;
    }

    // ---- endpoints -----------------------------------------------------------------------

    /** Reply object for an API path below /photos/LOGIC/, or null if it is not served. */
    private Object api(Call call, String endpoint) {
        if (endpoint.equals("misc/setup.php")) {
            return setup();
        } else if (endpoint.equals("misc/recommendapp.php")) {
            // AdConfigManager.checkAdChannel / JsonRequest: a flat object of string settings.
            return store.adConfig();
        } else if (endpoint.equals("misc/anti_cheating.php")) {
            store.record("anti_cheating", new Store.Record(call.method, call.host, call.path,
                    call.params, call.body));
            return ok();
        } else if (endpoint.equals("messenger/register.php")) {
            store.record("register", new Store.Record(call.method, call.host, call.path,
                    call.params, call.body));
            return ok();
        } else if (endpoint.equals("privatemessage/active.php")) {
            return active(call);
        } else if (endpoint.equals("user/login2.php")) {
            return login(call);
        } else if (endpoint.equals("user/get_detail.php")) {
            return userDetail(call);
        } else if (endpoint.equals("message/get_wall.php") && !"private".equals(call.get("reqtype"))) {
            return wall(call);
        } else if (endpoint.equals("message/add_kiss.php")) {
            return addKiss(call);
        } else if (endpoint.equals("follow/add.php")) {
            return follow(call, true);
        } else if (endpoint.equals("follow/delete.php")) {
            return follow(call, false);
        } else if (endpoint.equals("follow/get.php")) {
            return followList(call);
        } else if (endpoint.equals("notification/get_count.php")) {
            return notificationCount(call);
        }
        for (Endpoints area : areas) {
            Object reply = area.api(call, endpoint);
            if (reply != null) {
                return reply;
            }
        }
        return null;
    }

    /** misc/setup.php (SetupModelLoader): parsed into JSONSetupModel. server_time is in seconds. */
    private Object setup() {
        Map<String, Object> m = ok();
        m.put("server_time", store.now() / 1000L);
        m.put("image_url", store.imageUrl());
        m.put("compress_image_url", store.compressImageUrl());
        m.put("tag_id", store.tagId());
        return m;
    }

    /**
     * The caller named by the uid parameter, or null after putting the error into reply: -22
     * (login required) for a blank or unknown uid, -5 (invalid token) for a blank token or one
     * other than the token of the user's last login.
     */
    private Store.User caller(Call call, String uidParam, Map<String, Object> reply) {
        return caller(store, call, uidParam, reply);
    }

    static Store.User caller(Store store, Call call, String uidParam, Map<String, Object> reply) {
        Store.User user = store.user(call.get(uidParam));
        if (user == null) {
            reply.putAll(error(-22, "login required"));
            return null;
        }
        if (!call.has("token") || (user.token != null && !user.token.equals(call.get("token")))) {
            reply.putAll(error(-5, "invalid token"));
            return null;
        }
        return user;
    }

    /** privatemessage/active.php (ApiRequests.updateNotifySettings): stores the switches. */
    private Object active(Call call) {
        Map<String, Object> reply = ok();
        Store.User user = caller(call, "uid", reply);
        if (user != null) {
            Map<String, String> settings = new LinkedHashMap<String, String>();
            for (String key : new String[] {"on", "gift", "diamond", "more_gift", "chat_room", "pmi"}) {
                if (call.params.containsKey(key)) {
                    settings.put(key, call.get(key));
                }
            }
            store.saveActiveSettings(user.uid, settings);
        }
        return reply;
    }

    /**
     * user/login2.php (LoginModel): form user_name, token; query loginfrom, and nick_name + sex
     * when registering. Flat JSONLoginResponse.
     */
    private Object login(Call call) {
        String userName = call.get("user_name");
        if (userName.isEmpty()) {
            return error(-1, "user_name required");
        }
        Store.User user = store.userByName(userName);
        if (user == null && call.has("nick_name")) {
            // The app URL-encodes nick_name before the query is encoded again.
            user = store.register(userName, decode(call.get("nick_name")), call.get("sex"));
        }
        Map<String, Object> m = ok();
        if (user == null) {
            m.put("is_exist", "false");
            return m;
        }
        user.token = call.get("token");
        m.put("is_exist", "true");
        m.put("uid", user.uid);
        m.put("user_name", user.userName);
        m.put("nick_name", user.nickName);
        m.put("sex", user.sex);
        m.put("head", user.head);
        m.put("birth", user.birth);
        m.put("signature", user.signature);
        m.put("create_time", Store.formatTime(user.createdAt));
        m.put("ranking", user.ranking);
        m.put("role", String.valueOf(user.role));
        m.put("loc1", user.loc1);
        m.put("loc2", user.loc2);
        m.put("qq", user.qq);
        m.put("weibo", user.weibo);
        return m;
    }

    /**
     * user/get_detail.php (UserDetailModel, identity refresh): query uid (viewer), tuid (target,
     * defaults to uid). Flat JSONUserDetail with counts computed from the store, the gifts
     * received from GiftApi and the levels by level(); a look at another user's detail is a visit
     * to their home page (PeopleApi).
     */
    private Object userDetail(Call call) {
        String viewer = call.get("uid");
        String target = call.has("tuid") ? call.get("tuid") : viewer;
        Store.User user = store.user(target);
        if (user == null) {
            return error(-1, "no such user");
        }
        Map<String, Object> m = ok();
        m.put("uid", user.uid);
        m.put("user_name", user.userName);
        m.put("nick_name", user.nickName);
        m.put("sex", user.sex);
        m.put("head", user.head);
        m.put("signature", user.signature);
        m.put("birth", user.birth);
        m.put("loc1", user.loc1);
        m.put("loc2", user.loc2);
        m.put("create_time", Store.formatTime(user.createdAt));
        m.put("role", user.role);
        m.put("ranking", user.ranking);
        m.put("follower_count", store.followers(user.uid).size());
        m.put("goddes_count", store.following(user.uid).size());
        m.put("kiss_count", store.kissesReceived(user.uid));
        m.put("photo_count", store.photoCount(user.uid));
        m.put("reply_count", store.repliesReceived(user.uid));
        m.put("followed", store.isFollowing(viewer, user.uid) ? 1 : 0);
        m.put("view_count", area(PeopleApi.class).visit(viewer, user.uid));
        m.put("pm_count", store.counter(user.uid, "pm_count"));
        m.put("pm_enable", area(MessageApi.class).isPmOn(user.uid));
        m.put("pmi_enable", area(MessageApi.class).isPmOn(user.uid) ? 1 : 0);
        m.put("gift_enable", false);
        GiftApi gifts = area(GiftApi.class);
        m.put("received_rose", gifts.count(null, user.uid, "rose", 0));
        List<Object> giftList = new ArrayList<Object>();
        for (String type : new String[] {"diamond", "necklace", "crown", "car", "house"}) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("type", type);
            item.put("receive_num", gifts.count(null, user.uid, type, 0));
            giftList.add(item);
        }
        m.put("gift_list", giftList);
        int likes = store.kissesReceived(user.uid);
        int fans = store.followers(user.uid).size();
        int given = gifts.count(user.uid, null, null, 0);
        m.put("credit_exp", likes);
        m.put("credit_level", level(likes));
        m.put("contribution_exp", fans);
        m.put("contribution_level", level(fans));
        m.put("wealth", given);
        m.put("wealth_level", level(given));
        m.put("online", 0);
        m.put("qq", user.qq);
        m.put("weibo", user.weibo);
        return m;
    }

    /**
     * The level for points: the star (credit) level counts the likes her photos received, the fans
     * (contribution) level her fans, the wealth level the gifts she gave, and the more, the higher,
     * as the level help texts (misc/get_prompt.php) say. Each level asks one point more than the
     * last: level n is reached at 1 + 2 + ... + n points (1, 3, 6, 10, ...), so 0 points is level 0.
     */
    static int level(int points) {
        int level = 0;
        while ((level + 1) * (level + 2) / 2 <= points) {
            level++;
        }
        return level;
    }

    /**
     * message/get_wall.php (NiceFeedModel/NiceFeedRequest, the beauty hall): query uid, startid
     * (mid of the last item shown), reqno (page size), reqtype "common" (all) or "follow"
     * (followed users only); form token. Reply {status, desc, data: [JSONNiceListItem]}.
     */
    private Object wall(Call call) {
        String viewer = call.get("uid");
        boolean followedOnly = "follow".equals(call.get("reqtype"));
        Map<String, Object> reply = ok();
        if (followedOnly && caller(call, "uid", reply) == null) {
            return reply;
        }
        int count = Math.max(1, Math.min(100, call.getInt("reqno", DEFAULT_PAGE)));
        List<Object> data = new ArrayList<Object>();
        for (Store.Photo p : store.feed(viewer, followedOnly, call.get("startid"), count)) {
            data.add(wallItem(store, p, viewer));
        }
        reply.put("data", data);
        return reply;
    }

    /** One photo in the JSONNiceListItem shape the feeds parse. */
    static Map<String, Object> wallItem(Store store, Store.Photo p, String viewer) {
        Store.User author = store.user(p.uid);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("mid", p.mid);
        m.put("uid", p.uid);
        m.put("head", author == null ? "" : author.head);
        m.put("nick_name", author == null ? "" : author.nickName);
        m.put("sex", author == null ? "0" : author.sex);
        m.put("role", author == null ? 0 : author.role);
        m.put("content", p.content);
        m.put("image_contsign", p.contsign);
        m.put("width", String.valueOf(p.width));
        m.put("height", String.valueOf(p.height));
        m.put("kiss_count", store.kissCount(p.mid));
        m.put("reply_count", store.replyCount(p.mid));
        m.put("followed", store.isFollowing(viewer, p.uid) ? 1 : 0);
        m.put("kissed", store.hasKissed(viewer, p.mid) ? 1 : 0);
        m.put("create_time", Store.formatTime(p.createdAt));
        m.put("district", p.district);
        m.put("coordinate", p.coordinate);
        List<Object> kissUsers = new ArrayList<Object>();
        for (String uid : store.kissers(p.mid)) {
            if (kissUsers.size() >= KISS_USERS_SHOWN) {
                break;
            }
            Store.User u = store.user(uid);
            if (u != null) {
                Map<String, Object> k = new LinkedHashMap<String, Object>();
                k.put("uid", u.uid);
                k.put("head", u.head);
                k.put("nick_name", u.nickName);
                kissUsers.add(k);
            }
        }
        m.put("kiss_userlist", kissUsers);
        if (p.voiceDur > 0) {
            m.put("voice_contsign", p.voice);
            m.put("voice_dur", p.voiceDur);
        }
        m.put("online", 0);
        m.put("pm_enable", true);
        m.put("pmi_enable", 1);
        return m;
    }

    /**
     * message/add_kiss.php (KissModel/PhotoActionRequest, LikePhotoTask): query uid, mid; form
     * token. Reply {status, desc, kiss_count}; -50 when already kissed, -91 unknown photo.
     */
    private Object addKiss(Call call) {
        Map<String, Object> reply = ok();
        Store.User user = caller(call, "uid", reply);
        if (user == null) {
            return reply;
        }
        String mid = call.get("mid");
        if (store.photo(mid) == null) {
            return error(-91, "photo deleted");
        }
        if (!store.addKiss(user.uid, mid)) {
            reply = error(-50, "already liked");
        }
        reply.put("kiss_count", store.kissCount(mid));
        return reply;
    }

    /**
     * follow/add.php and follow/delete.php (FollowModel/FollowRequest): query uid, tuid; form
     * token. Reply {status, desc, follower_count}; -60 when already followed.
     */
    private Object follow(Call call, boolean add) {
        Map<String, Object> reply = ok();
        Store.User user = caller(call, "uid", reply);
        if (user == null) {
            return reply;
        }
        String target = call.get("tuid");
        if (store.user(target) == null) {
            return error(-1, "no such user");
        }
        if (add) {
            if (target.equals(user.uid)) {
                return error(-28, "cannot follow yourself");
            }
            if (!store.follow(user.uid, target)) {
                reply = error(-60, "already followed");
            }
        } else {
            store.unfollow(user.uid, target);
        }
        reply.put("follower_count", store.followers(target).size());
        return reply;
    }

    /**
     * follow/get.php (LikeListModel/LikeListRequest): query uid (whose list), login_uid, start
     * (offset), reqno, reqtype "godess" (users uid follows) or "follower" (users following uid).
     * Reply {status, desc, data: [JSONFollowedGoddess]}.
     */
    private Object followList(Call call) {
        String owner = call.get("uid");
        if (store.user(owner) == null) {
            return error(-1, "no such user");
        }
        List<String> uids = "follower".equals(call.get("reqtype"))
                ? store.followers(owner) : store.following(owner);
        int start = Math.max(0, call.getInt("start", 0));
        int count = Math.max(1, Math.min(100, call.getInt("reqno", DEFAULT_PAGE)));
        String viewer = call.get("login_uid");
        List<Object> data = new ArrayList<Object>();
        for (int i = start; i < uids.size() && data.size() < count; i++) {
            Store.User u = store.user(uids.get(i));
            if (u == null) {
                continue;
            }
            Map<String, Object> m = area(PeopleApi.class).userItem(u, viewer);
            m.put("ranking", String.valueOf(u.ranking));
            data.add(m);
        }
        Map<String, Object> reply = ok();
        reply.put("data", data);
        return reply;
    }

    /**
     * notification/get_count.php (NotificationCountLoader, via MenuRefreshTask): query uid; form
     * token. Flat JSONNotificationCount with the caller's unread counters.
     */
    private Object notificationCount(Call call) {
        Map<String, Object> reply = ok();
        Store.User user = caller(call, "uid", reply);
        if (user == null) {
            return reply;
        }
        for (String key : new String[] {"pm_count", "notify_kissed", "notify_diamond",
                "notify_necklace", "notify_crown", "notify_car", "notify_rose", "notify_house",
                "notify_followed", "notify_replyed", "remain_rose", "title_level",
                "notify_privatemessage"}) {
            reply.put(key, store.counter(user.uid, key));
        }
        reply.put("role", user.role);
        reply.put("ranking", user.ranking);
        reply.put("title", false);
        return reply;
    }
}
