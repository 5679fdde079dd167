// Stand-in for the app's server (which can't be had): the endpoints of the beauty contest and the live show room.
// The contest's stage follows its vote times on the server's clock (Store.now()); entries are
// store photos; votes left per user. Past contests keep their final entries. The live rooms keep
// their chat here. Seed: seed-contest.json.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ContestApi extends Endpoints {

    /** One photo entered in the contest; state 1 approved, 2 in review, 3 refused. */
    public static final class Entry {
        public final String uid;
        public final String mid;
        public int state;
        public int tickets;

        Entry(String uid, String mid, int state, int tickets) {
            this.uid = uid;
            this.mid = mid;
            this.state = state;
            this.tickets = tickets;
        }
    }

    /** One chat line of a live room (the anchor's uid names the room). */
    public static final class Message {
        public final String lmid;
        public final String room;
        public final String uid;
        public final String content;
        public final long time;

        Message(String lmid, String room, String uid, String content, long time) {
            this.lmid = lmid;
            this.room = room;
            this.uid = uid;
            this.content = content;
            this.time = time;
        }
    }

    public final String tsid;
    public final String name;
    /** When voting starts and ends, in seconds on the server's clock. */
    public volatile long voteStart;
    public volatile long voteEnd;
    private final List<Entry> entries = new ArrayList<Entry>();
    private final Map<String, Integer> votesLeft = new HashMap<String, Integer>();
    private final int dailyVotes;
    /** Past contests by tsid: their names and final entries. */
    private final Map<String, String> pastNames = new LinkedHashMap<String, String>();
    private final Map<String, List<Entry>> pastEntries = new HashMap<String, List<Entry>>();
    /** Live rooms by anchor uid: the stream's address. */
    private final Map<String, String> streams = new HashMap<String, String>();
    private final List<Message> messages = new ArrayList<Message>();

    ContestApi(Store store) {
        super(store);
        JsonObject seed = seed("contest");
        JsonObject contest = seed.getAsJsonObject("contest");
        long now = store.now() / 1000;
        tsid = contest.get("tsid").getAsString();
        name = contest.get("cname").getAsString();
        voteStart = now + contest.get("minutes_to_vote").getAsLong() * 60;
        voteEnd = now + contest.get("minutes_to_end").getAsLong() * 60;
        dailyVotes = contest.get("daily_votes").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("entries")) {
            entries.add(entry(e.getAsJsonObject()));
        }
        for (JsonElement e : seed.getAsJsonArray("past")) {
            JsonObject o = e.getAsJsonObject();
            List<Entry> list = new ArrayList<Entry>();
            for (JsonElement p : o.getAsJsonArray("entries")) {
                list.add(entry(p.getAsJsonObject()));
            }
            pastNames.put(o.get("tsid").getAsString(), o.get("cname").getAsString());
            pastEntries.put(o.get("tsid").getAsString(), list);
        }
        for (JsonElement e : seed.getAsJsonArray("rooms")) {
            JsonObject o = e.getAsJsonObject();
            String room = o.get("anchor").getAsString();
            streams.put(room, o.get("stream").getAsString());
            for (JsonElement m : o.getAsJsonArray("messages")) {
                JsonObject line = m.getAsJsonObject();
                messages.add(new Message(String.valueOf(messages.size() + 1), room, line.get("uid").getAsString(),
                        line.get("content").getAsString(), store.now() - line.get("minutes_ago").getAsLong() * 60000L));
            }
        }
    }

    private static Entry entry(JsonObject o) {
        return new Entry(o.get("uid").getAsString(), o.get("mid").getAsString(),
                o.get("state").getAsInt(), o.get("tickets").getAsInt());
    }

    /** The chat of the room of anchor uid, oldest first. */
    public synchronized List<Message> chat(String room) {
        List<Message> list = new ArrayList<Message>();
        for (Message m : messages) {
            if (m.room.equals(room)) {
                list.add(m);
            }
        }
        return list;
    }

    /** The entries, in the order they joined. */
    public synchronized List<Entry> entries() {
        return new ArrayList<Entry>(entries);
    }

    /** uid's entry, or null. */
    public synchronized Entry entry(String uid) {
        for (Entry e : entries) {
            if (e.uid.equals(uid)) {
                return e;
            }
        }
        return null;
    }

    /** Enters photo mid of uid (in review), or replaces the photo of uid's entry. */
    public synchronized void enter(String uid, String mid) {
        Entry e = entry(uid);
        if (e != null) {
            entries.remove(e);
        }
        entries.add(new Entry(uid, mid, 2, e == null ? 0 : e.tickets));
    }

    public synchronized void setVotesLeft(String uid, int votes) {
        votesLeft.put(uid, votes);
    }

    /** 1 joining, 2 voting, 3 over, by the server's clock. */
    private int step() {
        long now = store.now() / 1000;
        return now < voteStart ? 1 : now < voteEnd ? 2 : 3;
    }

    @Override
    synchronized Object api(AppServer.Call call, String endpoint) {
        if (endpoint.equals("talentshow/get_banner.php")) {
            return info(call);
        } else if (endpoint.equals("talentshow/get.php")) {
            return history(call);
        } else if (endpoint.equals("talentshow/get_current.php")) {
            return current(call);
        } else if (endpoint.equals("gift/get_remain.php") && "vote".equals(call.get("type"))) {
            Map<String, Object> reply = ok();
            Store.User user = caller(call, "uid", reply);
            if (user != null) {
                Integer left = votesLeft.get(user.uid);
                reply.put("remain", step() != 2 ? 0 : left == null ? dailyVotes : left);
                reply.put("prompt", "");
            }
            return reply;
        } else if (endpoint.equals("talentshow/quit.php")) {
            return quit(call);
        } else if (endpoint.equals("liveroom/get_playback_url.php")) {
            String stream = streams.get(call.get("anchor_id"));
            if (stream == null) {
                return error(-1, "not live");
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("uri", stream);
            data.put("token", "");
            Map<String, Object> reply = ok();
            reply.put("data", data);
            return reply;
        } else if (endpoint.equals("liveroom/sys_send.php")) {
            return ok();
        } else if (endpoint.equals("liveroom/get_chat.php")) {
            return liveChat(call);
        } else if (endpoint.equals("liveroom/add_message.php")) {
            Map<String, Object> reply = ok();
            Store.User user = caller(call, "uid", reply);
            if (user == null) {
                return reply;
            }
            if (!streams.containsKey(call.get("anchor_id")) || call.get("content").trim().isEmpty()) {
                return error(-1, "no such room or empty message");
            }
            Message m = new Message(String.valueOf(messages.size() + 1), call.get("anchor_id"), user.uid,
                    call.get("content"), store.now());
            messages.add(m);
            reply.put("data", Collections.singletonMap("lmid", m.lmid));
            return reply;
        } else if (endpoint.equals("talentshow/intro.php")) {
            String html = "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body>"
                    + "<h3>" + name + "</h3><p>报名后上传一张照片，审核通过即可参赛。</p>"
                    + "<p>投票期间每人每天可投" + dailyVotes + "票，得票最多者获胜。</p></body></html>";
            return new AppServer.Raw("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    /** Approved entries of the current contest, most votes first. */
    private List<Entry> ranking() {
        return ranking(entries);
    }

    /** The approved ones of a contest's entries, most votes first. */
    private List<Entry> ranking(List<Entry> of) {
        List<Entry> list = new ArrayList<Entry>();
        for (Entry e : of) {
            if (e.state == 1 && store.photo(e.mid) != null) {
                list.add(e);
            }
        }
        Collections.sort(list, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return b.tickets - a.tickets;
            }
        });
        return list;
    }

    /**
     * talentshow/get_banner.php (ElectionInfoModel): query uid. JSONElectionInfo: the banner (the
     * current contest, then the past ones, each under its leader's photo; a tap opens its entries),
     * the current contest with its stage and vote times, and the caller's own entry.
     */
    private Object info(AppServer.Call call) {
        Map<String, Object> reply = ok();
        Map<String, Object> ts = new LinkedHashMap<String, Object>();
        ts.put("tsid", tsid);
        ts.put("step", step());
        ts.put("cname", name);
        ts.put("vote_start_time", voteStart);
        ts.put("vote_end_time", voteEnd);
        reply.put("current_ts", Collections.singletonMap("info", ts));
        List<Object> banners = new ArrayList<Object>();
        List<Entry> ranking = ranking();
        banner(banners, tsid, name, ranking);
        for (Map.Entry<String, String> past : pastNames.entrySet()) {
            banner(banners, past.getKey(), past.getValue(), ranking(pastEntries.get(past.getKey())));
        }
        reply.put("banner", Collections.singletonMap("data", banners));
        Store.User user = store.user(call.get("uid"));
        if (user != null) {
            Map<String, Object> me = new LinkedHashMap<String, Object>();
            me.put("usercount", entries.size());
            me.put("sex", Integer.parseInt(user.sex));
            Entry mine = entry(user.uid);
            Store.Photo photo = mine == null ? null : store.photo(mine.mid);
            me.put("hasbeenints", photo == null ? 0 : mine.state);
            if (photo != null) {
                Map<String, Object> msg = new LinkedHashMap<String, Object>();
                msg.put("mid", mine.mid);
                msg.put("ticketcount", mine.tickets);
                msg.put("rank", ranking.indexOf(mine) + 1);
                msg.put("width", photo.width);
                msg.put("height", photo.height);
                msg.put("image_contsign", photo.contsign);
                me.put("msg_info", msg);
            }
            reply.put("user_info", me);
        }
        return reply;
    }

    /** Adds contest id's banner under the photo of its leader, if it has approved entries. */
    private void banner(List<Object> banners, String id, String cname, List<Entry> ranking) {
        if (!ranking.isEmpty()) {
            Store.Photo top = store.photo(ranking.get(0).mid);
            Map<String, Object> b = new LinkedHashMap<String, Object>();
            b.put("cname", cname);
            b.put("image_contsign", top.contsign);
            b.put("tsid", id);
            b.put("width", top.width);
            b.put("height", top.height);
            banners.add(b);
        }
    }

    /**
     * talentshow/get.php (ElectionHistoryModel): query uid, tsid, startid (mid of the last entry
     * shown, -1 first), reqno; form token. The contest's approved entries, most votes first, as
     * JSONElectionHisItem.
     */
    private Object history(AppServer.Call call) {
        List<Entry> list = tsid.equals(call.get("tsid")) ? entries : pastEntries.get(call.get("tsid"));
        if (list == null) {
            return error(-1, "no such contest");
        }
        String start = call.get("startid");
        boolean after = start.isEmpty() || "-1".equals(start);
        List<Object> data = new ArrayList<Object>();
        for (Entry e : ranking(list)) {
            if (!after || data.size() >= Math.max(1, call.getInt("reqno", 20))) {
                after |= e.mid.equals(start);
                continue;
            }
            Map<String, Object> m = entryItem(e);
            m.put("ticketcount", e.tickets);
            data.add(m);
        }
        Map<String, Object> reply = ok();
        reply.put("data", data);
        return reply;
    }

    /** talentshow/get_current.php (VotePhotoListModel): query uid, reqno. The approved entries. */
    private Object current(AppServer.Call call) {
        List<Object> data = new ArrayList<Object>();
        for (Entry e : ranking()) {
            if (data.size() >= Math.max(1, call.getInt("reqno", 100))) {
                break;
            }
            data.add(entryItem(e));
        }
        Map<String, Object> reply = ok();
        reply.put("data", data);
        return reply;
    }

    /** An entry's photo and author, as the contest lists read them. */
    private Map<String, Object> entryItem(Entry e) {
        Store.Photo p = store.photo(e.mid);
        Store.User u = store.user(e.uid);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("mid", p.mid);
        m.put("uid", p.uid);
        m.put("image_contsign", p.contsign);
        m.put("nick_name", u == null ? "" : u.nickName);
        m.put("width", p.width);
        m.put("height", p.height);
        return m;
    }

    /** talentshow/quit.php (PhotoTagModel): query uid, mid, tsid; form token. Withdraws the entry. */
    private Object quit(AppServer.Call call) {
        Map<String, Object> reply = ok();
        Store.User user = caller(call, "uid", reply);
        if (user == null) {
            return reply;
        }
        Entry mine = entry(user.uid);
        if (mine == null || !mine.mid.equals(call.get("mid")) || !tsid.equals(call.get("tsid"))) {
            return error(-1, "no such entry");
        }
        entries.remove(mine);
        return reply;
    }

    /**
     * liveroom/get_chat.php (ChatRoomModel): query uid, anchor_id, reqno, lastid (the newest line
     * shown). The lines after lastid, at most reqno, under data.message_list (ChatRoomModel reads
     * the first "data" as its msgbody).
     */
    private Object liveChat(AppServer.Call call) {
        List<Message> chat = chat(call.get("anchor_id"));
        long last = 0;
        try {
            last = Long.parseLong(call.get("lastid"));
        } catch (NumberFormatException e) {
            last = 0;
        }
        List<Object> list = new ArrayList<Object>();
        for (Message m : chat) {
            if (Long.parseLong(m.lmid) > last && list.size() < Math.max(1, call.getInt("reqno", 20))) {
                Store.User u = store.user(m.uid);
                Map<String, Object> sender = new LinkedHashMap<String, Object>();
                sender.put("uid", m.uid);
                sender.put("nick_name", u == null ? "" : u.nickName);
                sender.put("head", u == null ? "" : u.head);
                sender.put("sex", u == null ? "0" : u.sex);
                Map<String, Object> line = new LinkedHashMap<String, Object>();
                line.put("lmid", m.lmid);
                line.put("type", 0);
                line.put("anchor_id", m.room);
                line.put("content", m.content);
                line.put("sender", sender);
                line.put("create_time", Store.formatTime(m.time));
                list.add(line);
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("message_list", list);
        body.put("gift_list", new ArrayList<Object>());
        body.put("refresh_interval", 3);
        body.put("message_return_num", list.size());
        body.put("gift_return_num", 0);
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("data", body);
        reply.put("status", 0);
        reply.put("cur_online", 1);
        reply.put("limit", 100);
        return reply;
    }
}
