// Stand-in for the app's server (which can't be had): the base of one area of stubserver.AppServer's
// endpoints. An area answers the paths it serves, computing each reply from the request, the shared
// Store and the area's own state (seeded from /stubserver/seed-AREA.json where it has one).
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public abstract class Endpoints {

    protected final Store store;

    protected Endpoints(Store store) {
        this.store = store;
    }

    /** Reply for an API path below AppServer.API (endpoint is the rest of it), or null when not served here. */
    Object api(AppServer.Call call, String endpoint) {
        return null;
    }

    /** Reply for a path outside the API (a page, a file), or null. An AppServer.Raw is sent as it is. */
    Object page(AppServer.Call call) {
        return null;
    }

    static Map<String, Object> ok() {
        return AppServer.ok();
    }

    static Map<String, Object> error(int status, String desc) {
        return AppServer.error(status, desc);
    }

    /** The signed-in caller named by uidParam, or null after putting -22 or -5 into reply. */
    Store.User caller(AppServer.Call call, String uidParam, Map<String, Object> reply) {
        return AppServer.caller(store, call, uidParam, reply);
    }

    /** One photo in the JSONNiceListItem shape the feeds parse. */
    Map<String, Object> wallItem(Store.Photo p, String viewer) {
        return AppServer.wallItem(store, p, viewer);
    }

    /** The contents of /stubserver/seed-AREA.json, or an empty object when there is none. */
    static JsonObject seed(String area) {
        InputStream in = Endpoints.class.getResourceAsStream("/stubserver/seed-" + area + ".json");
        if (in == null) {
            return new JsonObject();
        }
        try {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            try {
                in.close();
            } catch (IOException ignore) {
            }
        }
    }
}
