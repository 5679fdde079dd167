// Stand-in for the app's server (which can't be had): the endpoints of people: user home page, relationship lists, nearby, shake, user search, invite.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Keeps where users were last seen (seeded from seed-people.json; misc/nearby.php stores the
 * caller's position) and who visited whose home page (a visit is recorded when user/get_detail.php
 * is asked by one user about another).
 */
public final class PeopleApi extends Endpoints {

    private static final int DEFAULT_PAGE = 20;

    /** uid -> {latitude, longitude}. */
    private final Map<String, double[]> positions = new LinkedHashMap<String, double[]>();
    /** [visitor uid, visited uid], oldest first; a revisit moves the pair to the end. */
    private final List<String[]> visits = new ArrayList<String[]>();
    private final Random random = new Random();

    PeopleApi(Store store) {
        super(store);
        JsonObject seed = seed("people");
        if (seed.has("positions")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("positions").entrySet()) {
                JsonArray p = e.getValue().getAsJsonArray();
                positions.put(e.getKey(), new double[] {p.get(0).getAsDouble(), p.get(1).getAsDouble()});
            }
        }
        if (seed.has("visits")) {
            for (JsonElement e : seed.getAsJsonArray("visits")) {
                JsonArray pair = e.getAsJsonArray();
                visits.add(new String[] {pair.get(0).getAsString(), pair.get(1).getAsString()});
            }
        }
    }

    @Override
    Object api(AppServer.Call call, String endpoint) {
        if (endpoint.equals("message/get_wall.php")) {
            return userPhotos(call);
        } else if (endpoint.equals("visitor/get.php")) {
            return visitorList(call);
        } else if (endpoint.equals("misc/nearby.php")) {
            return nearby(call);
        } else if (endpoint.equals("misc/rollitbaby.php")) {
            return roll(call);
        } else if (endpoint.equals("misc/search.php")) {
            return search(call);
        } else if (endpoint.equals("misc/recommend.php")) {
            return recommend(call);
        }
        return null;
    }

    /**
     * Records that viewer looked at target's home page (not one's own, nor by an unknown viewer)
     * and returns how many users have visited target.
     */
    public synchronized int visit(String viewer, String target) {
        if (store.user(viewer) != null && !viewer.equals(target)) {
            for (int i = 0; i < visits.size(); i++) {
                if (visits.get(i)[0].equals(viewer) && visits.get(i)[1].equals(target)) {
                    visits.remove(i);
                    break;
                }
            }
            visits.add(new String[] {viewer, target});
        }
        return visitors(target).size();
    }

    /** Uids that visited uid, latest visit first. */
    public synchronized List<String> visitors(String uid) {
        List<String> result = new ArrayList<String>();
        for (int i = visits.size() - 1; i >= 0; i--) {
            if (visits.get(i)[1].equals(uid)) {
                result.add(visits.get(i)[0]);
            }
        }
        return result;
    }

    /**
     * message/get_wall.php with reqtype "private" (NiceListModel2, a user home's photo tab): query
     * uid (whose photos), startid (mid of the last one shown), reqno. The other walls are
     * AppServer's.
     */
    private Object userPhotos(AppServer.Call call) {
        if (!"private".equals(call.get("reqtype"))) {
            return null;
        }
        String owner = call.get("uid");
        int count = Math.max(1, Math.min(100, call.getInt("reqno", DEFAULT_PAGE)));
        List<Object> data = new ArrayList<Object>();
        for (Store.Photo p : store.feed(owner, false, call.get("startid"), Integer.MAX_VALUE)) {
            if (p.uid.equals(owner) && data.size() < count) {
                data.add(wallItem(p, owner));
            }
        }
        Map<String, Object> reply = ok();
        reply.put("data", data);
        return reply;
    }

    /**
     * visitor/get.php (UserListModel, VisitorFragment): query uid (whose visitors), login_uid,
     * start, reqno, reqtype "usr". Reply {status, desc, data: [JSONFollowedGoddess]}.
     */
    private Object visitorList(AppServer.Call call) {
        if (store.user(call.get("uid")) == null) {
            return error(-1, "no such user");
        }
        return page(visitors(call.get("uid")), call, call.get("login_uid"));
    }

    /**
     * misc/nearby.php (NearByListModel): query latitude, longitude (the caller's position, "0"
     * when unknown), uid, startid (uid of the last user shown), reqno; form token. Stores the
     * caller's position and lists the other users with a known position, nearest first, with the
     * distance as the row shows it ("0.77km"; "-1" hides it). Reply {status, desc, valid_poi, data: [JSONNearByItem]}.
     */
    private Object nearby(AppServer.Call call) {
        final double lat = parse(call.get("latitude"));
        final double lon = parse(call.get("longitude"));
        String caller = call.get("uid");
        boolean known = lat != 0 || lon != 0;
        List<String> uids = new ArrayList<String>();
        synchronized (this) {
            if (known && store.user(caller) != null) {
                positions.put(caller, new double[] {lat, lon});
            }
            for (String uid : positions.keySet()) {
                if (!uid.equals(caller) && store.user(uid) != null) {
                    uids.add(uid);
                }
            }
        }
        if (known) {
            Collections.sort(uids, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return Double.compare(distance(a, lat, lon), distance(b, lat, lon));
                }
            });
        }
        int start = uids.indexOf(call.get("startid")) + 1;
        int count = Math.max(1, Math.min(100, call.getInt("reqno", DEFAULT_PAGE)));
        List<Object> data = new ArrayList<Object>();
        for (int i = start; i < uids.size() && data.size() < count; i++) {
            Store.User u = store.user(uids.get(i));
            Map<String, Object> m = userItem(u, caller);
            m.put("distance", known ? String.format(Locale.ROOT, "%.2fkm", distance(u.uid, lat, lon) / 1000) : "-1");
            m.put("district", u.loc1);
            m.put("ranking", String.valueOf(u.ranking));
            m.put("kiss_count", store.kissesReceived(u.uid));
            m.put("follower_count", store.followers(u.uid).size());
            m.put("view_count", visitors(u.uid).size());
            m.put("birth", u.birth);
            data.add(m);
        }
        Map<String, Object> reply = ok();
        reply.put("valid_poi", known);
        reply.put("data", data);
        return reply;
    }

    /**
     * misc/rollitbaby.php (ApiRequests.fetchRandomBeauty, the shake): query uid. A female user other
     * than the caller, picked at random. Flat JSONRandomBeauty; distance in metres, 0 when either
     * position is unknown.
     */
    private Object roll(AppServer.Call call) {
        String caller = call.get("uid");
        List<Store.User> beauties = new ArrayList<Store.User>();
        for (Store.User u : store.users()) {
            if ("0".equals(u.sex) && !u.uid.equals(caller)) {
                beauties.add(u);
            }
        }
        if (beauties.isEmpty()) {
            return error(-1, "no beauty found");
        }
        Store.User u;
        double[] from;
        synchronized (this) {
            u = beauties.get(random.nextInt(beauties.size()));
            from = positions.containsKey(u.uid) ? positions.get(caller) : null;
        }
        Map<String, Object> m = ok();
        m.putAll(userItem(u, caller));
        m.put("birth", u.birth);
        m.put("loc1", u.loc1);
        m.put("loc2", u.loc2);
        m.put("reply_count", store.repliesReceived(u.uid));
        m.put("view_count", visitors(u.uid).size());
        m.put("distance", from == null ? 0L : Math.round(distance(u.uid, from[0], from[1])));
        return m;
    }

    /**
     * misc/search.php (SearchModel): query uid, start, reqno; form token, keyword. The users whose
     * nickname holds the keyword (any case). Reply {status, desc, data: [JSONSearchDataItem]}.
     */
    private Object search(AppServer.Call call) {
        String keyword = call.get("keyword").trim().toLowerCase(Locale.ROOT);
        List<String> uids = new ArrayList<String>();
        for (Store.User u : store.users()) {
            if (!keyword.isEmpty() && u.nickName.toLowerCase(Locale.ROOT).contains(keyword)) {
                uids.add(u.uid);
            }
        }
        return page(uids, call, call.get("uid"));
    }

    /**
     * misc/recommend.php (RecommendModel): query uid, start, reqno; form token. Users the caller
     * does not follow yet, most followed first. Reply {status, desc, data: [JSONRecommendUserItem]}.
     */
    private Object recommend(AppServer.Call call) {
        Map<String, Object> reply = ok();
        final Store.User caller = caller(call, "uid", reply);
        if (caller == null) {
            return reply;
        }
        List<String> uids = new ArrayList<String>();
        for (Store.User u : store.users()) {
            if (!u.uid.equals(caller.uid) && !store.isFollowing(caller.uid, u.uid)) {
                uids.add(u.uid);
            }
        }
        Collections.sort(uids, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return store.followers(b).size() - store.followers(a).size();
            }
        });
        return page(uids, call, caller.uid);
    }

    /** One page (query start, reqno) of the users uids as seen by viewer. */
    private Map<String, Object> page(List<String> uids, AppServer.Call call, String viewer) {
        int start = Math.max(0, call.getInt("start", 0));
        int count = Math.max(1, Math.min(100, call.getInt("reqno", DEFAULT_PAGE)));
        List<Object> data = new ArrayList<Object>();
        for (int i = start; i < uids.size() && data.size() < count; i++) {
            Store.User u = store.user(uids.get(i));
            if (u != null) {
                data.add(userItem(u, viewer));
            }
        }
        Map<String, Object> reply = ok();
        reply.put("data", data);
        return reply;
    }

    /** The JSONUserItem fields of u, with the follow flag and visitor count as viewer sees them. */
    Map<String, Object> userItem(Store.User u, String viewer) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("uid", u.uid);
        m.put("nick_name", u.nickName);
        m.put("sex", u.sex);
        m.put("head", u.head);
        m.put("signature", u.signature);
        m.put("role", String.valueOf(u.role));
        m.put("photo_count", store.photoCount(u.uid));
        m.put("followed", store.isFollowing(viewer, u.uid) ? 1 : 0);
        m.put("visitor_count", visitors(u.uid).size());
        m.put("pm_enable", true);
        m.put("pmi_enable", 1);
        return m;
    }

    /** Metres from (lat, lon) to where uid was last seen (great circle). */
    private synchronized double distance(String uid, double lat, double lon) {
        double[] p = positions.get(uid);
        double dLat = Math.toRadians(p[0] - lat);
        double dLon = Math.toRadians(p[1] - lon);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(p[0])) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double parse(String number) {
        try {
            return Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
