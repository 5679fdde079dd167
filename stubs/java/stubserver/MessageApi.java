// Stand-in for the app's server (which can't be had): the endpoints of messages: notifications, private messages, blacklist.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Private messages between users (with the users who cleared them on their side, and the
 * burn-after-reading photos), the blocked users of each user and who has private messages off;
 * seeded from seed-message.json. The notification lists come from the store's replies (with whom
 * each answers, from PhotoApi) and kisses (with when each was given).
 */
public final class MessageApi extends Endpoints {

    private static final String PM = "privatemessage/";
    private static final int DEFAULT_PAGE = 20;

    /** One private message. class: 0 text, 1 photo on its way, 2 photo, 3 burned photo, 4 failed. */
    public static final class Pm {
        public final String pid;
        public final String uid;
        public final String touid;
        public final String content;
        public final long createdAt;
        public int msgClass;
        public String image = "";
        /** Set once the receiver has fetched it. */
        public boolean read;
        /** Users who cleared this message on their side. */
        final Set<String> hiddenFor = new HashSet<String>();

        Pm(String pid, String uid, String touid, String content, int msgClass, long createdAt) {
            this.pid = pid;
            this.uid = uid;
            this.touid = touid;
            this.content = content;
            this.msgClass = msgClass;
            this.createdAt = createdAt;
        }
    }

    private final List<Pm> messages = new ArrayList<Pm>();
    /** uid -> the users uid blocked, oldest first. */
    private final Map<String, List<String>> blacklists = new HashMap<String, List<String>>();
    /** Users who turned private messages off. */
    private final Set<String> pmOff = new HashSet<String>();
    private long nextPid = 70001;
    /** Whom each reply answers. */
    private final PhotoApi photos;

