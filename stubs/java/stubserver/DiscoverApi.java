// Stand-in for the app's server (which can't be had): the endpoints of discover, brands, rankings, categories, stars, level help, welfare.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Brands, their classes (tags) and which users have or want them are this area's own state,
 * seeded from seed-discover.json; a photo shows a brand when its tag coordinates name it or the
 * seed's photo_brands does. Every list (the discover page, rankings, regions, stars, a brand's
 * photos) is ordered and filtered from the Store at the time of the request: users by gifts
 * received or given (GiftApi), stars by fans, photos by likes, replies or time, regions by their
 * users' photos.
 */
public final class DiscoverApi extends Endpoints {

    /** One brand: names, intro, icon contsign and the class (tag) it belongs to. */
    public static final class Brand {
        public final String id;
        public final String cname;
        public final String ename;
        public final String intro;
        public final String icon;
        public final String tagId;
        public final Set<String> have = new LinkedHashSet<String>();
        public final Set<String> want = new LinkedHashSet<String>();

        Brand(JsonObject o) {
            id = o.get("brand_id").getAsString();
            cname = o.get("cname").getAsString();
            ename = o.get("ename").getAsString();
            intro = o.get("intro").getAsString();
            icon = o.get("icon").getAsString();
            tagId = o.get("tag_id").getAsString();
        }
    }

    private final Map<String, Brand> brands = new LinkedHashMap<String, Brand>();
    /** tag_id -> class name. */
    private final Map<String, String> tags = new LinkedHashMap<String, String>();
    /** mid -> brand ids the seed puts on the photo besides its own coordinates. */
    private final Map<String, List<String>> photoBrands = new LinkedHashMap<String, List<String>>();
    private final JsonObject seed = seed("discover");
    /** The gifts given, which the charm and wealth lists rank by. */
    private final GiftApi gifts;

    DiscoverApi(Store store, GiftApi gifts) {
        super(store);
        this.gifts = gifts;
        for (JsonElement e : seed.getAsJsonArray("brands")) {
            Brand b = new Brand(e.getAsJsonObject());
            for (JsonElement u : e.getAsJsonObject().getAsJsonArray("have")) {
                b.have.add(u.getAsString());
            }
            for (JsonElement u : e.getAsJsonObject().getAsJsonArray("want")) {
                b.want.add(u.getAsString());
            }
            brands.put(b.id, b);
        }
        for (JsonElement e : seed.getAsJsonArray("tags")) {
            tags.put(e.getAsJsonObject().get("tag_id").getAsString(), e.getAsJsonObject().get("cname").getAsString());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("photo_brands").entrySet()) {
            List<String> ids = new ArrayList<String>();
            for (JsonElement id : e.getValue().getAsJsonArray()) {
                ids.add(id.getAsString());
            }
            photoBrands.put(e.getKey(), ids);
        }
    }

    public synchronized Brand brand(String id) {
        return brands.get(id);
    }

