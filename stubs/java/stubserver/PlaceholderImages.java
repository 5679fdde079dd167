// Stand-in for the app's server (which can't be had): the image side. The photo and avatar URLs
// the app builds from contsigns (ImageUrlCache: http://timg01.examplecorp-img.example/timg?...&src=
// http://t1.examplecorp.example/it/u=CONTSIGN&fm=17, or the t1 URL itself) are answered here with
// small solid-colour PNGs, one colour per contsign, sized from the URL's size=w.../b..._... value.
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class PlaceholderImages {

    private static final int DEFAULT_SIZE = 320;
    private static final int MAX_SIZE = 1024;

    /** Small LRU cache of encoded PNGs by "contsign|w|h". */
    private final Map<String, byte[]> cache = new LinkedHashMap<String, byte[]>(64, 0.75f, true) {
        private static final long serialVersionUID = 1L;

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
            return size() > 64;
        }
    };

    /** True for the image URLs the app builds (timg CDN, t1 /it/ host) and plain .png/.jpg paths. */
    static boolean isImageRequest(String host, String path) {
        String lower = path.toLowerCase();
        return path.equals("/timg") || path.startsWith("/it/")
                || (host != null && (host.startsWith("timg") || host.startsWith("t1.")))
                || lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg");
    }

    /**
     * The contsign an image URL refers to: the u= value inside the t1 path, or inside the timg
     * src= parameter; otherwise the whole path.
     */
    static String contsignOf(String rawPath, Map<String, String> params) {
        String src = params.get("src");
        String text = src != null ? src : rawPath;
        int u = text.indexOf("/it/u=");
        u = u >= 0 ? u + 4 : text.indexOf("u=");
        if (u < 0) {
            return rawPath;
        }
        int end = text.indexOf('&', u);
        String sign = text.substring(u + 2, end < 0 ? text.length() : end);
        // The sign may arrive encoded once more than the outer URL (QueryBuilder inside src).
        for (int i = 0; i < 2 && sign.indexOf('%') >= 0; i++) {
            try {
                sign = URLDecoder.decode(sign, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                break;
            }
        }
        return sign;
    }

    /**
     * PNG for the contsign. size=w320 gives width 320 (height from the photo's aspect, or square),
     * size=b320_240 gives 320x240.
     */
    byte[] png(String contsign, String size, Store.Photo photo) throws IOException {
        int w = DEFAULT_SIZE;
        int h = -1;
        if (size != null && size.length() > 1) {
            String[] parts = size.substring(1).split("_");
            w = parseSize(parts[0], DEFAULT_SIZE);
            if (size.charAt(0) == 'b' && parts.length > 1) {
                h = parseSize(parts[1], w);
            }
        }
        if (h < 0) {
            h = photo != null && photo.width > 0 ? w * photo.height / photo.width : w;
        }
        w = clamp(w);
        h = clamp(h);
        String key = contsign + "|" + w + "|" + h;
        synchronized (cache) {
            byte[] cached = cache.get(key);
            if (cached != null) {
                return cached;
            }
        }
        int rgb = colourOf(contsign);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] row = new int[w];
        java.util.Arrays.fill(row, rgb);
        for (int y = 0; y < h; y++) {
            image.setRGB(0, y, w, 1, row, 0, w);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        byte[] bytes = out.toByteArray();
        synchronized (cache) {
            cache.put(key, bytes);
        }
        return bytes;
    }

    /** A soft colour chosen by the contsign's hash, so one image always has one colour. */
    static int colourOf(String contsign) {
        float hue = (contsign.hashCode() & 0xffff) / 65536f;
        return java.awt.Color.HSBtoRGB(hue, 0.45f, 0.85f) & 0xffffff;
    }

    private static int parseSize(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int clamp(int v) {
        return Math.max(1, Math.min(MAX_SIZE, v));
    }
}
