// Stand-in for the app's server (which can't be had): the endpoints of publishing a photo and changing the avatar: uploads from the photo source.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

public final class PublishApi extends Endpoints {

    /** The brands a tag names (DiscoverApi also answers brand/search.php). */
    private final DiscoverApi brands;
    /** The contest an upload with a tsid enters. */
    private final ContestApi contest;
    private int uploadCount;

    PublishApi(Store store, DiscoverApi brands, ContestApi contest) {
        super(store);
        this.brands = brands;
        this.contest = contest;
    }

    @Override
    Object api(AppServer.Call call, String endpoint) {
        if (endpoint.equals("message/add.php")) {
            return addPhoto(call);
        } else if (endpoint.equals("user/update_head.php")) {
            return updateHead(call);
        }
        return null;
    }

    /**
     * message/add.php (ImagePreviewActivity.uploadByClient): query uid, content, voice_dur,
     * coordinate ([{b: brand_id, t: tag id, w, h}]), latitude/longitude, tsid (contest entry),
     * uploadtype; multipart token, photo_file, voice_file. The photo becomes the newest of the hall.
     */
    private Object addPhoto(AppServer.Call call) {
        Map<String, Object> reply = ok();
        Store.User user = caller(call, "uid", reply);
        if (user == null) {
            return reply;
        }
        byte[] picture = call.files.get("photo_file");
        BufferedImage image = read(picture);
        if (image == null) {
            return error(-1, "no picture");
        }
        String contsign = nextSign();
        store.putUpload(contsign, picture);
        Store.Photo photo = store.addPhoto(user.uid, contsign, image.getWidth(), image.getHeight(),
                call.get("content"), user.loc1);
        photo.tsid = call.get("tsid");
        if (call.has("tsid") && call.get("tsid").equals(contest.tsid)) {
            contest.enter(user.uid, photo.mid);
        }
        if (call.files.containsKey("voice_file")) {
            photo.voiceDur = call.getInt("voice_dur", 0);
            photo.voice = PhotoApi.voiceSign(photo.mid, photo.voiceDur);
            store.putUpload(photo.voice, call.files.get("voice_file"));
        }
        if (call.has("coordinate")) {
            for (JsonElement e : JsonParser.parseString(call.get("coordinate")).getAsJsonArray()) {
                JsonObject tag = e.getAsJsonObject();
                JsonObject brand = new JsonObject();
                brand.addProperty("brand_id", tag.get("b").getAsString());
                brand.addProperty("cname", brandName(tag.get("b").getAsString()));
                JsonObject placed = new JsonObject();
                placed.add("b", brand);
                placed.add("w", tag.get("w"));
                placed.add("h", tag.get("h"));
                photo.coordinate.add(placed);
            }
        }
        reply.put("mid", photo.mid);
        return reply;
    }

    /** user/update_head.php (ImagePreviewActivity, avatar): query uid; multipart token, photo_file. */
    private Object updateHead(AppServer.Call call) {
        Map<String, Object> reply = ok();
        Store.User user = caller(call, "uid", reply);
        if (user == null) {
            return reply;
        }
        byte[] picture = call.files.get("photo_file");
        if (read(picture) == null) {
            return error(-1, "no picture");
        }
        String contsign = nextSign();
        // A head names two signs, as the seed's do; the app asks for the image by the whole head.
        user.head = contsign + "," + contsign;
        store.putUpload(user.head, picture);
        return reply;
    }

    private synchronized String nextSign() {
        return "upload" + (++uploadCount);
    }

    private String brandName(String brandId) {
        DiscoverApi.Brand brand = brands.brand(brandId);
        return brand == null ? "" : brand.cname;
    }

    private static BufferedImage read(byte[] picture) {
        try {
            return picture == null ? null : ImageIO.read(new ByteArrayInputStream(picture));
        } catch (IOException e) {
            return null;
        }
    }
}