    MessageApi(Store store, PhotoApi photos) {
        super(store);
        this.photos = photos;
        long now = System.currentTimeMillis();
        JsonObject seed = seed("message");
        if (seed.has("messages")) {
            for (JsonElement e : seed.getAsJsonArray("messages")) {
                JsonObject o = e.getAsJsonObject();
                Pm pm = new Pm(String.valueOf(nextPid++), o.get("uid").getAsString(),
                        o.get("touid").getAsString(), o.get("content").getAsString(), 0,
                        now - o.get("minutes_ago").getAsLong() * 60000L);
                pm.read = o.has("read") && o.get("read").getAsBoolean();
                messages.add(pm);
            }
        }
        if (seed.has("blacklists")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("blacklists").entrySet()) {
                for (JsonElement tuid : e.getValue().getAsJsonArray()) {
                    blacklist(e.getKey()).add(tuid.getAsString());
                }
            }
        }
        for (Store.User u : store.users()) {
            countUnread(u.uid);
        }
    }

    @Override
    Object api(AppServer.Call call, String endpoint) {
        if (endpoint.equals("notification/get.php")) {
            return notifications(call);
        }
        if (!endpoint.startsWith(PM)) {
            return null;
        }
        String name = endpoint.substring(PM.length());
        Map<String, Object> reply = ok();
        Store.User user = caller(call, "uid", reply);
        if (user == null) {
            return reply;
        }
        synchronized (this) {
            if (name.equals("get_talker.php")) {
                return talkers(call, user.uid);
            } else if (name.equals("get_pm.php")) {
                return talk(call, user.uid);
            } else if (name.equals("add_pm.php")) {
                return addPm(call, user.uid);
            } else if (name.equals("upload.php")) {
                return upload(call, user.uid);
            } else if (name.equals("del_pms.php") || name.equals("deleteall.php")) {
                return delete(call, user.uid, name.equals("del_pms.php"));
            } else if (name.equals("burn.php")) {
                return burn(call, user.uid);
            } else if (name.equals("enable.php") || name.equals("disable.php")) {
                if (name.equals("enable.php")) {
                    pmOff.remove(user.uid);
                } else {
                    pmOff.add(user.uid);
                }
                return reply;
            } else if (name.equals("add_blacklist.php")) {
                if (store.user(call.get("tuid")) == null) {
                    return error(-1, "no such user");
                }
                if (!blacklist(user.uid).contains(call.get("tuid"))) {
                    blacklist(user.uid).add(call.get("tuid"));
                }
                return reply;
            } else if (name.equals("del_blacklist.php")) {
                blacklist(user.uid).remove(call.get("tuid"));
                return reply;
            } else if (name.equals("get_blacklist.php")) {
                return blacklistPage(call, user.uid);
            }
        }
        return null;
    }

    // ---- state, for the tests ------------------------------------------------------------

    /** The messages between uid and tuid that uid still sees, oldest first. */
    public synchronized List<Pm> talk(String uid, String tuid) {
        List<Pm> result = new ArrayList<Pm>();
        for (Pm pm : messages) {
            if (between(pm, uid, tuid) && !pm.hiddenFor.contains(uid)) {
                result.add(pm);
            }
        }
        return result;
    }

    /** A message from uid to touid, as if sent from the other user's phone. */
    public synchronized Pm send(String uid, String touid, String content) {
        Pm pm = new Pm(String.valueOf(nextPid++), uid, touid, content, 0, System.currentTimeMillis());
        messages.add(pm);
        countUnread(touid);
        return pm;
    }

    public synchronized List<String> blacklist(String uid) {
        List<String> list = blacklists.get(uid);
        if (list == null) {
            list = new ArrayList<String>();
            blacklists.put(uid, list);
        }
        return list;
    }

    public synchronized boolean isPmOn(String uid) {
        return !pmOff.contains(uid);
    }

    // ---- notifications -------------------------------------------------------------------

    /**
     * notification/get.php (NotificationListModel/UserPageRequest): query uid, start (offset),
     * reqno, reqtype "reply" (replies others left on uid's photos) or "kiss" (likes on them),
     * newest first; form token. Reply {status, desc, data: [JSONNotificationListItem]}. A fetch
     * of the first page clears the matching unread counter.
     */
    private Object notifications(AppServer.Call call) {
        Map<String, Object> reply = ok();
        Store.User user = caller(call, "uid", reply);
        if (user == null) {
            return reply;
        }
        boolean kisses = "kiss".equals(call.get("reqtype"));
        List<Object> all = new ArrayList<Object>();
        for (Store.Photo p : store.feed(user.uid, false, null, Integer.MAX_VALUE)) {
            if (!p.uid.equals(user.uid)) {
                continue;
            }
            if (kisses) {
                for (String uid : store.kissers(p.mid)) {
                    if (!uid.equals(user.uid)) {
                        all.add(notification(p, store.user(uid), "", "", null, store.kissTime(uid, p.mid)));
                    }
                }
            } else {
                for (Store.Reply r : store.replies(p.mid)) {
                    if (!r.uid.equals(user.uid)) {
                        all.add(notification(p, store.user(r.uid), r.rid, r.content,
                                store.user(photos.replyTo(r.rid)), r.createdAt));
                    }
                }
            }
        }
        java.util.Collections.sort(all, new java.util.Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return ((String) ((Map<?, ?>) b).get("create_time"))
                        .compareTo((String) ((Map<?, ?>) a).get("create_time"));
            }
        });
        int start = Math.max(0, call.getInt("start", 0));
        int count = Math.max(1, Math.min(100, call.getInt("reqno", DEFAULT_PAGE)));
        reply.put("data", all.subList(Math.min(start, all.size()), Math.min(start + count, all.size())));
        if (start == 0) {
            store.setCounter(user.uid, kisses ? "notify_kissed" : "notify_replyed", 0);
        }
        return reply;
    }

    private static Map<String, Object> notification(Store.Photo p, Store.User from, String rid,
            String content, Store.User to, long time) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("rid", rid);
        m.put("mid", p.mid);
        m.put("uid", from == null ? "" : from.uid);
        m.put("nick_name", from == null ? "" : from.nickName);
        m.put("head", from == null ? "" : from.head);
        m.put("content", content);
        m.put("touid", to == null ? "" : to.uid);
        m.put("to_nick_name", to == null ? "" : to.nickName);
        m.put("title", p.content);
        m.put("create_time", Store.formatTime(time));
        m.put("image_contsign", p.contsign);
        m.put("width", p.width);
        m.put("height", p.height);
        m.put("deletable", 1);
        return m;
    }

    // ---- private messages ----------------------------------------------------------------

    private static boolean between(Pm pm, String uid, String tuid) {
        return (pm.uid.equals(uid) && pm.touid.equals(tuid)) || (pm.uid.equals(tuid) && pm.touid.equals(uid));
    }

    /** Sets uid's pm_count and notify_privatemessage counters to the messages uid has not read. */
    private void countUnread(String uid) {
        int n = 0;
        for (Pm pm : messages) {
            if (pm.touid.equals(uid) && !pm.read && !pm.hiddenFor.contains(uid)) {
                n++;
            }
        }
        store.setCounter(uid, "pm_count", n);
        store.setCounter(uid, "notify_privatemessage", n);
    }

    private Map<String, Object> pmJson(Pm pm) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("rid", pm.pid);
        m.put("pid", pm.pid);
        m.put("uid", pm.uid);
        m.put("touid", pm.touid);
        m.put("content", pm.content);
        m.put("class", pm.msgClass);
        m.put("image_contsign", pm.image);
        m.put("create_time", Store.formatTime(pm.createdAt));
        return m;
    }

    private Map<String, Object> userJson(String uid) {
        Store.User u = store.user(uid);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("uid", uid);
        m.put("nick_name", u == null ? "" : u.nickName);
        m.put("user_name", u == null ? "" : u.userName);
        m.put("sex", u == null ? "0" : u.sex);
        m.put("head", u == null ? "" : u.head);
        m.put("signature", u == null ? "" : u.signature);
        m.put("role", u == null ? "0" : String.valueOf(u.role));
        m.put("ranking", u == null ? "0" : String.valueOf(u.ranking));
        m.put("pmi_enable", isPmOn(uid) ? 1 : 0);
        return m;
    }

    /**
     * get_talker.php (SessionListModel): query uid, startid (the partner uid the last page ended
     * with, "-1" first), reqno; form token. The caller's talks, latest message first. Reply
     * {status, desc, data: [{last_pm, user}]}.
     */
    private Object talkers(AppServer.Call call, String uid) {
        Map<String, Pm> last = new LinkedHashMap<String, Pm>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Pm pm = messages.get(i);
            String partner = pm.uid.equals(uid) ? pm.touid : pm.touid.equals(uid) ? pm.uid : null;
            if (partner != null && !pm.hiddenFor.contains(uid) && !last.containsKey(partner)) {
                last.put(partner, pm);
            }
        }
        List<String> partners = new ArrayList<String>(last.keySet());
        int start = partners.indexOf(call.get("startid")) + 1;
        int count = Math.max(1, Math.min(100, call.getInt("reqno", DEFAULT_PAGE)));
        List<Object> data = new ArrayList<Object>();
        for (int i = start; i < partners.size() && data.size() < count; i++) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("last_pm", pmJson(last.get(partners.get(i))));
            m.put("user", userJson(partners.get(i)));
            data.add(m);
        }
        Map<String, Object> reply = ok();
        reply.put("data", data);
        return reply;
    }

    /**
     * get_pm.php (PrivMsgModel): query uid, tuid, startid (older than this rid, "-1" none),
     * lastid (newer than this rid, "-1" none), reqno; form token. Up to reqno messages, newest
     * first; what tuid sent is marked read. Reply {status, desc, data: [pm], user: [uid's, tuid's]}.
     */
    private Object talk(AppServer.Call call, String uid) {
        String tuid = call.get("tuid");
        long startId = parseId(call.get("startid"));
        long lastId = parseId(call.get("lastid"));
        int count = Math.max(1, Math.min(100, call.getInt("reqno", DEFAULT_PAGE)));
        List<Object> data = new ArrayList<Object>();
        List<Pm> talk = talk(uid, tuid);
        for (int i = talk.size() - 1; i >= 0 && data.size() < count; i--) {
            Pm pm = talk.get(i);
            long id = Long.parseLong(pm.pid);
            if ((startId > 0 && id >= startId) || (lastId > 0 && id <= lastId)) {
                continue;
            }
            data.add(pmJson(pm));
            if (pm.touid.equals(uid)) {
                pm.read = true;
            }
        }
        countUnread(uid);
        Map<String, Object> reply = ok();
        reply.put("data", data);
        List<Object> users = new ArrayList<Object>();
        users.add(userJson(uid));
        users.add(userJson(tuid));
        reply.put("user", users);
        return reply;
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * add_pm.php (PrivMsgDetailModel): query uid, tuid, and type (1 = a photo that upload.php
     * brings next) or form content. -1 for an unknown user or empty text, -78 when tuid blocked
     * uid, -71 when uid blocked tuid, -76 when tuid has private messages off. Reply {status, desc,
     * data: pm}.
     */
    private Object addPm(AppServer.Call call, String uid) {
        String tuid = call.get("tuid");
        boolean photo = call.getInt("type", 0) == 1;
        if (store.user(tuid) == null) {
            return error(-1, "no such user");
        }
        if (!photo && call.get("content").trim().isEmpty()) {
            return error(-1, "content required");
        }
        if (blacklist(tuid).contains(uid)) {
            return error(-78, "blocked by the user");
        }
        if (blacklist(uid).contains(tuid)) {
            return error(-71, "the user is in your blacklist");
        }
        if (!isPmOn(tuid)) {
            return error(-76, "private messages off");
        }
        Pm pm = new Pm(String.valueOf(nextPid++), uid, tuid, photo ? "" : call.get("content"),
                photo ? 1 : 0, System.currentTimeMillis());
        messages.add(pm);
        countUnread(tuid);
        Map<String, Object> reply = ok();
        reply.put("data", pmJson(pm));
        return reply;
    }

    /**
     * upload.php (UploadModel, multipart): query uid, pid, type "pic"; parts token and data (the
     * image). The photo of message pid, which the caller sent, becomes class 2. Reply {status,
     * desc, image_contsign}.
     */
    private Object upload(AppServer.Call call, String uid) {
        Pm pm = null;
        for (Pm m : messages) {
            if (m.pid.equals(call.get("pid")) && m.uid.equals(uid)) {
                pm = m;
            }
        }
        byte[] image = call.files.get("data");
        if (pm == null || image == null || image.length == 0) {
            return error(-1, "no such photo message");
        }
        pm.msgClass = 2;
        pm.image = "pm" + pm.pid + "," + image.length;
        Map<String, Object> reply = ok();
        reply.put("image_contsign", pm.image);
        return reply;
    }

    /**
     * del_pms.php and deleteall.php (SendMessageModel): query uid, tuid, and for del_pms data
     * (message ids, comma separated); form token. The messages go from uid's side only.
     */
    private Object delete(AppServer.Call call, String uid, boolean some) {
        Set<String> pids = new HashSet<String>(java.util.Arrays.asList(call.get("data").split(",")));
        for (Pm pm : talk(uid, call.get("tuid"))) {
            if (!some || pids.contains(pm.pid)) {
                pm.hiddenFor.add(uid);
            }
        }
        countUnread(uid);
        return ok();
    }

    /** burn.php (ApiRequests.deletePhoto): query uid, pid. A photo uid received is burned after viewing. */
    private Object burn(AppServer.Call call, String uid) {
        for (Pm pm : messages) {
            if (pm.pid.equals(call.get("pid")) && pm.touid.equals(uid) && pm.msgClass == 2) {
                pm.msgClass = 3;
                return ok();
            }
        }
        return error(-1, "no such photo message");
    }

    /**
     * get_blacklist.php (BlackListModel): query uid, startid (the uid the last page ended with,
     * "-1" first), reqno; form token. Reply {status, desc, data: [{user: JSONFollowedGoddess}]}.
     */
    private Object blacklistPage(AppServer.Call call, String uid) {
        List<String> blocked = blacklist(uid);
        int start = blocked.indexOf(call.get("startid")) + 1;
        int count = Math.max(1, Math.min(100, call.getInt("reqno", DEFAULT_PAGE)));
        List<Object> data = new ArrayList<Object>();
        for (int i = start; i < blocked.size() && data.size() < count; i++) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("user", userJson(blocked.get(i)));
            data.add(m);
        }
        Map<String, Object> reply = ok();
        reply.put("data", data);
        return reply;
    }
}
