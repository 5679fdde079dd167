/*
 * Turns an image sign into a signed image-CDN URL and remembers each built URL for 60 seconds.
 * Each URL builder follows the same steps. It rejects null, empty or "0,0" signs and looks the key
 * up in urlCache, checking its age in timeCache. On a miss it wraps the sign in a T1 source URL
 * and adds size, quality, timestamp and a di value from CommonUtils.buildImageKey, then stores the
 * result. replaceUrl reads a built URL back into its parts, drops its entry and rebuilds it.
 */
package com.baidu.beautyhunting.model;

import android.text.TextUtils;

import com.baidu.beautyhunting.CdnUrls;
import com.baidu.beautyhunting.net.QueryBuilder;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * singleton class.
 * get target image perfect url.
 * 
 */
public class ImageUrlCache {
    /**
     * Caches built CDN URLs for 60 seconds. buildUrl keys them by width, source, crop mode, cut
     * height, quality and appname; getCropUrl keys them as "maxWidth,u", for example "320,abc".
     */
    private static volatile ImageUrlCache instance = null;
    /**
     * Both maps use the same keys; timeCache holds the nowSeconds stamp of each build. Entries are
     * replaced on rebuild and removed only in replaceUrl.
     */
    private HashMap<String, String> urlCache = new HashMap<String, String>(800);
    private HashMap<String, Long> timeCache = new HashMap<String, Long>(800);

    private ImageUrlCache() {
    }

