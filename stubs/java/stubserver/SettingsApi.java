// Stand-in for the app's server (which can't be had): the endpoints of settings, update check, feedback, recommendations, game detail and downloads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths served here:
 * <ul>
 * <li>/feedback.php (FeedbackRequest, on AppUrls.hostUrl): form content, contact, appversion, uuid,
 * os, dev; kept in {@link #feedback()}; a blank content is refused with -1.</li>
 * <li>/update/check.php (the vslib UpdateChecker stand-in): the latest version {version_code,
 * version_name, desc, url}.</li>
 * <li>/static/img/vsapp/webimageandroidmeipai.html (RecommendationActivity's fixed start page):
 * an HTML page listing the apps, each with a link to its package.</li>
 * <li>/adgame/ on app.video.example (ApiRequests.fetchGameDetails): query id; a flat
 * JSONGameDetails of that app, or of the advertised one (the first) when the id names none.</li>
 * <li>/download/NAME.apk: the package bytes of an app or of the latest version.</li>
 * </ul>
 */
public final class SettingsApi extends Endpoints {

    static final String RECOMMEND_PAGE = "/static/img/vsapp/webimageandroidmeipai.html";
    static final String GAME_HOST = "http://app.video.example";

    private final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
    private final List<JsonObject> apps = new ArrayList<JsonObject>();
    private int latestCode;
    private String latestName;
    private String latestDesc;

    SettingsApi(Store store) {
        super(store);
        JsonObject seed = seed("settings");
        JsonObject latest = seed.getAsJsonObject("latest_version");
        setLatestVersion(latest.get("version_code").getAsInt(), latest.get("version_name").getAsString(),
                latest.get("desc").getAsString());
        for (JsonElement e : seed.getAsJsonArray("apps")) {
            apps.add(e.getAsJsonObject());
        }
    }

    // ---- state, for tests ----

    public synchronized void setLatestVersion(int code, String name, String desc) {
        latestCode = code;
        latestName = name;
        latestDesc = desc;
    }

    /** Every feedback received, oldest first: the form fields as sent. */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<Map<String, String>>(feedback);
    }

    /** The bytes /download/NAME.apk serves. */
    public synchronized byte[] packageBytes(String name) {
        for (JsonObject app : apps) {
            if (name.equals(app.get("package_name").getAsString())) {
                return bytes(name, app.get("size_bytes").getAsInt());
            }
        }
        return name.equals(updateName()) ? bytes(name, 30000 + latestCode) : null;
    }

    // ---- endpoints ----

    @Override
    synchronized Object page(AppServer.Call call) {
        if (call.path.equals("/feedback.php")) {
            if (call.get("content").trim().isEmpty()) {
                return error(-1, "content required");
            }
            feedback.add(new LinkedHashMap<String, String>(call.params));
            return ok();
        } else if (call.path.equals("/update/check.php")) {
            Map<String, Object> m = ok();
            m.put("version_code", latestCode);
            m.put("version_name", latestName);
            m.put("desc", latestDesc);
            m.put("url", GAME_HOST + "/download/" + updateName() + ".apk");
            return m;
        } else if (call.path.equals(RECOMMEND_PAGE)) {
            return new AppServer.Raw("text/html; charset=UTF-8", recommendPage().getBytes(StandardCharsets.UTF_8));
        } else if (call.path.equals("/adgame/")) {
            return gameDetail(call.get("id"));
        } else if (call.path.startsWith("/download/") && call.path.endsWith(".apk")) {
            String name = call.path.substring("/download/".length(), call.path.length() - 4);
            byte[] bytes = packageBytes(name);
            return bytes == null ? null : new AppServer.Raw("application/vnd.android.package-archive", bytes);
        }
        return null;
    }

    private String updateName() {
        return "beautyhunting-" + latestName;
    }

    private String recommendPage() {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"></head><body><ul>");
        for (JsonObject app : apps) {
            html.append("<li><img src=\"").append(GAME_HOST).append(app.get("icon").getAsString())
                    .append("\"/>").append(app.get("name").getAsString()).append(" ")
                    .append(app.get("content").getAsString()).append(" <a href=\"")
                    .append(downloadUrl(app)).append("\">下载</a></li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    private Map<String, Object> gameDetail(String id) {
        JsonObject game = apps.get(0);
        for (JsonObject app : apps) {
            if (app.get("id").getAsString().equals(id)) {
                game = app;
            }
        }
        String pkg = game.get("package_name").getAsString();
        Map<String, Object> m = ok();
        for (String key : new String[] {"id", "name", "version", "type", "language", "content"}) {
            m.put(key, game.get(key).getAsString());
        }
        m.put("package_name", pkg);
        m.put("icon", GAME_HOST + game.get("icon").getAsString());
        m.put("size", (game.get("size_bytes").getAsInt() / 1024) + "K");
        m.put("download_url", downloadUrl(game));
        m.put("md5", md5(packageBytes(pkg)));
        List<String> images = new ArrayList<String>();
        for (JsonElement e : game.has("images") ? game.getAsJsonArray("images") : new JsonArray()) {
            images.add(GAME_HOST + e.getAsString());
        }
        m.put("image_list", images);
        return m;
    }

    private static String downloadUrl(JsonObject app) {
        return GAME_HOST + "/download/" + app.get("package_name").getAsString() + ".apk";
    }

    /** size bytes that depend on name, so each package has content of its own. */
    private static byte[] bytes(String name, int size) {
        byte[] b = new byte[size];
        int h = name.hashCode();
        for (int i = 0; i < size; i++) {
            h = h * 31 + i;
            b[i] = (byte) (h >>> 16);
        }
        return b;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
