package com.baidu.beautyhunting;

import android.graphics.Bitmap;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the recommendation page, so back steps through them, and shows progress
 * dialog 1 while a page loads.
 */
final class RecommendationWebViewClient extends WebViewClient {

    final RecommendationActivity activity;

    RecommendationWebViewClient(RecommendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            // showDialog throws BadTokenException once the window is gone; the page loads on.
            activity.showDialog(1);
        } catch (WindowManager.BadTokenException e) {
            // 窗口已失效时忽略
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.removeDialog(1);
        super.onPageFinished(view, url);
    }
}
