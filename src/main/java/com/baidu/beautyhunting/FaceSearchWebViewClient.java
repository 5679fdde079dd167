/*
 * Keeps face-search navigation inside the WebView and shows managed dialog 1 while a page loads.
 */
package com.baidu.beautyhunting;

import android.graphics.Bitmap;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FaceSearchWebViewClient extends WebViewClient {

    final FaceSearchActivity activity;

    FaceSearchWebViewClient(FaceSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true after loading the url in the same view keeps the system from handing links to
     * another app.
     */
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // removeDialog discards the managed dialog instead of only hiding it, so the next
        // showDialog(1) builds it again.
        activity.removeDialog(1);
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            activity.showDialog(1);
        } catch (WindowManager.BadTokenException e) {
            //窗口已失效时忽略
        }

        super.onPageStarted(view, url, favicon);
    }
}
