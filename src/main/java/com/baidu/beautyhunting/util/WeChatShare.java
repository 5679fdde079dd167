/*
 * Singleton around the messaging SDK API for sharing text or a local image. Each share first
 * checks that the app is installed and shows a toast if not. It then builds a media message, wraps
 * it in a request with a transaction id and a scene picked from sceneTypes by requestCode, and
 * sends it through the API. requestCode 0 or 1 is valid; larger values make the share return
 * false, and negative ones throw IndexOutOfBoundsException from the list.
 */
package com.baidu.beautyhunting.util;

import android.content.Context;

import com.baidu.beautyhunting.R;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.io.File;
import java.util.ArrayList;

public class WeChatShare {
    public static final String TAG = WeChatShare.class.getSimpleName();
    private static WeChatShare instance = null;
    /**
     * Indexed by requestCode: index 0 holds 1 and index 1 holds 0, so requestCode 0 sends scene
     * value 1.
     */
    private static ArrayList<Integer> sceneTypes;
    private com.tencent.mm.sdk.openapi.e api;

    static {
        sceneTypes = new ArrayList<Integer>();
        sceneTypes.add(1);
        sceneTypes.add(0);
    }

    private WeChatShare(Context context) {

        api = com.tencent.mm.sdk.openapi.n.a(context, "");
        api.a("");
    }

    /**
     * Only the first call's context is used to build the API; contexts passed later are ignored.
     */
    public static WeChatShare getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatShare(context);
        }
        return instance;
    }

    /**
     * Id is the type with the current milliseconds appended, for example "text" at 12345 ms gives
     * "text12345". The extra + is a unary plus on the long, so the result is plain concatenation.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + + System.currentTimeMillis();
    }

    // 检测微信是否安装
    private boolean checkInstalled() {
        boolean ret = this.api.a();
        if (!ret) {
            ToastQueue.showToast(R.string.weixin_not_installed);
        }
        return ret;
    }

    public final boolean isTimelineSupported() {
        // Compares the version number the SDK reports against a fixed minimum.
        return api.b() >= 553779201;
    }

    public final boolean shareText(String text, int requestCode) {
        boolean ret = false;
        // checkInstalled runs first, so the toast can appear even when requestCode is out of
        // range.
        if (checkInstalled() && requestCode < sceneTypes.size()) {
            final WXTextObject textObj = new WXTextObject();
            textObj.text = text;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = text;

            com.tencent.mm.sdk.openapi.j req = new com.tencent.mm.sdk.openapi.j();
            req.a = buildTransaction("text");
            req.b = msg;
            req.c_3 = sceneTypes.get(requestCode);

            // The send result is ignored here; true is returned once the request has been passed
            // to the API.
            api.a(req);
            ret = true;
        }
        return ret;
    }

    public final boolean shareImage(String imgPath, byte[] thumbData,
                                    int requestCode) {
        boolean ret = false;
        if (checkInstalled()) {
            File file = new File(imgPath);
            // A missing image file or an out-of-range requestCode returns false after the install
            // check.
            if (file.exists() && requestCode < sceneTypes.size()) {
                WXImageObject imgObj = new WXImageObject();
                imgObj.setImagePath(imgPath);
                WXMediaMessage msg = new WXMediaMessage();

                msg.mediaObject = imgObj;
                msg.description = "description";
                msg.title = "title";
                msg.thumbData = thumbData;
                com.tencent.mm.sdk.openapi.j req = new com.tencent.mm.sdk.openapi.j();
                req.a = buildTransaction("img");
                req.b = msg;
                req.c_3 = sceneTypes.get(requestCode);

                // Unlike shareText, this returns whatever the API's send call reports.
                ret = api.a(req);
            }
        }
        return ret;
    }
}