    /**
     * get class instance.
     */
    public static ImageUrlCache getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to threads that skip the lock.
        if (instance == null) {
            synchronized (ImageUrlCache.class) {
                if (instance == null) {
                    instance = new ImageUrlCache();
                }
            }
        }
        return instance;
    }

    private String buildUrl(final String u, final int maxWidth, final int cutHeight, final String appname,
                            final CropMode cropMode) {
        // Plain-quality (80) variant used by getWidthUrl, getSizedUrl and replaceUrl.
        return buildUrl(u, maxWidth, cutHeight, appname, cropMode, false);
    }

    private String buildUrl(final String u, final int maxWidth, final int cutHeight, final String appname,
            final CropMode cropMode, final boolean highQuality) {

        if (u == null || "".equals(u) || "0,0".equals(u)) {
            return null;
        }

        // The key holds the width, source, crop mode, cut height, quality and appname.
        StringBuilder key_b = new StringBuilder(30);
        // Example: width 320, sign abc, width-limited, plain quality and appname x give the key
        // "320,abc,WIDTH_LIMIT,0,false,x".
        key_b.append(String.valueOf(maxWidth)).append(',').append(u).append(',').append(cropMode)
            .append(',').append(cutHeight).append(',').append(highQuality).append(',').append(appname);

        String key = key_b.toString();
        long now = TimeUtil.nowSeconds();

        // 如果已存在且未过期，则不请求新的地址
        if (urlCache.containsKey(key) && timeCache.containsKey(key)
            && (Math.abs(now - timeCache.get(key).longValue()) < 60L)) {
            return urlCache.get(key);
        }

        // partition image url
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("u", u));
        params.add(new BasicNameValuePair("fm","17"));
        final String q = QueryBuilder.build(params);
        // The source URL carries the sign as u plus fm=17; the same src feeds both the di key and
        // the src parameter.
        final String src = CdnUrls.baiduT1Url + "/it/" + q;
        params.clear();
        // imageCDN压缩参数
        if (cropMode == CropMode.CROP) {
            // CROP asks for "b" plus width, "_" and cutHeight, for example b320_240; otherwise it
            // asks for "w" plus width, for example w320, so cutHeight shapes the URL only in CROP
            // mode, though it is always part of the key.
            params.add(new BasicNameValuePair("size", "b" + maxWidth + "_" + cutHeight));
        } else {
            params.add(new BasicNameValuePair("size", "w" + maxWidth));
        }
        if (highQuality) {
            params.add(new BasicNameValuePair("quality", "90"));
        } else {
            params.add(new BasicNameValuePair("quality", "80"));
        }
        // This parameter is fixed, while the appname argument goes only into the URL prefix and
        // the cache key.
        params.add(new BasicNameValuePair("appname", "selftimerandroid"));

        String tim = String.valueOf(now);
        params.add(new BasicNameValuePair("sec", tim));

        // sec and di come from the same timestamp as the cache stamp, so a URL rebuilt after 60
        // seconds gets new sec and di values.
        String di = CommonUtils.buildImageKey(tim, src);

        params.add(new BasicNameValuePair("di", di));

        params.add(new BasicNameValuePair("src", src));

        final String result = CdnUrls.imageCdnUrl + appname + "&" + QueryBuilder.build(params);
        timeCache.put(key, now);
        urlCache.put(key, result);

        return result;
    }

    /**
     * Width-limited URL under the fixed image CDN id; it shares cache entries with getSizedUrl
     * calls that pass that same id.
     */
    public final String getWidthUrl(final String u, final int maxWidth) {
        return buildUrl(u, maxWidth, 0, "selftimerandroid_image", CropMode.WIDTH_LIMIT);
    }

    public final String getCropUrl(final String u, final int maxWidth, final int maxHeight, final int cutWidth,
                                   final int cutHeight) {

        // Keyed by width and source only, in the "maxWidth,u" form.
        if (u == null || "".equals(u) || "0,0".equals(u)) {
            return null;
        }

        StringBuilder key_b = new StringBuilder(30);
        key_b.append(String.valueOf(maxWidth)).append(',').append(u);

        String key = key_b.toString();
        long now = TimeUtil.nowSeconds();

        // 如果已存在且未过期，则不请求新的地址
        if (urlCache.containsKey(key) && timeCache.containsKey(key)
            && (Math.abs(now - timeCache.get(key).longValue()) < 60L)) {
            return urlCache.get(key);
        }

        // partition image url
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("u", u));
        params.add(new BasicNameValuePair("fm","17"));
        final String q = QueryBuilder.build(params);
        final String src = CdnUrls.baiduT1Url + "/it/" + q;
        final String tim = String.valueOf(now);

        params.clear();
        // imageCDN压缩参数

        final String variant_1 = "b" + maxWidth + "_" + maxHeight;
        params.add(new BasicNameValuePair("size", variant_1));
        // Portrait or square cut: keep the full cut width and give cut_h the height that keeps the
        // maxWidth:maxHeight ratio, e.g. max 320x240 and cut 600x800 give cut_w 600 and cut_h
        // (int)(240*600/320) = 450.
        if (cutWidth <= cutHeight) {
            // 竖图
            final String size_x = String.valueOf(0); // 参数x : 0 - 图片宽度
            final String size_y = String.valueOf(0); // 参数y : 0 - 图片高度
            final String size_w = String.valueOf(cutWidth); // 剪切宽度
            final String size_h = String.valueOf((int)((float)maxHeight * ((float)cutWidth / maxWidth))); // 保持比例的剪切高度
            params.add(new BasicNameValuePair("cut_x", size_x));
            params.add(new BasicNameValuePair("cut_y", size_y));
            params.add(new BasicNameValuePair("cut_w", size_w));
            params.add(new BasicNameValuePair("cut_h", size_h));
        } else {
            // 横图
            final String size_x = String.valueOf(0); // 参数x : 0 - 图片宽度
            final String size_y = String.valueOf(0); // 参数y : 0 - 图片高度
            // Landscape cut: keep the full cut height and scale the width to the box ratio, e.g.
            // max 320x240 and cut 1000x600 give cut_w (int)(320*600/240) = 800 and cut_h 600.
            final String size_w = String.valueOf((int)((float)maxWidth * ((float)cutHeight / maxHeight)));
            final String size_h = String.valueOf(cutHeight);
            params.add(new BasicNameValuePair("cut_x", size_x));
            params.add(new BasicNameValuePair("cut_y", size_y));
            params.add(new BasicNameValuePair("cut_w", size_w));
            params.add(new BasicNameValuePair("cut_h", size_h));

            // 重新修改x值
            int x = (cutWidth - (int)((float)maxWidth * ((float)cutHeight / maxHeight))) / 2;
            params.add(new BasicNameValuePair("cut_x", String.valueOf(x)));
        }

        // Crop URLs use quality 80 and the fixed image CDN id, with sec and di taken from the same
        // timestamp as the cache stamp.
        params.add(new BasicNameValuePair("quality", "80"));
        params.add(new BasicNameValuePair("appname", "selftimerandroid"));

        params.add(new BasicNameValuePair("sec", tim));

        String di = CommonUtils.buildImageKey(tim, src);

        params.add(new BasicNameValuePair("di", di));

        params.add(new BasicNameValuePair("src", src));

        final String result = CdnUrls.imageCdnUrl + "selftimerandroid_image" + "&" + QueryBuilder.build(params);
        timeCache.put(key, now);
        urlCache.put(key, result);

        return result;
    }

    /**
     * 使用指定的CDN产生指定大小的URL.
     * 
     * @param u        源URL
     * @param maxWidth 最大宽度
     * @param appname  指定的CDN ID
     */
    public final String getSizedUrl(final String u, final int maxWidth, final String appname) {
        return buildUrl(u, maxWidth, 0, appname, CropMode.WIDTH_LIMIT);
    }

    /**
     * Refresh url cache.
     * @param changUrl changUrl
     * @param appName appName
     * @return perfect image url
     */
    public final String replaceUrl(final String changUrl, final String appName) {

        // Only URLs containing "u=" are handled; anything else, including null, returns null.
        if (changUrl == null || !changUrl.contains("u=")) {
            return null;
        }
        StringBuilder key_b = new StringBuilder();
        CropMode cropMode = CropMode.WIDTH_LIMIT;
        int maxWidth = 0;
        int maxHeight = 0;
        // 解析原来url
        //取得size，获取宽度或者宽度、高度
        int start_index = changUrl.indexOf("size=") + 5;
        int end_index = changUrl.indexOf("&", start_index);

        if (TextUtils.equals("b", changUrl.substring(start_index, start_index + 1))) {
            cropMode = CropMode.CROP;
            //b30_80裁剪模式
            String value = changUrl.substring(start_index + 1, end_index);
            String[] values = value.split("_");
            maxWidth = Integer.parseInt(values[0]);
            maxHeight = Integer.parseInt(values[1]);
            key_b.append(values[0]);
        } else {
            //w30宽度限制模式
            String value = changUrl.substring(start_index + 1, end_index);
            maxWidth = Integer.parseInt(value);
            key_b.append(value);
        }

        //拼接key
        start_index = changUrl.indexOf("/u=", end_index) + 3;
        end_index = changUrl.indexOf("&", start_index);
        key_b.append(',').append(changUrl.substring(start_index, end_index));
        // Rebuilds buildUrl's key with plain quality; for width-limited URLs maxHeight stays 0,
        // which matches the cutHeight of 0 that getSizedUrl stores.
        key_b.append(',').append(cropMode).append(',').append(maxHeight).append(',').append(false)
            .append(',').append(appName);

        String key = key_b.toString();
        if (urlCache.containsKey(key)) {
            // Dropping the entry keeps buildUrl from returning the cached copy, so the result gets
            // a fresh sec and di.
            urlCache.remove(key);
            timeCache.remove(key);
        }

        return buildUrl(changUrl.substring(start_index, end_index), maxWidth, maxHeight, appName, cropMode);
    }

    /**
     * 使用指定的CDN产生指定大小的URL.
     * 
     * @param u        源URL
     * @param maxWidth 最大宽度
     * @param appname  指定的CDN ID
     */
    public final String getHighQualityUrl(final String u, final int maxWidth, final String appname) {
        // Same as getSizedUrl with quality 90 instead of 80. The quality is part of the cache key.
        return buildUrl(u, maxWidth, 0, appname, CropMode.WIDTH_LIMIT, true);
    }
}
