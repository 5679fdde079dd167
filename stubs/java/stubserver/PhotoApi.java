// Stand-in for the app's server (which can't be had): the endpoints of photo detail: replies, delete, report, share.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PhotoApi extends Endpoints {

    /** rid -> uid the reply answers (reply/add.php's touid), for replies to a reply. */
    private final Map<String, String> replyTo = new HashMap<String, String>();
    /** Reports received: {uid, type, tid}, oldest first. */
    private final List<String[]> reports = new ArrayList<String[]>();
    /** share_credit.php calls: {uid, channel}, oldest first. */
    private final List<String[]> shareCredits = new ArrayList<String[]>();

    PhotoApi(Store store) {
        super(store);
        for (JsonElement e : seed("photo").getAsJsonArray("voices")) {
            JsonObject o = e.getAsJsonObject();
            Store.Photo p = store.photo(o.get("mid").getAsString());
            p.voiceDur = o.get("seconds").getAsInt();
            p.voice = voiceSign(p.mid, p.voiceDur);
        }
    }

    @Override
    Object api(AppServer.Call call, String endpoint) {
        if (endpoint.equals("message/get_detail.php")) {
            return detail(call);
        } else if (endpoint.equals("message/delete.php")) {
            return deletePhoto(call);
        } else if (endpoint.equals("misc/report.php")) {
            return report(call);
        } else if (endpoint.equals("misc/share_credit.php")) {
            return shareCredit(call);
        } else if (endpoint.equals("misc/sync_credit.php")) {
            // ApiRequests.unsubscribeChannel sends it after share_credit.php and reads no reply.
            return ok();
        } else if (endpoint.equals("reply/get.php")) {
            return replies(call);
        } else if (endpoint.equals("reply/add.php")) {
            return addReply(call);
        } else if (endpoint.equals("reply/delete.php")) {
            return deleteReply(call);
        }
        return null;
    }

    /**
     * The voice_contsign of a photo's voice note, read below the image host, in the size=/u= shape
     * the app names its cache files by.
     */
    static String voiceSign(String mid, int seconds) {
        return "/voice?size=" + seconds + "&src=/it/u=" + mid + "&fm=amr";
    }

    /**
     * A photo's voice note: the uploaded one, or for a seed photo an AMR file of silent frames,
     * 50 a second, as long as the note.
     */
    @Override
    Object page(AppServer.Call call) {
        Store.Photo p = call.path.equals("/voice")
                ? store.photo(PlaceholderImages.contsignOf(call.rawPath, call.params)) : null;
        if (p == null || p.voiceDur == 0) {
            return null;
        }
        byte[] amr = store.upload(p.voice);
        if (amr == null) {
            amr = Arrays.copyOf("#!AMR\n".getBytes(), 6 + 50 * p.voiceDur);
            // 0x7C: a frame header of the NO_DATA type, one byte with no payload.
            Arrays.fill(amr, 6, amr.length, (byte) 0x7C);
        }
        return new AppServer.Raw("audio/amr", amr);
    }

    /** Reports received, each {uid, type, tid}. */
    public synchronized List<String[]> reports() {
        return new ArrayList<String[]>(reports);
    }

    /** share_credit.php calls, each {uid, channel}. */
    public synchronized List<String[]> shareCredits() {
        return new ArrayList<String[]>(shareCredits);
    }

    /**
     * message/get_detail.php (PhotoDetailModel): query uid (viewer), mid; form token. Flat
     * JSONPhotoDetail; -91 when the photo is gone.
     */
    private Object detail(AppServer.Call call) {
        Store.Photo p = store.photo(call.get("mid"));
        if (p == null) {
            return error(-91, "photo deleted");
        }
        Map<String, Object> item = wallItem(p, call.get("uid"));
        Map<String, Object> m = ok();
        m.put("mid", p.mid);
        m.put("owner_uid", p.uid);
        m.put("owner_nick_name", item.get("nick_name"));
        m.put("owner_sex", item.get("sex"));
        m.put("owner_head", item.get("head"));
        m.put("content", p.content);
        m.put("msg_create_time", item.get("create_time"));
        m.put("district", p.district);
        m.put("width", p.width);
        m.put("height", p.height);
        m.put("kiss_count", item.get("kiss_count"));
        m.put("kissed", item.get("kissed"));
        m.put("kiss_userlist", item.get("kiss_userlist"));
        m.put("reply_count", item.get("reply_count"));
        m.put("followed", item.get("followed"));
        m.put("coordinate", p.coordinate);
        m.put("pm_enable", "true");
        m.put("pmi_enable", 1);
        m.put("gift_enable", false);
        if (p.voiceDur > 0) {
            m.put("voice_contsign", p.voice);
            m.put("voice_dur", p.voiceDur);
        }
        return m;
    }

    /**
     * message/delete.php (LikeModel): query mid, uid; form token. Only the owner may delete;
     * -91 when the photo is already gone.
     */
    private Object deletePhoto(AppServer.Call call) {
        Map<String, Object> reply = ok();
        Store.User user = caller(call, "uid", reply);
        if (user == null) {
            return reply;
        }
        Store.Photo p = store.photo(call.get("mid"));
        if (p == null) {
            return error(-91, "photo deleted");
        }
        if (!p.uid.equals(user.uid)) {
            return error(-28, "not your photo");
        }
        store.removePhoto(p.mid);
        return reply;
    }

    /**
     * misc/report.php (TypedListModel2): query uid, type ("msg" for a photo), tid (its mid); form
     * token. Kept in reports(); -91 when the photo reported is gone.
     */
    private Object report(AppServer.Call call) {
        Map<String, Object> reply = ok();
        Store.User user = caller(call, "uid", reply);
        if (user == null) {
            return reply;
        }
        if ("msg".equals(call.get("type")) && store.photo(call.get("tid")) == null) {
            return error(-91, "photo deleted");
        }
        synchronized (this) {
            reports.add(new String[] {user.uid, call.get("type"), call.get("tid")});
        }
        return reply;
    }

    /** misc/share_credit.php (ApiRequests.unsubscribeChannel): query uid, channel[]; form token. */
    private Object shareCredit(AppServer.Call call) {
        Map<String, Object> reply = ok();
        Store.User user = caller(call, "uid", reply);
        if (user != null) {
            synchronized (this) {
                shareCredits.add(new String[] {user.uid, call.get("channel[]")});
            }
        }
        return reply;
    }

    /** The uid a reply answers, or null for a plain comment. */
    public synchronized String replyTo(String rid) {
        return replyTo.get(rid);
    }

    /**
     * reply/get.php (PhotoReplyListModel): query uid (viewer), mid, startid (rid of the last reply
     * shown, -1 for the first page), reqno. Reply {status, desc, data: [JSONPhotoReplyItem]},
     * newest first; deletable for the reply's author and the photo's owner.
     */
    private Object replies(AppServer.Call call) {
        Store.Photo photo = store.photo(call.get("mid"));
        if (photo == null) {
            return error(-91, "photo deleted");
        }
        String viewer = call.get("uid");
        long start = call.getInt("startid", -1);
        int count = Math.max(1, Math.min(100, call.getInt("reqno", 20)));
        List<Store.Reply> all = store.replies(photo.mid);
        List<Object> data = new ArrayList<Object>();
        for (int i = all.size() - 1; i >= 0 && data.size() < count; i--) {
            Store.Reply r = all.get(i);
            if (start > 0 && Long.parseLong(r.rid) >= start) {
                continue;
            }
            Store.User author = store.user(r.uid);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("rid", r.rid);
            m.put("mid", r.mid);
            m.put("uid", r.uid);
            m.put("nick_name", author == null ? "" : author.nickName);
            m.put("head", author == null ? "" : author.head);
            m.put("content", r.content);
            m.put("create_time", Store.formatTime(r.createdAt));
            // A plain comment answers nobody: touid and to_nick_name are blank.
            Store.User to = store.user(replyTo(r.rid));
            m.put("touid", to == null ? "" : to.uid);
            m.put("to_nick_name", to == null ? "" : to.nickName);
            m.put("deletable", viewer.equals(r.uid) || viewer.equals(photo.uid) ? 1 : 0);
            data.add(m);
        }
        Map<String, Object> reply = ok();
        reply.put("data", data);
        return reply;
    }

    /**
     * reply/add.php (CategoryModel, a comment or a reply to one): query uid, mid and, for a reply,
     * touid and torid; form content, token. Reply {status, desc, rid}; -91 when the photo is gone,
     * -40 when the reply answered is gone.
     */
    private Object addReply(AppServer.Call call) {
        Map<String, Object> reply = ok();
        Store.User user = caller(call, "uid", reply);
        if (user == null) {
            return reply;
        }
        if (store.photo(call.get("mid")) == null) {
            return error(-91, "photo deleted");
        }
        if (call.has("torid") && store.reply(call.get("torid")) == null) {
            return error(-40, "reply deleted");
        }
        if (call.get("content").trim().isEmpty()) {
            return error(-1, "content required");
        }
        Store.Reply r = reply(user.uid, call.get("mid"), call.get("content"), call.has("touid") ? call.get("touid") : null);
        reply.put("rid", r.rid);
        return reply;
    }

    /** A reply by uid on photo mid answering touid (null for a plain comment), as reply/add.php keeps it. */
    public synchronized Store.Reply reply(String uid, String mid, String content, String touid) {
        Store.Reply r = store.addReply(uid, mid, content);
        if (touid != null) {
            replyTo.put(r.rid, touid);
        }
        return r;
    }

    /**
     * reply/delete.php (PhotoTokenModel, NotificationListModel): query uid, mid, rid; form token.
     * Only the reply's author or the photo's owner may delete it; -40 when it is already gone.
     */
    private Object deleteReply(AppServer.Call call) {
        Map<String, Object> reply = ok();
        Store.User user = caller(call, "uid", reply);
        if (user == null) {
            return reply;
        }
        Store.Reply r = store.reply(call.get("rid"));
        if (r == null) {
            return error(-40, "reply deleted");
        }
        Store.Photo photo = store.photo(r.mid);
        if (!user.uid.equals(r.uid) && (photo == null || !user.uid.equals(photo.uid))) {
            return error(-28, "not your reply");
        }
        store.removeReply(r.rid);
        return reply;
    }
}
