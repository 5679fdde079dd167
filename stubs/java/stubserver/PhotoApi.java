// Stand-in for the app's server (which can't be had): the endpoints of photo detail: replies, delete, report, share (jobs 10-13).
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PhotoApi extends Endpoints {

    /** rid -> uid the reply answers (reply/add.php's touid), for replies to a reply. */
    private final Map<String, String> replyTo = new HashMap<String, String>();

    PhotoApi(Store store) {
        super(store);
    }

    @Override
    Object api(AppServer.Call call, String endpoint) {
        if (endpoint.equals("reply/get.php")) {
            return replies(call);
        } else if (endpoint.equals("reply/add.php")) {
            return addReply(call);
        } else if (endpoint.equals("reply/delete.php")) {
            return deleteReply(call);
        }
        return null;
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
            Store.User to = store.user(replyTo(r.rid));
            if (to != null) {
                m.put("touid", to.uid);
                m.put("to_nick_name", to.nickName);
            }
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
        Store.Reply r = store.addReply(user.uid, call.get("mid"), call.get("content"));
        if (call.has("touid")) {
            synchronized (this) {
                replyTo.put(r.rid, call.get("touid"));
            }
        }
        reply.put("rid", r.rid);
        return reply;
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