    @Override
    Object api(AppServer.Call call, String endpoint) {
        if (endpoint.equals("toplist/get_nice_main.php")) {
            return niceMain();
        } else if (endpoint.equals("toplist/get_main3.php")) {
            return "region".equals(call.get("type")) ? regions(call) : squares(call);
        } else if (endpoint.equals("toplist/get2.php")) {
            return topList(call);
        } else if (endpoint.equals("star/get.php")) {
            return users(call, "star", "");
        } else if (endpoint.equals("brand/search.php")) {
            return search(call);
        } else if (endpoint.equals("brand/get_detail.php")) {
            return detail(call);
        } else if (endpoint.equals("brand/have.php")) {
            return mark(call, true);
        } else if (endpoint.equals("brand/want.php")) {
            return mark(call, false);
        } else if (endpoint.equals("brand/getmsg.php")) {
            return photoReply(call, "tag".equals(call.get("reqtype"))
                    ? tagPhotos(call.get("id")) : brandPhotos(call.get("id")));
        } else if (endpoint.equals("brand/getmybrand.php")) {
            return myBrands(call);
        } else if (endpoint.equals("misc/get_prompt.php")) {
            Map<String, Object> reply = ok();
            JsonElement text = seed.getAsJsonObject("prompts").get(call.get("reqtype"));
            if (text == null) {
                return error(-1, "no such prompt");
            }
            reply.put("data", text.getAsString());
            return reply;
        } else if (endpoint.equals("otaku_welfare")) {
            return new AppServer.Raw("text/html; charset=UTF-8",
                    seed.get("welfare_page").getAsString().getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    // ---- brands -------------------------------------------------------------------------------

    private synchronized List<String> brandsOf(Store.Photo p) {
        Set<String> ids = new LinkedHashSet<String>();
        for (JsonElement e : p.coordinate) {
            JsonObject b = e.getAsJsonObject().getAsJsonObject("b");
            if (b != null && b.has("brand_id")) {
                ids.add(b.get("brand_id").getAsString());
            }
        }
        if (photoBrands.containsKey(p.mid)) {
            ids.addAll(photoBrands.get(p.mid));
        }
        return new ArrayList<String>(ids);
    }

    /** All photos, newest first. */
    private List<Store.Photo> photos() {
        return store.feed(null, false, null, Integer.MAX_VALUE);
    }

    private List<Store.Photo> brandPhotos(String brandId) {
        List<Store.Photo> result = new ArrayList<Store.Photo>();
        for (Store.Photo p : photos()) {
            if (brandsOf(p).contains(brandId)) {
                result.add(p);
            }
        }
        return result;
    }

    private synchronized List<Store.Photo> tagPhotos(String tagId) {
        List<Store.Photo> result = new ArrayList<Store.Photo>();
        for (Store.Photo p : photos()) {
            for (String id : brandsOf(p)) {
                if (brands.containsKey(id) && brands.get(id).tagId.equals(tagId)) {
                    result.add(p);
                    break;
                }
            }
        }
        return result;
    }

    /** Brands with the most photos first. */
    private synchronized List<Brand> brandsByPhotos() {
        List<Brand> list = new ArrayList<Brand>(brands.values());
        final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (Brand b : list) {
            counts.put(b.id, brandPhotos(b.id).size());
        }
        Collections.sort(list, new Comparator<Brand>() {
            @Override
            public int compare(Brand a, Brand b) {
                return counts.get(b.id) - counts.get(a.id);
            }
        });
        return list;
    }

    private static Map<String, Object> pic(String contsign, int width, int height) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("contsign", contsign);
        m.put("width", width);
        m.put("height", height);
        return m;
    }

    /** brand/search.php (BrandSearchModel): keyword (URL-encoded once more by the app), matched on either name. */
    private Object search(AppServer.Call call) {
        String keyword;
        try {
            keyword = java.net.URLDecoder.decode(call.get("keyword"), "UTF-8").trim().toLowerCase();
        } catch (Exception e) {
            keyword = call.get("keyword").trim().toLowerCase();
        }
        List<Object> data = new ArrayList<Object>();
        Map<String, Object> reply = keyword.isEmpty() ? error(-1, "请输入品牌名") : ok();
        for (Brand b : brandsByPhotos()) {
            if (!keyword.isEmpty() && (b.cname.toLowerCase().contains(keyword)
                    || b.ename.toLowerCase().contains(keyword))) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("brand_id", b.id);
                m.put("cname", b.cname);
                m.put("ename", b.ename);
                data.add(m);
            }
        }
        reply.put("datanum", data.size());
        reply.put("data", data);
        return reply;
    }

    /** brand/get_detail.php (NiceBrandDetailModel): the header, flags 1 while the viewer may still mark have/want. */
    private Object detail(AppServer.Call call) {
        Brand b = brand(call.get("brand_id"));
        if (b == null) {
            return error(-1, "no such brand");
        }
        String viewer = call.get("uid");
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        synchronized (this) {
            info.put("brand_id", b.id);
            info.put("cname", b.cname);
            info.put("ename", b.ename);
            info.put("intro", b.intro);
            info.put("type", 0);
            Map<String, Object> icon = new LinkedHashMap<String, Object>();
            icon.put("c", b.icon);
            icon.put("w", 120);
            icon.put("h", 120);
            info.put("icon", Collections.singletonList(icon));
            info.put("haveflag", b.have.contains(viewer) ? 0 : 1);
            info.put("wantflag", b.want.contains(viewer) ? 0 : 1);
            info.put("have_usercount", b.have.size());
            info.put("want_usercount", b.want.size());
        }
        info.put("show_msgcount", brandPhotos(b.id).size());
        Map<String, Object> reply = ok();
        reply.put("brandinfo", info);
        return reply;
    }

    /** brand/have.php and brand/want.php (FollowModel2): the caller has or wants the brand; -60 when already so. */
    private Object mark(AppServer.Call call, boolean have) {
        Map<String, Object> reply = ok();
        Store.User user = caller(call, "uid", reply);
        if (user == null) {
            return reply;
        }
        Brand b = brand(call.get("brand_id"));
        if (b == null) {
            return error(-1, "no such brand");
        }
        synchronized (this) {
            if (!(have ? b.have : b.want).add(user.uid)) {
                return error(-60, "already marked");
            }
            reply.put("have_usercount", b.have.size());
            reply.put("want_usercount", b.want.size());
        }
        return reply;
    }

    /** brand/getmybrand.php (BrandListModel): the brands on to_uid's photos, with how many photos show each. */
    private Object myBrands(AppServer.Call call) {
        String owner = call.get("to_uid");
        Map<String, Map<String, Object>> found = new LinkedHashMap<String, Map<String, Object>>();
        for (Store.Photo p : photos()) {
            if (!p.uid.equals(owner)) {
                continue;
            }
            for (String id : brandsOf(p)) {
                Brand b = brand(id);
                if (b == null) {
                    continue;
                }
                Map<String, Object> m = found.get(id);
                if (m == null) {
                    m = new LinkedHashMap<String, Object>();
                    m.put("brand_id", b.id);
                    m.put("cname", b.cname);
                    m.put("count", 0);
                    Map<String, Object> icon = new LinkedHashMap<String, Object>();
                    icon.put("c", b.icon);
                    m.put("icon", Collections.singletonList(icon));
                    m.put("mid", p.mid);
                    m.put("uid", owner);
                    found.put(id, m);
                }
                m.put("count", (Integer) m.get("count") + 1);
            }
        }
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(found.values());
        List<String> keys = new ArrayList<String>();
        for (Map<String, Object> m : all) {
            keys.add((String) m.get("mid"));
        }
        Map<String, Object> reply = ok();
        reply.put("data", page(all, keys, call.get("start"), call.getInt("reqno", 20)));
        return reply;
    }

    // ---- discover page --------------------------------------------------------------------------

    /** toplist/get_nice_main.php (NiceFindModel): banner lists with their top photo, brands with most photos, classes. */
    private Object niceMain() {
        Map<String, Object> reply = ok();
        List<Object> banner = new ArrayList<Object>();
        for (JsonElement e : seed.getAsJsonArray("banner")) {
            JsonObject o = e.getAsJsonObject();
            List<Store.Photo> top = photoList(o.get("reqtype").getAsString(), "");
            if (top.isEmpty()) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("reqtype", o.get("reqtype").getAsString());
            m.put("type", o.get("type").getAsString());
            m.put("name", o.get("name").getAsString());
            m.put("pic", pic(top.get(0).contsign, top.get(0).width, top.get(0).height));
            banner.add(m);
        }
        reply.put("banner", block(banner));
        List<Object> rec = new ArrayList<Object>();
        for (Brand b : brandsByPhotos()) {
            if (rec.size() < 6) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("brand_id", b.id);
                m.put("cname", b.cname);
                m.put("ename", b.ename);
                m.put("pic", pic(b.icon, 120, 120));
                rec.add(m);
            }
        }
        reply.put("rec_brand", block(rec));
        List<Object> classes = new ArrayList<Object>();
        synchronized (this) {
            for (Map.Entry<String, String> t : tags.entrySet()) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("tag_id", t.getKey());
                m.put("cname", t.getValue());
                classes.add(m);
            }
        }
        reply.put("rec_tag", block(classes));
        return reply;
    }

    private static Map<String, Object> block(List<Object> data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("datanum", data.size());
        m.put("data", data);
        return m;
    }

    // ---- rankings -------------------------------------------------------------------------------

    /** toplist/get_main3.php without type (SquareListModel): the ranking squares, each pictured by its list's top photo. */
    private Object squares(AppServer.Call call) {
        List<Object> data = new ArrayList<Object>();
        List<String> keys = new ArrayList<String>();
        for (JsonElement e : seed.getAsJsonArray("squares")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            for (String key : new String[] {"tlid", "tsid", "name", "type", "reqtype"}) {
                m.put(key, o.has(key) ? o.get(key).getAsString() : "0");
            }
            m.put("sublist", o.has("sublist") ? o.get("sublist") : new JsonArray());
            keys.add((String) m.get("0".equals(m.get("tlid")) ? "tsid" : "tlid"));
            Store.Photo top = topPhoto(o.has("reqtype") ? o.get("reqtype").getAsString() : "",
                    o.has("type") ? o.get("type").getAsString() : "");
            if (top != null) {
                Map<String, Object> pic = pic(top.contsign, top.width, top.height);
                m.put("low_pic", pic);
                m.put("medium_pic", pic);
                m.put("high_pic", pic);
            }
            data.add(m);
        }
        Map<String, Object> reply = ok();
        reply.put("data", page(data, keys, call.get("startid"), call.getInt("reqno", 20)));
        return reply;
    }

    private Store.Photo topPhoto(String reqType, String type) {
        if ("pic".equals(type)) {
            List<Store.Photo> list = photoList(reqType, "");
            return list.isEmpty() ? null : list.get(0);
        }
        for (Store.User u : rankedUsers(reqType, "", new LinkedHashMap<String, Integer>())) {
            for (Store.Photo p : photos()) {
                if (p.uid.equals(u.uid)) {
                    return p;
                }
            }
        }
        List<Store.Photo> all = photos();
        return all.isEmpty() ? null : all.get(0);
    }

    /** toplist/get_main3.php with type "region" (RegionListModel): the users' home regions, most photos first. */
    private Object regions(AppServer.Call call) {
        final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (Store.User u : store.users()) {
            if (u.loc1 != null && !u.loc1.isEmpty()) {
                Integer n = counts.get(u.loc1);
                counts.put(u.loc1, (n == null ? 0 : n) + store.photoCount(u.uid));
            }
        }
        List<String> names = new ArrayList<String>(counts.keySet());
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return counts.get(b) - counts.get(a);
            }
        });
        List<Object> data = new ArrayList<Object>();
        List<String> keys = new ArrayList<String>();
        for (String name : names) {
            keys.add("region_" + name);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("tlid", "region_" + name);
            m.put("reqtype", "region_" + name);
            m.put("type", "pic");
            m.put("nick_name", name);
            data.add(m);
        }
        Map<String, Object> reply = ok();
        reply.put("data", page(data, keys, call.get("startid"), call.getInt("reqno", 20)));
        return reply;
    }

    /**
     * toplist/get2.php (TopUserGiftListModel, WallListModel): reqtype names the list, sublist
     * "daily" counts the last day only. Photo lists: nice_latest, nice_hotest (likes),
     * nice_recommend (replies), pic_hot (likes), region_NAME. Any other reqtype ranks users
     * (see rankedUsers), their score as the gift count the list shows.
     */
    private Object topList(AppServer.Call call) {
        String reqType = call.get("reqtype");
        if (isPhotoList(reqType)) {
            return photoReply(call, photoList(reqType, call.get("sublist")));
        }
        return users(call, reqType, call.get("sublist"));
    }

    private static boolean isPhotoList(String reqType) {
        return reqType.startsWith("nice_") || reqType.startsWith("pic_") || reqType.startsWith("region_");
    }

    private List<Store.Photo> photoList(String reqType, String sublist) {
        List<Store.Photo> list = new ArrayList<Store.Photo>();
        long since = "daily".equals(sublist) ? System.currentTimeMillis() - 86400000L : 0;
        for (Store.Photo p : photos()) {
            if (p.createdAt >= since && (!reqType.startsWith("region_")
                    || p.district.equals(reqType.substring(7)))) {
                list.add(p);
            }
        }
        if (reqType.equals("nice_recommend")) {
            Collections.sort(list, new Comparator<Store.Photo>() {
                @Override
                public int compare(Store.Photo a, Store.Photo b) {
                    return store.replyCount(b.mid) - store.replyCount(a.mid);
                }
            });
        } else if (reqType.equals("nice_hotest") || reqType.startsWith("pic_")) {
            Collections.sort(list, new Comparator<Store.Photo>() {
                @Override
                public int compare(Store.Photo a, Store.Photo b) {
                    return store.kissCount(b.mid) - store.kissCount(a.mid);
                }
            });
        }
        return list;
    }

    /** Photos in the JSONNiceListItem shape; paged by the mid of the last one shown. */
    private Object photoReply(AppServer.Call call, List<Store.Photo> list) {
        List<String> keys = new ArrayList<String>();
        List<Object> items = new ArrayList<Object>();
        for (Store.Photo p : list) {
            keys.add(p.mid);
            items.add(wallItem(p, call.get("uid")));
        }
        Map<String, Object> reply = ok();
        reply.put("data", page(items, keys, call.get("startid"), call.getInt("reqno", 20)));
        return reply;
    }

    /**
     * Users ranked for a list, with their scores: "star" the women by fans, "wealth" by gifts
     * given, any other ("diamond", the charm list) by gifts received, in the last day only for
     * sublist "daily". Ties keep the store's order.
     */
    private List<Store.User> rankedUsers(String reqType, String sublist, final Map<String, Integer> score) {
        List<Store.User> list = new ArrayList<Store.User>();
        long since = "daily".equals(sublist) ? System.currentTimeMillis() - 86400000L : 0;
        for (Store.User u : store.users()) {
            if ("star".equals(reqType) && !"0".equals(u.sex)) {
                continue;
            }
            int s = 0;
            if ("star".equals(reqType)) {
                s = store.followers(u.uid).size();
            } else if ("wealth".equals(reqType)) {
                s = gifts.count(u.uid, null, null, since);
            } else {
                s = gifts.count(null, u.uid, null, since);
            }
            score.put(u.uid, s);
            list.add(u);
        }
        Collections.sort(list, new Comparator<Store.User>() {
            @Override
            public int compare(Store.User a, Store.User b) {
                return score.get(b.uid) - score.get(a.uid);
            }
        });
        return list;
    }

    /** A ranked user list in the JSONTopUserListItem shape; paged by the uid of the last one shown. */
    private Object users(AppServer.Call call, String reqType, String sublist) {
        List<Object> items = new ArrayList<Object>();
        List<String> keys = new ArrayList<String>();
        List<Store.Photo> all = photos();
        Map<String, Integer> score = new LinkedHashMap<String, Integer>();
        for (Store.User u : rankedUsers(reqType, sublist, score)) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("uid", u.uid);
            m.put("nick_name", u.nickName);
            m.put("sex", u.sex);
            m.put("role", String.valueOf(u.role));
            m.put("signature", u.signature);
            m.put("photo_count", store.photoCount(u.uid));
            m.put("head", u.head);
            for (Store.Photo p : all) {
                if (p.uid.equals(u.uid)) {
                    m.put("mid", p.mid);
                    break;
                }
            }
            m.put("ranking", items.size() + 1);
            m.put("gift_enable", false);
            m.put("gift_num", score.get(u.uid));
            m.put("pm_enable", true);
            m.put("pmi_enable", 1);
            items.add(m);
            keys.add(u.uid);
        }
        Map<String, Object> reply = ok();
        reply.put("gift_type", "wealth".equals(reqType) ? "wealth" : "diamond");
        reply.put("data", page(items, keys, call.get("startid"), call.getInt("reqno", 20)));
        return reply;
    }

    /** Up to count items after the one whose key is start; from the first when start names none. */
    private static <T> List<T> page(List<T> items, List<String> keys, String start, int count) {
        int from = keys.indexOf(start) + 1;
        int to = Math.min(items.size(), from + Math.max(1, Math.min(100, count)));
        return new ArrayList<T>(items.subList(from, to));
    }
}
