// Stand-in for the app's server (which can't be had): the account endpoints: profile updates; sign-in itself is AppServer's.
package stubserver;

import java.util.Map;

public final class AccountApi extends Endpoints {

    AccountApi(Store store) {
        super(store);
    }

    @Override
    Object api(AppServer.Call call, String endpoint) {
        if (endpoint.equals("user/update.php")) {
            return update(call);
        }
        return null;
    }

    /**
     * user/update.php (ApiRequests.updateProfile, from UserProfileActivity): query uid, sex and
     * those of nick_name, birth, signature, weibo, qq that changed; form token. The store keeps
     * them. Flat JSONUpdateProfile.
     */
    private Object update(AppServer.Call call) {
        Map<String, Object> reply = ok();
        Store.User user = caller(call, "uid", reply);
        if (user == null) {
            return reply;
        }
        if (call.has("nick_name")) {
            user.nickName = call.get("nick_name");
        }
        if (call.has("sex")) {
            user.sex = "1".equals(call.get("sex")) ? "1" : "0";
        }
        if (call.params.containsKey("birth")) {
            user.birth = call.get("birth");
        }
        if (call.params.containsKey("signature")) {
            user.signature = call.get("signature");
        }
        if (call.params.containsKey("weibo")) {
            user.weibo = call.get("weibo");
        }
        if (call.params.containsKey("qq")) {
            user.qq = call.get("qq");
        }
        return reply;
    }
}
