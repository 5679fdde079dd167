// Stand-in for the app's server (which can't be had): the endpoints of gifts and payment orders.
// Free roses come from the user's remain_rose counter in the Store; paid gifts are ordered first
// (trade/order.php, trade/order_shortmessage.php) and recorded only when the payment's notify
// (trade/app_notify.php) says the order is paid. Catalog and seed gifts: seed-gifts.json.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GiftApi extends Endpoints {

    /** Key the SMS order's sign is made with (SmsPayModel checks it). */
    private static final String SMS_SIGN_KEY = "kbniqdhz8;b5sqTYuigz";

    /** One gift given: count gifts of type from uid to tuid; price 0 for free roses. */
    public static final class Gift {
        public final String gtid;
        public final String uid;
        public final String tuid;
        public final String type;
        public final int count;
        public final float price;
        public final long time;

        Gift(String gtid, String uid, String tuid, String type, int count, float price, long time) {
            this.gtid = gtid;
            this.uid = uid;
            this.tuid = tuid;
            this.type = type;
            this.count = count;
            this.price = price;
            this.time = time;
        }
    }

    /** An order for paid gifts; a gift is recorded once it is paid. */
    public static final class Order {
        public final String orderNo;
        public final String uid;
        public final String tuid;
        public final String type;
        public final int count;
        public final String payWith;
        public boolean paid;

        Order(String orderNo, String uid, String tuid, String type, int count, String payWith) {
            this.orderNo = orderNo;
            this.uid = uid;
            this.tuid = tuid;
            this.type = type;
            this.count = count;
            this.payWith = payWith;
        }
    }

    private final List<JsonObject> catalog = new ArrayList<JsonObject>();
    private final List<Gift> gifts = new ArrayList<Gift>();
    private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private int nextId = 1;

    GiftApi(Store store) {
        super(store);
        JsonObject seed = seed("gifts");
        if (seed.has("catalog")) {
            for (JsonElement e : seed.getAsJsonArray("catalog")) {
                catalog.add(e.getAsJsonObject());
            }
        }
        if (seed.has("gifts")) {
            long now = System.currentTimeMillis();
            for (JsonElement e : seed.getAsJsonArray("gifts")) {
                JsonObject o = e.getAsJsonObject();
                String type = o.get("type").getAsString();
                gifts.add(new Gift(newId(), o.get("uid").getAsString(), o.get("tuid").getAsString(), type,
                        o.get("count").getAsInt(), price(type), now - o.get("minutes_ago").getAsLong() * 60000L));
            }
        }
    }

    /** Gifts given so far, oldest first. */
    public synchronized List<Gift> gifts() {
        return new ArrayList<Gift>(gifts);
    }

    /** How many gifts uid gave tuid of type since then (ms); a null uid, tuid or type matches any. */
    public synchronized int count(String uid, String tuid, String type, long since) {
        int n = 0;
        for (Gift g : gifts) {
            if ((uid == null || g.uid.equals(uid)) && (tuid == null || g.tuid.equals(tuid))
                    && (type == null || g.type.equals(type)) && g.time >= since) {
                n += g.count;
            }
        }
        return n;
    }

    /** Orders placed so far. */
    public synchronized List<Order> orders() {
        return new ArrayList<Order>(orders.values());
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    /** Unit price of a gift type; 0 for roses and unknown types. */
    private float price(String type) {
        for (JsonObject g : catalog) {
            if (g.get("type").getAsString().equals(type)) {
                return g.get("price").getAsFloat();
            }
        }
        return 0f;
    }

    /** A gift type's name as the app's gift list shows it: 玫瑰 for the free rose, else the catalog's. */
    private String name(String type) {
        for (JsonObject g : catalog) {
            if (g.get("type").getAsString().equals(type)) {
                return g.get("name").getAsString();
            }
        }
        return "rose".equals(type) ? "玫瑰" : type;
    }

    @Override
    synchronized Object api(AppServer.Call call, String endpoint) {
        if (endpoint.equals("trade/get_paid_gifts.php")) {
            return paidGifts();
        } else if (endpoint.equals("gift/get_remain.php") && "rose".equals(call.get("type"))) {
            return remain(call);
        } else if (endpoint.equals("gift/add.php")) {
            return add(call);
        } else if (endpoint.equals("gift/get_gift2.php")) {
            return received(call);
        } else if (endpoint.equals("gift/get2.php")) {
            return sent(call);
        } else if (endpoint.equals("trade/order.php")) {
            return order(call);
        } else if (endpoint.equals("trade/order_shortmessage.php")) {
            return smsOrder(call);
        } else if (endpoint.equals("trade/app_notify.php")) {
            return notifyPaid(call);
        }
        return null;
    }

    /** trade/get_paid_gifts.php (GiftListModel): the paid gifts on sale, JSONGiftListModel. */
    private Object paidGifts() {
        Map<String, Object> reply = ok();
        reply.put("gfdiamond_enabled", 1);
        reply.put("mg_enable", 1);
        reply.put("data", catalog);
        return reply;
    }

    /** gift/get_remain.php?type=rose (RoseRemainModel): the caller's free roses, JSONRoseRemain. */
    private Object remain(AppServer.Call call) {
        Map<String, Object> reply = ok();
        Store.User user = caller(call, "uid", reply);
        if (user != null) {
            reply.put("remain", store.counter(user.uid, "remain_rose"));
            reply.put("prompt", "");
        }
        return reply;
    }

    /** gift/add.php (GiftModel): query uid, tuid, type (rose), num; free roses only. */
    private Object add(AppServer.Call call) {
        Map<String, Object> reply = ok();
        Store.User user = caller(call, "uid", reply);
        if (user == null) {
            return reply;
        }
        int num = call.getInt("num", 0);
        int left = store.counter(user.uid, "remain_rose");
        if (!"rose".equals(call.get("type")) || store.user(call.get("tuid")) == null || num <= 0) {
            return error(-1, "bad gift");
        }
        if (num > left) {
            return error(-1, "no roses left");
        }
        store.setCounter(user.uid, "remain_rose", left - num);
        give(user.uid, call.get("tuid"), "rose", num);
        return reply;
    }

    private void give(String uid, String tuid, String type, int count) {
        gifts.add(new Gift(newId(), uid, tuid, type, count, price(type), System.currentTimeMillis()));
        String counter = "notify_" + type;
        store.setCounter(tuid, counter, store.counter(tuid, counter) + count);
    }

    /**
     * gift/get_gift2.php: the gifts tuid received, newest first, from after gift startid, in the
     * JSONGiftItem shape (GiftsReceivedModel) that also reads as JSONDevoteItem (DevoteModel2);
     * ordertype paid or free puts those first. The totals per type and the caller's own giving.
     */
    private Object received(AppServer.Call call) {
        String tuid = call.get("tuid");
        List<Gift> list = new ArrayList<Gift>();
        for (int i = gifts.size() - 1; i >= 0; i--) {
            if (gifts.get(i).tuid.equals(tuid)) {
                list.add(gifts.get(i));
            }
        }
        String order = call.get("ordertype");
        if ("paid".equals(order) || "free".equals(order)) {
            List<Gift> first = new ArrayList<Gift>();
            List<Gift> rest = new ArrayList<Gift>();
            for (Gift g : list) {
                ((g.price > 0) == "paid".equals(order) ? first : rest).add(g);
            }
            first.addAll(rest);
            list = first;
        }
        Map<String, Object> reply = page(list, call);
        List<Object> totals = new ArrayList<Object>();
        for (String type : new String[] {"rose", "diamond", "necklace", "crown", "car", "house"}) {
            int n = 0;
            for (Gift g : list) {
                n += g.type.equals(type) ? g.count : 0;
            }
            Map<String, Object> t = new LinkedHashMap<String, Object>();
            t.put("type", type);
            t.put("content", String.valueOf(n));
            totals.add(t);
        }
        reply.put("gift_list", totals);
        reply.put("gfdiamond_enabled", 1);
        reply.put("diamond_price", price("diamond"));
        Store.User viewer = store.user(call.get("uid"));
        if (viewer != null) {
            int given = 0;
            for (Gift g : list) {
                given += g.uid.equals(viewer.uid) ? g.count : 0;
            }
            Map<String, Object> mine = new LinkedHashMap<String, Object>();
            mine.put("gift", content("送出礼物" + given + "份"));
            mine.put("actor", actor(viewer, null));
            reply.put("observer_info", mine);
        }
        return reply;
    }

    /** gift/get2.php?role=sender (GiftSendedModel): what uid gave, type "rose" or "paid". */
    private Object sent(AppServer.Call call) {
        List<Gift> list = new ArrayList<Gift>();
        for (int i = gifts.size() - 1; i >= 0; i--) {
            Gift g = gifts.get(i);
            if (g.uid.equals(call.get("uid")) && (g.price > 0) == "paid".equals(call.get("type"))) {
                list.add(g);
            }
        }
        return page(list, call);
    }

    /** The page of list after gift startid (reqno items) as JSONGiftItems. */
    private Map<String, Object> page(List<Gift> list, AppServer.Call call) {
        int start = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).gtid.equals(call.get("startid"))) {
                start = i + 1;
            }
        }
        int count = Math.max(1, call.getInt("reqno", 20));
        List<Object> data = new ArrayList<Object>();
        for (int i = start; i < list.size() && data.size() < count; i++) {
            Gift g = list.get(i);
            boolean receivedList = call.get("role").isEmpty();
            Store.User other = store.user(receivedList ? g.uid : g.tuid);
            Map<String, Object> gift = content(g.count + "个" + name(g.type));
            gift.put("gtid", g.gtid);
            gift.put("uid", g.uid);
            gift.put("tuid", g.tuid);
            gift.put("type", g.type);
            gift.put("count", g.count);
            gift.put("trade_price", g.price * g.count);
            gift.put("trade_status", g.price > 0 ? 1 : 0);
            gift.put("time", Store.formatTime(g.time));
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("gift", gift);
            item.put("actor", actor(other, call.get("uid")));
            data.add(item);
        }
        Map<String, Object> reply = ok();
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> content(String text) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("content", text);
        return m;
    }

    private Map<String, Object> actor(Store.User u, String viewer) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        if (u != null) {
            m.put("uid", u.uid);
            m.put("nick_name", u.nickName);
            m.put("head", u.head);
            m.put("sex", u.sex);
            m.put("followed", store.isFollowing(viewer, u.uid) ? 1 : 0);
            m.put("pm_enable", true);
            m.put("pmi_enable", 1);
            int given = count(u.uid, null, null, 0);
            int fans = store.followers(u.uid).size();
            m.put("wealth", given);
            m.put("wealth_level", AppServer.level(given));
            m.put("contribution_level", AppServer.level(fans));
            m.put("contribution_exp", fans);
        }
        return m;
    }

    /** A new unpaid order for a paid gift, or null after putting the error into reply. */
    private Order newOrder(AppServer.Call call, Map<String, Object> reply, String payWith) {
        Store.User user = caller(call, "uid", reply);
        if (user == null) {
            return null;
        }
        int num = call.getInt("num", 0);
        if (price(call.get("type")) <= 0 || store.user(call.get("tuid")) == null || num <= 0) {
            reply.putAll(error(-1, "bad order"));
            return null;
        }
        Order order = new Order(newId(), user.uid, call.get("tuid"), call.get("type"), num, payWith);
        orders.put(order.orderNo, order);
        return order;
    }

    /**
     * trade/order.php (PaymentTask): form uid, tuid, type, num, token. Reply order_no and
     * order_info, the order text handed to Alipay, which names trade/app_notify.php to tell when
     * it is paid.
     */
    private Object order(AppServer.Call call) {
        Map<String, Object> reply = ok();
        Order order = newOrder(call, reply, "alipay");
        if (order != null) {
            String notify = "http://" + call.host + AppServer.API + "trade/app_notify.php";
            reply.put("order_no", order.orderNo);
            reply.put("order_info", "out_trade_no=\"" + order.orderNo + "\"&subject=\"" + order.type
                    + "\"&total_fee=\"" + price(order.type) * order.count + "\"&notify_url=\"" + notify + "\"");
        }
        return reply;
    }

    /**
     * trade/order_shortmessage.php (SmsPayModel): form uid, tuid, type, num, mobile_operator.
     * Reply the SMS to send (instruction, send_to), trade_no and its sign; the order stays unpaid.
     */
    private Object smsOrder(AppServer.Call call) {
        Map<String, Object> reply = ok();
        Order order = newOrder(call, reply, "sms:" + call.get("mobile_operator"));
        if (order != null) {
            String instruction = "GIFT" + order.orderNo;
            String sendTo = "10660000";
            reply.put("instruction", instruction);
            reply.put("send_to", sendTo);
            reply.put("trade_no", Integer.parseInt(order.orderNo));
            reply.put("sign", md5(order.orderNo + instruction + sendTo + SMS_SIGN_KEY));
        }
        return reply;
    }

    /** trade/app_notify.php: the payment's notify; a paid order records its gift once. */
    private Object notifyPaid(AppServer.Call call) {
        Order order = orders.get(call.get("out_trade_no"));
        if (order == null || !"TRADE_SUCCESS".equals(call.get("trade_status"))) {
            return new AppServer.Raw("text/plain", "fail".getBytes(StandardCharsets.UTF_8));
        }
        if (!order.paid) {
            order.paid = true;
            give(order.uid, order.tuid, order.type, order.count);
        }
        return new AppServer.Raw("text/plain", "success".getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
