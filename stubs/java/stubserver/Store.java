// Stand-in for the app's server (which can't be had): the in-memory data behind stubserver.AppServer.
// It holds users, photos ("wall messages"), likes ("kisses"), follows, replies, per-user
// notification counters and a record of the log/stat uploads the app sends. It is seeded from
// /stubserver/seed.json on the classpath; every reply AppServer sends is computed from this state,
// and every change (kiss, follow, login...) is kept here, so later replies reflect it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * All state of the stand-in server. Every public method is synchronized, so the server threads and
 * a test may use one instance at the same time. Ids are decimal strings; photo mids grow with time,
 * so "newest first" is "highest mid first".
 */
public final class Store {

    public static final String SEED_RESOURCE = "/stubserver/seed.json";

    /** Records kept per kind; older ones are dropped. */
    private static final int MAX_RECORDS = 500;

    public static final class User {
        public final String uid;
        public String userName;
        public String nickName;
        /** "0" female, "1" male, as the app reads it. */
        public String sex;
        /** Avatar contsign; the app turns it into an image URL. */
        public String head;
        public String signature;
        public String birth;
        public String loc1;
        public String loc2;
        public int role;
        public int ranking;
        /** QQ number and Weibo name the user gives on the profile page. */
        public String qq = "";
        public String weibo = "";
        public long createdAt;
        /** Token of the user's last login; calls with another one get -5. Null (any token) until then. */
        public String token;

        User(String uid) {
            this.uid = uid;
        }
    }

    public static final class Photo {
        public final String mid;
        public final String uid;
        /** Image contsign; the app turns it into an image URL. */
        public final String contsign;
        public final int width;
        public final int height;
        public final String content;
        public final String district;
        public final long createdAt;
        /** Brand tags on the photo: {b: {brand_id, cname}, w, h}, w/h in image pixels. */
        public JsonArray coordinate = new JsonArray();
        /** Sign of the voice note ("" for none; PhotoApi.voiceSign) and its length in seconds. */
        public String voice = "";
        public int voiceDur;
        /** The contest (election id) the photo was entered in, or "". */
        public String tsid = "";

        Photo(String mid, String uid, String contsign, int width, int height, String content,
                String district, long createdAt) {
            this.mid = mid;
            this.uid = uid;
            this.contsign = contsign;
            this.width = width;
            this.height = height;
            this.content = content;
            this.district = district;
            this.createdAt = createdAt;
        }
    }

    public static final class Reply {
        public final String rid;
        public final String mid;
        public final String uid;
        public final String content;
        public final long createdAt;

        Reply(String rid, String mid, String uid, String content, long createdAt) {
            this.rid = rid;
            this.mid = mid;
            this.uid = uid;
            this.content = content;
            this.createdAt = createdAt;
        }
    }

    /** One request the app made, kept so tests can see what was sent (logs, pings, ...). */
    public static final class Record {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params;
        public final String body;
        public final long time;

        Record(String method, String host, String path, Map<String, String> params, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.params = params;
            this.body = body;
            this.time = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return method + " " + host + path + " " + params;
        }
    }

    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, Photo> photos = new LinkedHashMap<String, Photo>();
    /** [follower uid, followee uid], oldest first. */
    private final List<String[]> follows = new ArrayList<String[]>();
    /** [uid, mid, time in ms], oldest first. */
    private final List<String[]> kisses = new ArrayList<String[]>();
    private final List<Reply> replies = new ArrayList<Reply>();
    /** uid -> counter name (the JSON key, e.g. notify_kissed) -> value. */
    private final Map<String, Map<String, Integer>> counters = new HashMap<String, Map<String, Integer>>();
    /** uid -> settings last sent to privatemessage/active.php. */
    private final Map<String, Map<String, String>> activeSettings = new HashMap<String, Map<String, String>>();
    private final Map<String, List<Record>> records = new HashMap<String, List<Record>>();
    private final Map<String, String> adConfig = new LinkedHashMap<String, String>();
    /** Uploaded files (pictures, voice notes) by the sign they are served under. */
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

    private String imageUrl = "";
    private String compressImageUrl = "";
    private int tagId;
    private long nextId = 90001;

    private Store() {
    }

    /** A store filled from /stubserver/seed.json on the classpath. */
    public static Store fromSeed() {
        InputStream in = Store.class.getResourceAsStream(SEED_RESOURCE);
        if (in == null) {
            throw new IllegalStateException("missing classpath resource " + SEED_RESOURCE);
        }
        try {
            return fromJson(new InputStreamReader(in, StandardCharsets.UTF_8));
        } finally {
            try {
                in.close();
            } catch (IOException ignore) {
            }
        }
    }

    /** A store filled from seed JSON in the layout of seed.json. */
    public static Store fromJson(Reader seedJson) {
        Store store = new Store();
        store.load(JsonParser.parseReader(seedJson).getAsJsonObject());
        return store;
    }

    private void load(JsonObject seed) {
        long now = System.currentTimeMillis();
        JsonObject config = seed.getAsJsonObject("config");
        if (config != null) {
            imageUrl = str(config, "image_url");
            compressImageUrl = str(config, "compress_image_url");
            tagId = num(config, "tag_id");
        }
        JsonObject ad = seed.getAsJsonObject("ad_config");
        if (ad != null) {
            for (Map.Entry<String, JsonElement> e : ad.entrySet()) {
                adConfig.put(e.getKey(), e.getValue().getAsString());
            }
        }
        for (JsonElement e : array(seed, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User(str(o, "uid"));
            u.userName = str(o, "user_name");
            u.nickName = str(o, "nick_name");
            u.sex = str(o, "sex");
            u.head = str(o, "head");
            u.signature = str(o, "signature");
            u.birth = str(o, "birth");
            u.loc1 = str(o, "loc1");
            u.loc2 = str(o, "loc2");
            u.role = num(o, "role");
            u.ranking = num(o, "ranking");
            u.createdAt = now - num(o, "days_ago") * 86400000L;
            users.put(u.uid, u);
        }
        for (JsonElement e : array(seed, "photos")) {
            JsonObject o = e.getAsJsonObject();
            Photo p = new Photo(str(o, "mid"), str(o, "uid"), str(o, "contsign"), num(o, "width"),
                    num(o, "height"), str(o, "content"), str(o, "district"),
                    now - num(o, "minutes_ago") * 60000L);
            if (o.has("coordinate")) {
                p.coordinate = o.getAsJsonArray("coordinate");
            }
            photos.put(p.mid, p);
        }
        for (JsonElement e : array(seed, "follows")) {
            JsonArray pair = e.getAsJsonArray();
            follows.add(new String[] {pair.get(0).getAsString(), pair.get(1).getAsString()});
        }
        for (JsonElement e : array(seed, "kisses")) {
            JsonArray pair = e.getAsJsonArray();
            kisses.add(new String[] {pair.get(0).getAsString(), pair.get(1).getAsString(),
                    String.valueOf(now - pair.get(2).getAsLong() * 60000L)});
        }
        for (JsonElement e : array(seed, "replies")) {
            JsonObject o = e.getAsJsonObject();
            replies.add(new Reply(newId(), str(o, "mid"), str(o, "uid"), str(o, "content"),
                    now - num(o, "minutes_ago") * 60000L));
        }
        JsonObject notifications = seed.getAsJsonObject("notifications");
        if (notifications != null) {
            for (Map.Entry<String, JsonElement> e : notifications.entrySet()) {
                for (Map.Entry<String, JsonElement> c : e.getValue().getAsJsonObject().entrySet()) {
                    countersOf(e.getKey()).put(c.getKey(), c.getValue().getAsInt());
                }
            }
        }
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonArray a = o.getAsJsonArray(key);
        return a == null ? new JsonArray() : a;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    /** The "yyyy-MM-dd HH:mm:ss" form the app parses (DisplayItem.formatTimeAgo). */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    // ---- configuration -------------------------------------------------------------------

    public synchronized String imageUrl() {
        return imageUrl;
    }

    public synchronized String compressImageUrl() {
        return compressImageUrl;
    }

    public synchronized int tagId() {
        return tagId;
    }

    /** The rank the setup reply gives (2 ranking list, 3 stars, else the hall). */
    public synchronized void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public synchronized Map<String, String> adConfig() {
        return new LinkedHashMap<String, String>(adConfig);
    }

    // ---- users ---------------------------------------------------------------------------

    public synchronized User user(String uid) {
        return uid == null ? null : users.get(uid);
    }

    public synchronized User userByName(String userName) {
        for (User u : users.values()) {
            if (u.userName != null && u.userName.equals(userName)) {
                return u;
            }
        }
        return null;
    }

    public synchronized List<User> users() {
        return new ArrayList<User>(users.values());
    }

    /** Creates a user for a first login with a new user name. */
    public synchronized User register(String userName, String nickName, String sex) {
        User u = new User(newId());
        u.userName = userName;
        u.nickName = nickName == null || nickName.isEmpty() ? userName : nickName;
        u.sex = "1".equals(sex) ? "1" : "0";
        u.head = "";
        u.signature = "";
        u.birth = "";
        u.loc1 = "";
        u.loc2 = "";
        u.createdAt = System.currentTimeMillis();
        users.put(u.uid, u);
        return u;
    }

    // ---- photos --------------------------------------------------------------------------

    public synchronized Photo photo(String mid) {
        return mid == null ? null : photos.get(mid);
    }

    /** The photo (or avatar) whose image has this contsign, or null. */
    public synchronized Photo photoByContsign(String contsign) {
        for (Photo p : photos.values()) {
            if (p.contsign.equals(contsign)) {
                return p;
            }
        }
        return null;
    }

    /** False if there is no photo with that mid. */
    public synchronized boolean removePhoto(String mid) {
        return photos.remove(mid) != null;
    }

    /** Adds an uploaded photo; it gets the highest mid, so it is the newest. */
    public synchronized Photo addPhoto(String uid, String contsign, int width, int height,
            String content, String district) {
        Photo p = new Photo(newId(), uid, contsign, width, height, content, district,
                System.currentTimeMillis());
        photos.put(p.mid, p);
        return p;
    }

    /** Keeps an uploaded file under the sign it is served by. */
    public synchronized void putUpload(String sign, byte[] bytes) {
        uploads.put(sign, bytes);
    }

    /** The uploaded file served under sign, or null. */
    public synchronized byte[] upload(String sign) {
        return uploads.get(sign);
    }

    public synchronized int photoCount(String uid) {
        int n = 0;
        for (Photo p : photos.values()) {
            if (p.uid.equals(uid)) {
                n++;
            }
        }
        return n;
    }

    /**
     * One page of the beauty hall, newest first. With followedOnly only photos of users that
     * viewerUid follows are listed. startId is the mid of the last photo of the previous page
     * (blank, "0", "-1" or "null" for the first page); the page holds up to count photos older
     * than it.
     */
    public synchronized List<Photo> feed(String viewerUid, boolean followedOnly, String startId, int count) {
        List<Photo> all = new ArrayList<Photo>(photos.values());
        Collections.sort(all, new java.util.Comparator<Photo>() {
            @Override
            public int compare(Photo a, Photo b) {
                return Long.compare(Long.parseLong(b.mid), Long.parseLong(a.mid));
            }
        });
        long start = parseCursor(startId);
        List<Photo> page = new ArrayList<Photo>();
        for (Photo p : all) {
            if (page.size() >= count) {
                break;
            }
            if (start > 0 && Long.parseLong(p.mid) >= start) {
                continue;
            }
            if (followedOnly && !isFollowing(viewerUid, p.uid)) {
                continue;
            }
            page.add(p);
        }
        return page;
    }

    private static long parseCursor(String startId) {
        if (startId == null) {
            return 0;
        }
        try {
            return Long.parseLong(startId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- kisses (likes) ------------------------------------------------------------------

    public synchronized int kissCount(String mid) {
        int n = 0;
        for (String[] k : kisses) {
            if (k[1].equals(mid)) {
                n++;
            }
        }
        return n;
    }

    public synchronized boolean hasKissed(String uid, String mid) {
        for (String[] k : kisses) {
            if (k[0].equals(uid) && k[1].equals(mid)) {
                return true;
            }
        }
        return false;
    }

    /** When uid kissed the photo (ms), or 0 if not. */
    public synchronized long kissTime(String uid, String mid) {
        for (String[] k : kisses) {
            if (k[0].equals(uid) && k[1].equals(mid)) {
                return Long.parseLong(k[2]);
            }
        }
        return 0;
    }

    /** Uids that kissed the photo, newest first. */
    public synchronized List<String> kissers(String mid) {
        List<String> result = new ArrayList<String>();
        for (int i = kisses.size() - 1; i >= 0; i--) {
            if (kisses.get(i)[1].equals(mid)) {
                result.add(kisses.get(i)[0]);
            }
        }
        return result;
    }

    /** Kisses received on all photos of uid. */
    public synchronized int kissesReceived(String uid) {
        int n = 0;
        for (String[] k : kisses) {
            Photo p = photos.get(k[1]);
            if (p != null && p.uid.equals(uid)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Adds a kiss; false if uid already kissed the photo. A kiss from someone else bumps the
     * owner's notify_kissed counter.
     */
    public synchronized boolean addKiss(String uid, String mid) {
        if (hasKissed(uid, mid)) {
            return false;
        }
        kisses.add(new String[] {uid, mid, String.valueOf(System.currentTimeMillis())});
        Photo p = photos.get(mid);
        if (p != null && !p.uid.equals(uid)) {
            bump(p.uid, "notify_kissed");
        }
        return true;
    }

    // ---- follows -------------------------------------------------------------------------

    public synchronized boolean isFollowing(String uid, String tuid) {
        if (uid == null || tuid == null) {
            return false;
        }
        for (String[] f : follows) {
            if (f[0].equals(uid) && f[1].equals(tuid)) {
                return true;
            }
        }
        return false;
    }

    /** Uids that uid follows, most recent first. */
    public synchronized List<String> following(String uid) {
        List<String> result = new ArrayList<String>();
        for (int i = follows.size() - 1; i >= 0; i--) {
            if (follows.get(i)[0].equals(uid)) {
                result.add(follows.get(i)[1]);
            }
        }
        return result;
    }

    /** Uids that follow uid, most recent first. */
    public synchronized List<String> followers(String uid) {
        List<String> result = new ArrayList<String>();
        for (int i = follows.size() - 1; i >= 0; i--) {
            if (follows.get(i)[1].equals(uid)) {
                result.add(follows.get(i)[0]);
            }
        }
        return result;
    }

    /** False if already following. A new follower bumps tuid's notify_followed counter. */
    public synchronized boolean follow(String uid, String tuid) {
        if (isFollowing(uid, tuid)) {
            return false;
        }
        follows.add(new String[] {uid, tuid});
        bump(tuid, "notify_followed");
        return true;
    }

    /** False if uid was not following tuid. */
    public synchronized boolean unfollow(String uid, String tuid) {
        for (int i = 0; i < follows.size(); i++) {
            if (follows.get(i)[0].equals(uid) && follows.get(i)[1].equals(tuid)) {
                follows.remove(i);
                return true;
            }
        }
        return false;
    }

    // ---- replies -------------------------------------------------------------------------

    public synchronized int replyCount(String mid) {
        int n = 0;
        for (Reply r : replies) {
            if (r.mid.equals(mid)) {
                n++;
            }
        }
        return n;
    }

    /** Replies received on all photos of uid. */
    public synchronized int repliesReceived(String uid) {
        int n = 0;
        for (Reply r : replies) {
            Photo p = photos.get(r.mid);
            if (p != null && p.uid.equals(uid)) {
                n++;
            }
        }
        return n;
    }

    /** Adds a reply; one from someone else bumps the owner's notify_replyed counter. */
    public synchronized Reply addReply(String uid, String mid, String content) {
        Reply r = new Reply(newId(), mid, uid, content, System.currentTimeMillis());
        replies.add(r);
        Photo p = photos.get(mid);
        if (p != null && !p.uid.equals(uid)) {
            bump(p.uid, "notify_replyed");
        }
        return r;
    }

    /** Replies on the photo, oldest first. */
    public synchronized List<Reply> replies(String mid) {
        List<Reply> result = new ArrayList<Reply>();
        for (Reply r : replies) {
            if (r.mid.equals(mid)) {
                result.add(r);
            }
        }
        return result;
    }

    public synchronized Reply reply(String rid) {
        for (Reply r : replies) {
            if (r.rid.equals(rid)) {
                return r;
            }
        }
        return null;
    }

    /** False if there is no reply with that rid. */
    public synchronized boolean removeReply(String rid) {
        return replies.remove(reply(rid));
    }

    /** How far the server's clock runs ahead of this machine's, in ms (a test may set it). */
    public volatile long clockOffset;

    /** The server's clock, in ms. */
    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    // ---- notification counters -----------------------------------------------------------

    private Map<String, Integer> countersOf(String uid) {
        Map<String, Integer> c = counters.get(uid);
        if (c == null) {
            c = new HashMap<String, Integer>();
            counters.put(uid, c);
        }
        return c;
    }

    private void bump(String uid, String name) {
        Map<String, Integer> c = countersOf(uid);
        Integer v = c.get(name);
        c.put(name, v == null ? 1 : v + 1);
    }

    /** Unread counter of uid under its JSON name (notify_kissed, notify_followed, ...); 0 if unset. */
    public synchronized int counter(String uid, String name) {
        Integer v = countersOf(uid).get(name);
        return v == null ? 0 : v;
    }

    public synchronized void setCounter(String uid, String name, int value) {
        countersOf(uid).put(name, value);
    }

    // ---- settings and records ------------------------------------------------------------

    public synchronized void saveActiveSettings(String uid, Map<String, String> settings) {
        activeSettings.put(uid, new LinkedHashMap<String, String>(settings));
    }

    public synchronized Map<String, String> activeSettings(String uid) {
        Map<String, String> s = activeSettings.get(uid);
        return s == null ? null : new LinkedHashMap<String, String>(s);
    }

    /**
     * Keeps a request under a kind: "request" (every request), "log" (AppUrls.logUrl uploads),
     * "anti_cheating" (SxeLogSender), "register" (StatsPingThread), "unhandled" (404s).
     */
    public synchronized void record(String kind, Record r) {
        List<Record> list = records.get(kind);
        if (list == null) {
            list = new ArrayList<Record>();
            records.put(kind, list);
        }
        if (list.size() >= MAX_RECORDS) {
            list.remove(0);
        }
        list.add(r);
    }

    public synchronized List<Record> records(String kind) {
        List<Record> list = records.get(kind);
        return list == null ? new ArrayList<Record>() : new ArrayList<Record>(list);
    }
}
